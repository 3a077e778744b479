/*
 * Turns VPN core states into StatusUpdate values and fans them out to listeners. A callback
 * registered in the static initializer maps core state strings to statuses. It also starts
 * AuxiliaryService when a config is generated. disconnect() stops that service, which stops the
 * VPN. Each publishStatus records currentStatus at once. It then launches a UI-scope task that
 * updates VpnConnectionHolder and calls every listener.
 */
package xxx.example.aduproxy.force;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import xxx.example.aduproxy.core.ConnectionStatus;
import xxx.example.aduproxy.core.VpnCore;

import app.scopeutils.ConnectionLog;
import app.scopeutils.ConnectionState;
import app.scopeutils.CoroutineScopes;
import app.scopeutils.StatusUpdate;
import app.scopeutils.UiThreadCoroutine;
import app.scopeutils.VpnLogger;
import app.scopeutils.VpnStatusListener;

public final class VpForce {

    public static boolean bound;
    /**
     * While true, NOPROCESS publishes no NOT_CONNECTED and disconnect() publishes no
     * DISCONNECTING.
     */
    public static boolean disconnecting;
    /**
     * Must be set before a connection starts; while it is null, the helper service is neither
     * started nor stopped.
     */
    public static Context appContext;
    public static StatusUpdate currentStatus;
    /**
     * Copy-on-write lets listeners change from any thread while the delivery loop iterates a
     * snapshot.
     */
    public static final CopyOnWriteArrayList<VpnStatusListener> listeners = new CopyOnWriteArrayList<>();


    static {
        // Registered once, when the class is first loaded; states other than the four checked
        // below are only logged.
        VpnCore.registerStateCallback(new VpnCore.VpnStateCallback() {
            @Override
            public final void onStateChanged(String state, String message, int resId, ConnectionStatus level, Intent intent) {
                VpnLogger.log("连接状态: " + state, "VpnLog");
                if (Intrinsics.areEqual("VPN_GENERATE_CONFIG", state)) {
                    publishStatus(new StatusUpdate(ConnectionState.CONNECTING, null));
                    if (appContext != null) {
                        Context context = appContext;
                        Intrinsics.checkNotNull(context);
                        context.startService(new Intent(context, AuxiliaryService.class));
                    }
                }
                if (Intrinsics.areEqual("CONNECTED", state)) {
                    // Cancels work still running in vpnScope before the final CONNECTED or
                    // CONNECT_FAIL status goes out.
                    cancelScope();
                    publishStatus(new StatusUpdate(ConnectionState.CONNECTED, ConnectionLog.entries));
                }
                if (!disconnecting && Intrinsics.areEqual("NOPROCESS", state)) {
                    publishStatus(new StatusUpdate(ConnectionState.NOT_CONNECTED, null));
                }
                if(Intrinsics.areEqual("FATAL",state)) {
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

        ConnectionLog.entries.clear();
        cancelScope();
        // Without appContext, only the log and vpnScope are reset; no status is published and the
        // VPN keeps running.
        if (appContext != null) {
            if (!disconnecting) {
                publishStatus(new StatusUpdate(ConnectionState.DISCONNECTING, null));
            }
            Context context = appContext;
            Intrinsics.checkNotNull(context);
            context.stopService(new Intent(context, AuxiliaryService.class));
        }
    }

    public static void publishStatus(StatusUpdate statusUpdate) {
        currentStatus = statusUpdate;
        // Returns at once; listeners are called later, from the UI scope.
        BuildersKt.launch(CoroutineScopes.uiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiThreadCoroutine(new DistributionStatusTask(statusUpdate, null)));
    }

    public static void cancelScope() {
        // When VpnLogger.minLevel is zero or below, nothing is cancelled.
        if (VpnLogger.minLevel <= 0) {
            return;
        }
        CoroutineScope scope = CoroutineScopes.vpnScope;
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(null);
            return;
        }
        // A scope built without a Job cannot be cancelled, so this throws IllegalStateException.
        throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }

    // Delivers the given status to every registered listener
    @DebugMetadata(c = "xxx.example.aduproxy.force.VpForce$distributionStatus$1", f = "VpForce.kt", l = {}, m = "invokeSuspend")
    static final class DistributionStatusTask extends SuspendLambda implements Function1<Object, Object> {
        private final StatusUpdate status;

        DistributionStatusTask(StatusUpdate status, Continuation<? super DistributionStatusTask> completion) {
            super(1, (Continuation) completion);
            this.status = status;
        }

        @Override
        public final Object invoke(Object obj) {
            Continuation completion = (Continuation) obj;
            // Builds a fresh task for the given continuation and runs it. The body never suspends,
            // so delivery finishes within this call.
            return new DistributionStatusTask(status, completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // The connection holder follows every state, also after MainActivity has cleared the listeners.
            VpnConnectionHolder.state = status.getState();

            for (VpnStatusListener listener : listeners) {
                listener.onStatusChanged(status);
            }
            return Unit.INSTANCE;
        }
    }

}
