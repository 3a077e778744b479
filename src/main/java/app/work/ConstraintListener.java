/*
 * A generic listener that StateTracker calls, on its task executor, with each distinct state.
 */
package app.work;

/**
 * Told each new state of the tracker it listens to.
 */
public interface ConstraintListener<T> {
    void onConstraintChanged(T newValue);
}
