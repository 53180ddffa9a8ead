package com.bririfen.clean.security.android.boost.fragment;

import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Writes each animation frame's value into the text view.
 */
final class AnimatedTextSetter
  implements ValueAnimator.AnimatorUpdateListener
{
    final TextView textView;
    final HomeFragment fragment;

    AnimatedTextSetter(HomeFragment paramHomeFragment, TextView paramTextView)
    {
        fragment = paramHomeFragment;
        textView = paramTextView;
    }

    public final void onAnimationUpdate(ValueAnimator paramab)
    {
        // animatePercent animates Integer values, so this cast holds for it.
        int i = ((Integer)paramab.getAnimatedValue()).intValue();
        textView.setText(String.valueOf(i));
    }
}
