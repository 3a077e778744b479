/*
 * Holds the launch screen's state. start() creates a ValueAnimator and hands it, together with
 * this ViewModel, to VelocityAnimatorListener, which receives each animation step.
 */
package app.model;

import android.animation.ValueAnimator;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Launch screen: the privacy agreement mark, the loading state and the 0..1000 progress. */
public final class InitViewModel extends ViewModel {
    /** The agreement mark starts checked; the start tap only goes on while it is. */
    public final MutableLiveData<Boolean> selected = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /** 1000 ends the launch (the open ad, then the home screen). */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);

    /** Runs the progress from 0 to 1000 over ten seconds; VelocityAnimatorListener may cut it short. */
    public void start() {
        // 1000 steps over 10_000 ms is about 100 per second. Each call builds a new animator, so
        // calling start twice runs two at once. ValueAnimator.start needs a thread with a Looper.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(10_000L);
        animator.addUpdateListener(new VelocityAnimatorListener(this, animator));
        animator.start();
    }
}
