/*
 * Lottie listener that receives a result and discards it.
 */
package app.core;

import com.airbnb.lottie.LottieListener;

public final class ErrorCallback implements LottieListener {
    @Override
    public final void onResult(Object result) {
        // The error is ignored.
    }
}
