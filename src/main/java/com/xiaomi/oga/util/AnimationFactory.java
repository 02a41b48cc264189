/*
 * Builds view animations that are ready to use. Some are inflated from animation resources through
 * the application context and given a fixed 400 ms duration. Others are built in code from alpha,
 * scale and translate animations. Each call returns a new instance, so a caller can change or
 * start it without affecting others. A few methods reuse another builder and then override its
 * interpolator or duration.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.xiaomi.oga.R;
import com.xiaomi.oga.start.AppContextHolder;

public class AnimationFactory {

    /**
     * A listener that does nothing, so a caller can subclass it and override only the callbacks it
     * needs.
     */
    public static class EmptyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // nothing to do
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // nothing to do
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // nothing to do
        }
    }

    /**
     * Uses the application context from the shared holder, so the resource-based builders need no
     * context from the caller.
     */
    private static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static TranslateAnimation slideRightInAnimation() {
        // The cast holds only if the resource's root element is a translate animation; any other
        // root throws ClassCastException. The setDuration call overrides whatever duration the
        // resource declares.
        TranslateAnimation rightInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.translate_right_in);
        rightInAnimation.setDuration(400);
        return rightInAnimation;
    }

    public static TranslateAnimation slideRightOutAnimation() {
        TranslateAnimation rightOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.translate_right_out);
        rightOutAnimation.setDuration(400);
        return rightOutAnimation;
    }

    public static TranslateAnimation slideUpAnimation() {
        TranslateAnimation slideUpAnimation = (TranslateAnimation) AnimationUtils
                .loadAnimation(getContext(), R.anim.slide_up);
        slideUpAnimation.setDuration(400);
        return slideUpAnimation;
    }

    public static TranslateAnimation slideDownAnimation() {
        TranslateAnimation slideDownAnimation = (TranslateAnimation) AnimationUtils
                .loadAnimation(getContext(), R.anim.slide_down);
        slideDownAnimation.setDuration(400);
        return slideDownAnimation;
    }

    public static TranslateAnimation slideTopInAnimation() {
        TranslateAnimation topInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.translate_top_in);
        topInAnimation.setDuration(400);
        return topInAnimation;
    }

    public static TranslateAnimation slideTopOutAnimation() {
        TranslateAnimation topOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.translate_top_out);
        topOutAnimation.setDuration(400);
        return topOutAnimation;
    }

    public static AlphaAnimation fadeInAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(400);
        return fadeInAnimation;
    }

    public static AlphaAnimation fadeOutAnimation() {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(400);
        return fadeOutAnimation;
    }

    public static AnimationSet zoomInFadeAnimation() {
        // Grows to three times its size around the view's centre (pivot at 0.5 of its own width
        // and height) while alpha drops from 0.5 to 0, both over 300 ms. Passing true to
        // AnimationSet makes both children use the set's decelerate interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 3, 1, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0);
        alphaAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    public static AnimationSet zoomInSmallFadeAnimation() {
        // Same as zoomInFadeAnimation, except the view grows only to 1.5 times its size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0);
        alphaAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    public static Animation slideDownDecelerateAnimation() {
        // Reuses the resource-based slide down, then replaces its interpolator and shortens its
        // 400 ms duration to 300 ms.
        Animation animation = slideDownAnimation();
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        return animation;
    }

    public static Animation slideUpDecelerateAnimation() {
        // Keeps the 400 ms duration from slideUpAnimation; only the interpolator changes.
        Animation animation = slideUpAnimation();
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }


    public static TranslateAnimation shakeAnimation() {
        // The duration comes entirely from the resource, unlike the other resource builders, which
        // all force 400 ms.
        return (TranslateAnimation) AnimationUtils
                .loadAnimation(getContext(),R.anim.shake_anim);
    }


    public static Animation dropInAnimation() {
        // Moves from one full own height above (-1 of its own height) down to its place in 225 ms.
        // The anticipate-overshoot interpolator pulls it back first and then runs past the end
        // before settling.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(225);
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        return animation;
    }

    public static Animation dropOutAnimation() {
        // The reverse of dropInAnimation: moves from its place to one own height above, in 195 ms
        // instead of 225.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(195);
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        return animation;
    }

}
