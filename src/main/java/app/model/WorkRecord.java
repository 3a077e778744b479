/*
 * Pairs a work id with its Constraints. The Constraints fields are mutable and start out requiring
 * nothing: no charging, battery or storage condition and no network.
 */
package app.model;

import androidx.work.NetworkType;

/**
 * One unit of background work and the device state it waits for.
 */
public final class WorkRecord {
    public final String id;
    public final Constraints constraints;

    public WorkRecord(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }

    public static final class Constraints {
        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    }
}
