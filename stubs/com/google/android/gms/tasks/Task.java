// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): a result that completes
// once and then calls its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs the listener at once on the calling thread; Play services posts it to the main
        // thread.
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
        return this;
    }

    /** Marks the task complete and calls the waiting listeners. */
    public void complete() {
        List<OnCompleteListener<TResult>> waiting;
        synchronized (this) {
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> l : waiting) l.onComplete(this);
    }
}
