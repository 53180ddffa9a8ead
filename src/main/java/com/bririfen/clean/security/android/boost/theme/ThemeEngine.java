/*
 * Reads and writes theme colors in one SharedPreferences file. Each getter returns the stored
 * value or, when the key is absent, the matching theme attribute, falling back to a fixed color or
 * zero. An instance holds one editor: setters queue values, and apply writes them along with a
 * timestamp and the is_configured flag.
 */
package com.bririfen.clean.security.android.boost.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.bririfen.clean.security.android.boost.R;

public final class ThemeEngine {

    public static int getAccentColor(Context context) {
        // The attribute lookup runs on every call, even when the preference exists, because it is
        // evaluated as the default argument to getInt.
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getInt("accent_color",
                AttrResolver.resolveColor(context, R.attr.colorAccent, Color.parseColor("#263238")));
    }

    public static int getPrimaryColor(Context context) {
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getInt("primary_color",
                AttrResolver.resolveColor(context, R.attr.colorPrimary, Color.parseColor("#455A64")));
    }

    public static int getPrimaryColorDark(Context context) {
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getInt("primary_color_dark",
                AttrResolver.resolveColor(context, R.attr.colorPrimaryDark, Color.parseColor("#37474F")));
    }

    /**
     * A Context that implements ColorProvider wins over any stored value; otherwise
     * status_bar_color is read, defaulting to the resolved dark primary color.
     */
    public static int getStatusBarColor(Context context) {
        if (context instanceof ColorProvider)
            return ((ColorProvider)context).getColor();
        else
            return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getInt("status_bar_color",
                    getPrimaryColorDark(context));
    }

    public static int getTextColorPrimary(Context context) {
        // When neither the preference nor the theme attribute gives a value, this returns 0, which
        // as an ARGB color int is fully transparent.
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getInt("text_color_primary",
                AttrResolver.resolveColor(context, android.R.attr.textColorPrimary, 0));
    }

    public static int getTextColorSecondary(Context context) {
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getInt("text_color_secondary",
                AttrResolver.resolveColor(context, android.R.attr.textColorSecondary, 0));
    }

    public static boolean shouldApplyPrimaryDarkStatusBar(Context context) {
        // Returns false when the key was never written.
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getBoolean("apply_primarydark_statusbar", false);
    }

    /**
     * The editor stays open across setters until apply commits, hence the suppressed
     * lint.
     */
    @SuppressLint("CommitPrefEdits")
	protected ThemeEngine(Context context) {
        this.context = context;
        editor = context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).edit();
    }

    /**
     * Nothing is saved until apply commits; with auto_generate_primarydark set,
     * ThemeManager.darken's result is also stored as primary_color_dark.
     */
    public final ThemeEngine setPrimaryColor(int i) {
        editor.putInt("primary_color", i);
        // The flag is read from the stored file, not from this editor, so a value still pending in
        // an uncommitted editor is not seen here.
        boolean flag = context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getBoolean("auto_generate_primarydark", false);
        if (flag)
        {
            i = ThemeManager.darken(i);
            editor.putInt("primary_color_dark", i);
        }
        return this;
    }

    public final boolean isInitialized() {
        return context.getSharedPreferences("[[jdoe_app-theme-engine]]",0).getBoolean("is_configured", false);
    }

    public final void apply() {
        // commit writes synchronously and its boolean result is dropped; values_changed records
        // the wall-clock milliseconds of this write.
        editor.putLong("values_changed", System.currentTimeMillis()).putBoolean("is_configured", true).commit();
    }

    private Context context;
    private SharedPreferences.Editor editor;
}
