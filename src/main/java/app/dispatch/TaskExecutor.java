/*
 * A one-method contract; each implementation picks the thread that runs posted work.
 */
package app.dispatch;

/**
 * Runs work off the caller's thread.
 */
public interface TaskExecutor {
    void post(Runnable work);
}
