/*
 * Update listener that shows each animated Integer from a ValueAnimator as plain text in the given
 * TextView.
 */
package com.bririfen.clean.security.android.boost.fragment;

import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

final class AnimatedTextSetter
  implements ValueAnimator.AnimatorUpdateListener
{
    final TextView textView;
    final HomeFragment fragment;

    AnimatedTextSetter(HomeFragment fragment, TextView textView)
    {
        this.fragment = fragment;
        this.textView = textView;
    }

    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must be built with Integer values, or this cast fails.
        int value = ((Integer)animation.getAnimatedValue()).intValue();
        textView.setText(String.valueOf(value));
    }
}
