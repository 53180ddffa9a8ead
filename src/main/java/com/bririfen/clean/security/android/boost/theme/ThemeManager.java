/*
 * Applies the stored theme colours to screens, while ThemeEngine stores and reads them.
 * onActivityCreated colours the status bar and task entry. onContentViewSet or init then walks a
 * view tree and paints toolbars and tagged views. needsRecreate compares the stored change time
 * with the time a screen was built.
 */
package com.bririfen.clean.security.android.boost.theme;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * The static half of the theme engine: it hands out the editor (ThemeEngine) and applies the
 * stored colours to screens: status bar and task colour when a screen is created, the toolbar and
 * the views tagged "bg_primary_color" or "tint_primary_color" once its views exist.
 */
public final class ThemeManager {

    public static ThemeEngine get(Context context) {
        // Each call builds a new ThemeEngine, so no editor state is shared between calls.
        return new ThemeEngine(context);
    }

    /** True when the colours were changed after since (ms), so a screen built before is stale. */
    public static boolean needsRecreate(Activity activity, long since) {
        // The default of -1 is never greater than a build time of 0 or more, so no screen counts
        // as stale before the first change.
        return activity.getSharedPreferences("[[jdoe_app-theme-engine]]", Context.MODE_PRIVATE).getLong("values_changed", -1L) > since;
    }

    /** The colour with its brightness lowered to 90 %. */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the brightness is scaled, e.g. V 1.0 becomes 0.9 and 0.5 becomes 0.45, while alpha
        // is kept.
        hsv[2] *= 0.9F;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static void onActivityCreated(Activity activity) {
        // Status bar colour and TaskDescription both need API 21, and older devices keep the
        // defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ThemeEngine.getStatusBarColor(activity));
            // ORing with 0xFF000000 forces full alpha, because the platform rejects a translucent
            // task colour.
            activity.setTaskDescription(new ActivityManager.TaskDescription(null, null,
                    ThemeEngine.getPrimaryColor(activity) | 0xFF000000));
        }
    }

    public static void onContentViewSet(Activity activity) {
        // Starting at the decor view covers the whole window, toolbar included.
        init(activity.getWindow().getDecorView());
    }

    public static void init(Fragment fragment) {
        // getView is null before onCreateView and after the view is destroyed, and nothing is
        // painted then.
        if (fragment.getView() != null) {
            init(fragment.getView());
        }
    }

    /** Applies the primary colour to the view and its children. */
    public static void init(View view) {
        int color = ThemeEngine.getPrimaryColor(view.getContext());
        // A Toolbar gets the background whatever its tag, and a background tag wins over a tint
        // tag.
        if (view instanceof Toolbar || "bg_primary_color".equals(view.getTag())) {
            view.setBackgroundColor(color);
        } else if ("tint_primary_color".equals(view.getTag())) {
            ViewTinter.tint(view, color);
        }
        // The walk goes into children even after a match, so tagged views nested in a painted one
        // are reached too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                init(group.getChildAt(i));
            }
        }
    }
}
