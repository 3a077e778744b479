package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Attach for one play. When it ends, the same view is reconfigured to repeat.
 */
public final class LottieLoopListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;

    public LottieLoopListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    // After the first playthrough, loop frames 80-139 indefinitely.
    @Override
    public final void onAnimationEnd(@NonNull Animator animation) {
        super.onAnimationEnd(animation);
        LottieAnimationView view = this.animationView;
        view.removeAllAnimatorListeners();
        view.setMinAndMaxFrame(80, 139);
        // -1 is ValueAnimator.INFINITE, so the repetition continues until stopped.
        view.setRepeatCount(-1);
        view.playAnimation();
    }
}
