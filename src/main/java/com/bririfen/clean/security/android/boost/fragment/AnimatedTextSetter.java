package com.bririfen.clean.security.android.boost.fragment;

import android.widget.TextView;

import com.e.a.ab;

/**
 * Writes each animation frame's value into the text view.
 */
final class AnimatedTextSetter
  implements ab.b_2
{
    final TextView textView;
    final HomeFragment fragment;

    AnimatedTextSetter(HomeFragment paramHomeFragment, TextView paramTextView)
    {
        fragment = paramHomeFragment;
        textView = paramTextView;
    }

    public final void a(ab paramab)
    {
        // animatePercent animates Integer values, so this cast holds for it.
        int i = ((Integer)paramab.h()).intValue();
        textView.setText(String.valueOf(i));
    }
}
