/*
 * Starts looping scale and fade effects on an ImageView. One effect uses property animators and
 * two use view animations. Each call builds new animation objects and starts them at once. The
 * call neither returns nor stores a reference to them.
 */
package com.hs.calendar.home.weather.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView

object ImageAnimations {

    fun playPulseAnimation(iv: ImageView) {
        val scaleXAnimator = ObjectAnimator.ofFloat(iv, "ScaleX", 1f, 0.8f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(iv, "ScaleY", 1f, 0.8f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        // The duration set on the AnimatorSet is passed to both child animators, so each pass from
        // 1 to 0.8 and back to 1 takes 2000 ms.
        animatorSet.duration = 2000

        // Repeat is set on each child because AnimatorSet has no repeat count of its own. With
        // REVERSE, every other cycle runs the keyframes backwards.
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleXAnimator.repeatMode = ObjectAnimator.REVERSE

        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatMode = ObjectAnimator.REVERSE
        animatorSet.start()
    }

    fun playScaleFadeAnimation(iv: ImageView) {

        val animationSet = AnimationSet(true)
        // Pivots at 0.5 of the view's own width and height, so the image grows from its centre.
        val scaleAnimation = ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alphaAnimation = AlphaAnimation(1.0f, 0.5f)

        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = Animation.INFINITE

        // Repeat mode stays at the default restart, so each cycle snaps back to full size and full
        // opacity.
        alphaAnimation.repeatCount = Animation.INFINITE
        // The set's duration is pushed down to both children, so the alpha animation also gets
        // 1000 ms.
        animationSet.duration = 1000
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        iv.startAnimation(animationSet)
    }

    fun playExpandFadeAnimation(iv: ImageView) {
        val animationSet = AnimationSet(true)
        // Starts at scale 1.3 and alpha 0.5, the values where playScaleFadeAnimation ends, then
        // grows to 1.6 while fading to 0.1.
        val scaleAnimation = ScaleAnimation(1.3f, 1.6f, 1.3f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alphaAnimation = AlphaAnimation(0.5f, 0.1f)

        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = Animation.INFINITE

        alphaAnimation.repeatCount = Animation.INFINITE
        animationSet.duration = 1000
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        iv.startAnimation(animationSet)
    }
}
