/*
 * Mirrors a running ValueAnimator's integer value into the owner's progress LiveData, but jumps to
 * 1000 and stops the animator once the value passes 300 and the ad check holds.
 */
package app.model

import android.animation.ValueAnimator
import ads.SharedAdManager

class VelocityAnimatorListener(val owner: InitViewModel, val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        val progress = owner.progress
        if (currentValue > 300 && SharedAdManager.isPullingFresh("aduopn")) {
            progress.postValue(1000)
            // Listeners are detached first so no later update posts a smaller value over the 1000.
            animator.removeAllUpdateListeners()
            animator.cancel()
        } else {
            progress.postValue(currentValue)
        }
    }
}
