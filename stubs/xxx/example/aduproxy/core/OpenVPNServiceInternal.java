// Stand-in for the VPN engine (OpenVPN core): the binder interface of OpenVPNService
// (descriptor xxx.example.aduproxy.core.IOpenVPNServiceInternal), written by hand as AIDL would make it.
package xxx.example.aduproxy.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenVPNServiceInternal extends IInterface {
    void stopVpn(boolean replaceConnection) throws RemoteException;

    /**
     * Lacks the static asInterface that AIDL output has, so a client wraps a remote IBinder in
     * Proxy itself instead of getting the local Stub back within the same process.
     */
    abstract class Stub extends Binder implements OpenVPNServiceInternal {
        static final String DESCRIPTOR = "xxx.example.aduproxy.core.IOpenVPNServiceInternal";
        static final int TRANSACTION_stopVpn = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_stopVpn) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            stopVpn(data.readInt() != 0);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements OpenVPNServiceInternal {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void stopVpn(boolean replaceConnection) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(replaceConnection ? 1 : 0);
                    remote.transact(TRANSACTION_stopVpn, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
