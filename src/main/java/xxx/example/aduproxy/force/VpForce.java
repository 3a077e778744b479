package xxx.example.aduproxy.force;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

import lb.l_2;

import mb.i_2;

import ub.a1_2;

import xb.d_2;

import xxx.example.aduproxy.core.VpnCore;

import app.scopeutils.ConnectionLog;
import app.scopeutils.ConnectionState;
import app.scopeutils.CoroutineScopes;
import app.scopeutils.StatusUpdate;
import app.scopeutils.UiThreadCoroutine;
import app.scopeutils.VpnLogger;
import app.scopeutils.VpnStatusListener;

/**
 * Static hub that maps VpnCore state strings to StatusUpdate values and delivers them to listeners
 * on the UI scope.
 */
public final class VpForce {

    public static boolean bound;
    public static boolean disconnecting;
    public static Context appContext;
    public static StatusUpdate currentStatus;
    /**
     * Copy-on-write lets listeners register or unregister during dispatch; each loop iterates a
     * snapshot.
     */
    public static final CopyOnWriteArrayList<VpnStatusListener> listeners = new CopyOnWriteArrayList<>();


    static {
        // Registered once, when the class loads, so states are handled even before appContext is
        // set.
        VpnCore.registerStateCallback(new VpnCore.VpnStateCallback() {
            @Override
            public final void onStateChanged(String message, String info, int code, xc.b_2 level, Intent intent) {
                int logLevel = VpnLogger.logLevel;
                VpnLogger.log("连接状态: " + message, "VpnLog");
                if (i_2.a("VPN_GENERATE_CONFIG", message)) {
                    publishStatus(new StatusUpdate(ConnectionState.CONNECTING, null));
                    // Starting AuxiliaryService binds OpenVPNService. Without appContext the
                    // CONNECTING status is still published, but no service starts.
                    if (appContext != null) {
                        final int defaultCode = AuxiliaryService.DEFAULT_CODE;
                        Context context = appContext;
                        i_2.c(context);
                        context.startService(new Intent(context, AuxiliaryService.class));
                    }
                }
                if (i_2.a("CONNECTED", message)) {
                    cancelScope();
                    publishStatus(new StatusUpdate(ConnectionState.CONNECTED, ConnectionLog.entries));
                }
                // NOPROCESS becomes NOT_CONNECTED only while disconnecting is false.
                if (!disconnecting && i_2.a("NOPROCESS", message)) {
                    publishStatus(new StatusUpdate(ConnectionState.NOT_CONNECTED, null));
                }
                if(i_2.a("FATAL",message)) {
                    cancelScope();
                    publishStatus(new StatusUpdate(ConnectionState.CONNECT_FAIL, ConnectionLog.entries));
                }
            }

            @Override
            public final void onLog(String message) {
            }
        });
    }

    public static void disconnect() {

        // The log is cleared first, so a later CONNECTED or CONNECT_FAIL carries only new entries.
        ConnectionLog.entries.clear();
        cancelScope();
        if (appContext != null) {
            if (!disconnecting) {
                publishStatus(new StatusUpdate(ConnectionState.DIS_CONNECTING, null));
            }
            final int defaultCode = AuxiliaryService.DEFAULT_CODE;
            Context context = appContext;
            i_2.c(context);
            // Stopping AuxiliaryService runs its onDestroy, which stops the VPN and unbinds.
            context.stopService(new Intent(context, AuxiliaryService.class));
        }
    }

    public static void publishStatus(StatusUpdate statusUpdate) {
        // Set synchronously, so currentStatus is already the latest value before listeners run on
        // the UI scope.
        currentStatus = statusUpdate;
        o4.b_2.c(CoroutineScopes.uiScope, new UiThreadCoroutine(new DistributionStatusTask(statusUpdate, null), null));
    }

    public static void cancelScope() {
        // Returns without cancelling anything when minLevel is 0 or below.
        if (VpnLogger.minLevel <= 0) {
            return;
        }
        d_2 scope = CoroutineScopes.vpnScope;
        a1_2 job = scope.a.a(a1_2.b_2.a);
        if (job != null) {
            job.Q(null);
            return;
        }
        // Reached only when vpnScope has no job to cancel.
        throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }

    // Delivers the given status to every registered listener
    @gb.e_2(c = "xxx.example.aduproxy.force.VpForce$distributionStatus$1", f = "VpForce.kt", l = {}, m = "invokeSuspend")
    static final class DistributionStatusTask extends gb.i_2 implements l_2 {
        private final StatusUpdate status;

        DistributionStatusTask(StatusUpdate status, eb.d_2<? super DistributionStatusTask> completion) {
            super(1, (eb.d_2) completion);
            this.status = status;
        }

        @Override
        public final Object invoke(Object obj) {
            eb.d_2 completion = (eb.d_2) obj;
            // Builds a fresh task tied to the given completion and runs it at once.
            return new DistributionStatusTask(status, completion).g(bb.i_2.a);
        }

        @Override
        public final Object g(Object obj) {
            bb.e_2.q(obj);

            for (VpnStatusListener onStatusChanged : listeners) {
                onStatusChanged.onStatusChanged(status);
            }
            return bb.i_2.a;
        }
    }

}
