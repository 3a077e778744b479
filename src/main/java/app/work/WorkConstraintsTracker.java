package app.work;

import android.content.Context;

import androidx.annotation.NonNull;

import b2.k_2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds one instance per controller type, all built on the application context. Every read or
 * change of controller state here goes through lock.
 */
public final class WorkConstraintsTracker implements h2.c_2.a {

    public static final String TAG = k_2.e("WorkConstraintsTracker");

    public final h2.c_2<?>[] controllers;
    public final Object lock;
    public final ConstraintListener listener;

    public WorkConstraintsTracker(Context context, n2.a taskExecutor,
                                  ConstraintListener listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;

        // Array order matters. isConstrained reports the first controller that matches, so the
        // order decides which name is logged.
        this.controllers =
                new h2.c_2<?>[]{
                        new h2.a(appContext, taskExecutor),
                        new h2.b_2(appContext, taskExecutor),
                        new h2.h_2(appContext, taskExecutor),
                        new h2.d_2(appContext, taskExecutor),
                        new h2.g_2(appContext, taskExecutor),
                        new h2.f(appContext, taskExecutor),
                        new h2.e_2(appContext, taskExecutor),
                };
        this.lock = new Object();
    }

    // Returns true when no controller constrains the given work.
    public final boolean isConstrained(@NonNull String workSpecId) {
        synchronized (lock) {
            for (h2.c_2 controller : controllers) {
                Object constraintValue = controller.b;
                // A controller blocks the id only when its b is non-null, c accepts that b, and
                // its list a holds the id. The scan stops at the first such controller.
                if (constraintValue != null
                        && controller.c(constraintValue)
                        && controller.a.contains(workSpecId)) {

                    String logFormat = "Work %s constrained by %s";
                    String logReason = controller.getClass().getSimpleName();
                    k_2.c().a(TAG, String.format(logFormat, workSpecId, logReason));
                    return false;
                }
            }
        }
        return true;
    }

    public final void replaceWorkSpecs(@NonNull Collection workSpecs) {
        synchronized (lock) {
            // First off, we stop tracking.
            for (h2.c_2 controller : controllers) {
                // The d check means e is called only for controllers whose d actually changes. All
                // are detached before any list is replaced.
                if (controller.d != null) {
                    controller.d = null;
                    controller.e(null, controller.b);
                }
            }

            // Replace the tracked work specs in each controller.
            for (h2.c_2<?> controller : controllers) {
                controller.d(workSpecs);
            }

            // Now we can start up tracking again.
            for (h2.c_2 controller : controllers) {
                // Same guard as above. e runs only for controllers not already bound to this
                // tracker, and only after every list was replaced.
                if (controller.d != this) {
                    controller.d = this;
                    controller.e(this, controller.b);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (h2.c_2 controller : controllers) {
                ArrayList<String> workSpecs = controller.a;
                // Controllers with empty lists are skipped, so their membership in tracker.d is
                // left as it is.
                if (!workSpecs.isEmpty()) {
                    workSpecs.clear();
                    i2.d_2 tracker = controller.c;
                    // This lock is taken while lock is held. Keep this nesting order everywhere to
                    // avoid deadlock.
                    synchronized (tracker.c) {
                        // tracker.d() runs only when this removal leaves tracker.d empty, not for
                        // every controller removed.
                        if (tracker.d.remove(controller) && tracker.d.isEmpty()) {
                            tracker.d();
                        }
                    }
                }
            }
        }
    }
}
