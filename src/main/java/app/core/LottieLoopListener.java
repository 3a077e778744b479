/*
 * After a Lottie animation first plays through to its end, replays it looping over frames 80 to
 * 139.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLoopListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;

    public LottieLoopListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    // After the first playthrough, loop frames 80-139 indefinitely.
    @Override
    public final void onAnimationEnd(@NonNull Animator animation) {
        super.onAnimationEnd(animation);
        // Listeners are removed before replaying, so this handler does not run again and restart
        // the loop when the looped animation later ends.
        animationView.removeAllAnimatorListeners();
        animationView.setMinAndMaxFrame(80, 139);
        // The repetition continues until stopped.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();
    }
}
