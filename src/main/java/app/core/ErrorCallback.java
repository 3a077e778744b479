package app.core;

import p2.f0_2;

/**
 * Any result handed to onResult is dropped; nothing is logged or rethrown.
 */
public final class ErrorCallback implements f0_2 {
    @Override
    public final void onResult(Object result) {
        // The error is ignored.
    }
}
