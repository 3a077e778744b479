package app.advertising;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts itself from the constructor. If latch is not counted down within timeoutMillis, or the
 * wait is interrupted, finish() is called on the client. The weak reference skips this once the
 * client has been collected.
 */
public final class AdIdWatchdog extends Thread {
    public final WeakReference<AdvertisingIdClient> clientRef;
    public final long timeoutMillis;

    public final CountDownLatch latch= new CountDownLatch(1);
    /**
     * Set only after finish() has been called.
     */
    public boolean finished=false;

    public AdIdWatchdog(AdvertisingIdClient client, long timeoutMillis) {
        this.clientRef = new WeakReference<>(client);
        this.timeoutMillis = timeoutMillis;
        this.start();
    }

    @Override
    public void run() {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                AdvertisingIdClient client = clientRef.get();
                if (client != null) {
                    client.finish();
                    finished = true;
                }
            }
        } catch (InterruptedException e) {
            AdvertisingIdClient client = clientRef.get();
            if (client != null) {
                client.finish();
                finished = true;
            }
        }
    }

}
