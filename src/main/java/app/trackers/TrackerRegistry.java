/*
 * Builds, once per process, the four trackers the constraint controllers share: three on-off
 * trackers fed by system broadcasts and one for the default network fed by ConnectivityManager.
 * Each tracker reads its value on demand through getInitialState and, while started, pushes
 * changes through setState. BroadcastTracker picks its intent filter, action mapping and first
 * reading by its kind number, so one class covers charging, battery and storage.
 */
package app.trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import app.dispatch.TaskExecutor;
import app.work.NetworkStatus;

/**
 * The one set of device-state trackers the constraint controllers share.
 */
public final class TrackerRegistry {
    /**
     * Made on the first getInstance call; the context and executor passed on later calls are
     * ignored.
     */
    private static TrackerRegistry instance;

    public final StateTracker<Boolean> batteryChargingTracker;
    public final StateTracker<Boolean> batteryNotLowTracker;
    public final StateTracker<Boolean> storageNotLowTracker;
    public final StateTracker<NetworkStatus> networkStateTracker;

    private TrackerRegistry(Context context, TaskExecutor taskExecutor) {
        // All four trackers share the executor, so every listener call is posted on it.
        batteryChargingTracker = new BroadcastTracker(context, taskExecutor, BroadcastTracker.CHARGING);
        batteryNotLowTracker = new BroadcastTracker(context, taskExecutor, BroadcastTracker.BATTERY_NOT_LOW);
        storageNotLowTracker = new BroadcastTracker(context, taskExecutor, BroadcastTracker.STORAGE_NOT_LOW);
        networkStateTracker = new NetworkStateTracker(context, taskExecutor);
    }

    public static synchronized TrackerRegistry getInstance(Context context, TaskExecutor taskExecutor) {
        // The method is synchronized, so two threads cannot each build a registry.
        if (instance == null) {
            instance = new TrackerRegistry(context, taskExecutor);
        }
        return instance;
    }

    /** Charging, battery-not-low or storage-not-low, read from the system's broadcasts. */
    static final class BroadcastTracker extends StateTracker<Boolean> {
        /**
         * Selects which pair of broadcasts the tracker follows; any value other than 0 or 1
         * behaves as storage.
         */
        static final int CHARGING = 0, BATTERY_NOT_LOW = 1, STORAGE_NOT_LOW = 2;
        /**
         * The not-low test is level/scale strictly above this: 20 of 100 gives 0.2, which is not
         * low, while 15 of 100 gives 0.15, which is low.
         */
        private static final float BATTERY_LOW_THRESHOLD = 0.15f;
        private final int kind;
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions outside the six mapped ones give null and leave the state unchanged.
                Boolean state = fromAction(intent.getAction());
                if (state != null) {
                    setState(state);
                }
            }
        };

        BroadcastTracker(Context context, TaskExecutor taskExecutor, int kind) {
            super(context, taskExecutor);
            this.kind = kind;
        }

        /**
         * Each kind listens for its own true action and false action, the same pair that
         * fromAction maps.
         */
        private IntentFilter filter() {
            IntentFilter filter = new IntentFilter();
            if (kind == CHARGING) {
                filter.addAction(BatteryManager.ACTION_CHARGING);
                filter.addAction(BatteryManager.ACTION_DISCHARGING);
            } else if (kind == BATTERY_NOT_LOW) {
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                filter.addAction(Intent.ACTION_BATTERY_LOW);
            } else {
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
            }
            return filter;
        }

        /**
         * The mapping ignores kind, which works because each receiver's filter only lets its own
         * pair through.
         */
        private Boolean fromAction(String action) {
            if (BatteryManager.ACTION_CHARGING.equals(action) || Intent.ACTION_BATTERY_OKAY.equals(action)
                    || Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {
                return true;
            }
            if (BatteryManager.ACTION_DISCHARGING.equals(action) || Intent.ACTION_BATTERY_LOW.equals(action)
                    || Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
                return false;
            }
            return null;
        }

        @Override
        public Boolean getInitialState() {
            // The battery intent carries no storage value, so storage reads a sticky broadcast
            // through its own filter.
            if (kind == STORAGE_NOT_LOW) {
                // With a null receiver, nothing is registered; the call only returns the last
                // sticky intent matching the filter, or null.
                Intent sticky = appContext.registerReceiver(null, filter());
                Boolean state = sticky == null ? null : fromAction(sticky.getAction());
                // No sticky intent, or an unmapped action, counts as storage not low.
                return state == null || state;
            }
            // Battery state is read from the sticky ACTION_BATTERY_CHANGED intent, not from the
            // charging or low actions the receiver follows.
            Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                // nothing known: not charging, battery not low
                return kind != CHARGING;
            }
            // A missing status extra gives -1, which matches none of the statuses below.
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (kind == CHARGING) {
                // A full battery still counts as charging.
                return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            }
            float level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // An unknown status counts as not low whatever the level.
            return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level > BATTERY_LOW_THRESHOLD;
        }

        @Override
        public void startTracking() {
            // Registered with the application context, so the receiver outlives any activity.
            appContext.registerReceiver(receiver, filter());
        }

        @Override
        public void stopTracking() {
            // unregisterReceiver throws if the receiver is not registered, so each stop must
            // follow a start.
            appContext.unregisterReceiver(receiver);
        }
    }

    /** The default network's state, followed through ConnectivityManager's callback. */
    static final class NetworkStateTracker extends StateTracker<NetworkStatus> {
        private final ConnectivityManager connectivityManager;
        /**
         * Both callbacks ignore the network passed in and re-read the whole status of the active
         * network. A change in any flag therefore reaches listeners, and setState drops readings
         * equal to the last one.
         */
        private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                setState(getInitialState());
            }

            @Override
            public void onLost(Network network) {
                setState(getInitialState());
            }
        };

        NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
            super(context, taskExecutor);
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public NetworkStatus getInitialState() {
            // connected and notRoaming come from the legacy NetworkInfo, and validated from the
            // active network's capabilities. With no active network, all three are false.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            boolean validated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            return new NetworkStatus(connected, validated, connectivityManager.isActiveNetworkMetered(), info != null && !info.isRoaming());
        }

        @Override
        public void startTracking() {
            // The default-network callback follows whichever network the system uses by default,
            // switching as that changes.
            connectivityManager.registerDefaultNetworkCallback(callback);
        }

        @Override
        public void stopTracking() {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }
}
