/*
 * Tints one View with a given color, choosing the method by the view's class: radio buttons, seek
 * bars, other progress bars, edit texts, check boxes and image views. On API 21 and above it uses
 * the framework tint setters; below that it wraps drawables with DrawableCompat or applies
 * PorterDuff color filters. Any other view type throws IllegalArgumentException.
 */
package com.bririfen.clean.security.android.boost.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.bririfen.clean.security.android.boost.R;

/**
 * Tints views with the given color.
 */
final class ViewTinter {

    public static void tint(View view, int color) {
        Context context;
        // The order of checks matters: SeekBar is a subclass of ProgressBar, so it must be tested
        // first to get its thumb tinted.
        if (view instanceof RadioButton) {
            // RadioButton
            RadioButton rb = (RadioButton) view;
            context = rb.getContext();
            // The unchecked state takes colorControlNormal from the theme, or 0 if it is
            // unresolved, and the checked state takes the given color; the first matching state
            // set wins.
            ColorStateList sl = new ColorStateList(new int[][]
                    {
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            AttrResolver.resolveColor(context, R.attr.colorControlNormal, 0),
                            color
                    }
            );
            if (Build.VERSION.SDK_INT >= 21)
                rb.setButtonTintList(sl);
            else {
                // Below API 21 the button drawable is replaced with the support library's material
                // radio drawable, wrapped so that a tint list can be set on it.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.abc_btn_radio_material));
                DrawableCompat.setTintList(drawable, sl);
                rb.setButtonDrawable(drawable);
            }
        } else if (view instanceof SeekBar) {
            // SeekBar
            SeekBar sb = (SeekBar) view;
            ColorStateList sl = ColorStateList.valueOf(color);
            if (Build.VERSION.SDK_INT >= 21) {
                sb.setThumbTintList(sl);
                sb.setProgressTintList(sl);
            }
            else if (Build.VERSION.SDK_INT > 10)
            {
                // On API 11 to 20 the progress drawable is wrapped and set back before tinting, so
                // the bar draws the wrapped copy; the thumb is tinted only from API 16, where
                // getThumb exists.
                Drawable drawable = DrawableCompat.wrap(sb.getProgressDrawable());
                sb.setProgressDrawable(drawable);
                DrawableCompat.setTintList(drawable, sl);
                if (Build.VERSION.SDK_INT >= 16)
                {
                    Drawable drawable1 = DrawableCompat.wrap(sb.getThumb());
                    DrawableCompat.setTintList(drawable1, sl);
                    sb.setThumb(drawable1);
                }
            } else {
                // Only API 10 or lower reaches this branch, so the mode becomes MULTIPLY. The
                // indeterminate and progress drawables are filtered only when they are present.
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                if (Build.VERSION.SDK_INT <= 10) {
                    mode = PorterDuff.Mode.MULTIPLY;
                }
                if (sb.getIndeterminateDrawable() != null)
                    sb.getIndeterminateDrawable().setColorFilter(color, mode);
                if (sb.getProgressDrawable() != null)
                    sb.getProgressDrawable().setColorFilter(color, mode);
            }
        } else if (view instanceof ProgressBar) {
            // ProgressBar
            ProgressBar pb = (ProgressBar) view;
            ColorStateList sl = ColorStateList.valueOf(color);
            if (Build.VERSION.SDK_INT >= 21) {
                pb.setProgressTintList(sl);
                pb.setSecondaryProgressTintList(sl);
                pb.setIndeterminateTintList(sl);
            } else {
                // Below API 21, color filters are set on the existing drawables: SRC_IN from API
                // 11, MULTIPLY at API 10 or lower. Null drawables are skipped.
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                if (Build.VERSION.SDK_INT <= 10) {
                    mode = PorterDuff.Mode.MULTIPLY;
                }
                if (pb.getIndeterminateDrawable() != null)
                    pb.getIndeterminateDrawable().setColorFilter(color, mode);
                if (pb.getProgressDrawable() != null)
                    pb.getProgressDrawable().setColorFilter(color, mode);
            }
        } else if (view instanceof EditText) {
            // EditText
            EditText et = (EditText) view;
            context = et.getContext();
            // Disabled fields, and enabled fields that are neither pressed nor focused, use
            // colorControlNormal. The empty last state set matches everything else, so a pressed
            // or focused field gets the given color.
            ColorStateList editTextColorStateList = new ColorStateList(new int[][]
                    {
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
                            new int[]{}
                    },
                    new int[]{
                            AttrResolver.resolveColor(context, R.attr.colorControlNormal, 0),
                            AttrResolver.resolveColor(context, R.attr.colorControlNormal, 0),
                            color
                    }
            );
            // An AppCompatEditText takes the support tint on any API level, while a plain EditText
            // below API 21 is left untinted.
            if (et instanceof AppCompatEditText)
                ((AppCompatEditText) et).setSupportBackgroundTintList(editTextColorStateList);
            else if (Build.VERSION.SDK_INT >= 21) {
                et.setBackgroundTintList(editTextColorStateList);
            }
        } else if (view instanceof CheckBox) {
            // CheckBox
            CheckBox ch = (CheckBox) view;
            ColorStateList sl = new ColorStateList(new int[][]
                    {
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            AttrResolver.resolveColor(ch.getContext(), R.attr.colorControlNormal, 0),
                            color
                    }
            );
            // The check box uses the same checked-state list as the radio button. Below API 21 the
            // support library's material check box drawable is wrapped, tinted and set as the
            // button.
            if (Build.VERSION.SDK_INT >= 21)
            {
                ch.setButtonTintList(sl);
            }else{
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(ch.getContext(), R.drawable.abc_btn_check_material));
                DrawableCompat.setTintList(drawable, sl);
                ch.setButtonDrawable(drawable);
            }
        }else if (view instanceof ImageView){
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }else{
            // Any view not matched above, such as a plain TextView or Button, fails here instead
            // of being silently ignored.
            throw new IllegalArgumentException("Tinting of view of type " + view.getClass().getName() + " is unsupported.");
        }
    }
}
