/*
 * Sets a primary colour through ThemeManager and checks three effects. ThemeEngine reads the
 * colour back. needsRecreate reports a change for a screen stamped before it, but not for one
 * stamped later. ThemeManager.init paints a Toolbar under the given root with the colour.
 */
package com.bririfen.clean.security.android.boost.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The theme colour chosen in the settings is kept, applied to the toolbar, and makes older screens rebuild. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void chosenColourIsKeptAndApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Taken 1 ms early so the change made next is strictly newer than this stamp.
        long before = System.currentTimeMillis() - 1;

        // Reading through a fresh ThemeManager.get below shows that apply kept the colour.
        ThemeManager.get(activity).setPrimaryColor(Color.BLUE).apply();

        assertTrue(ThemeManager.get(activity).isInitialized());
        assertEquals(Color.BLUE, ThemeEngine.getPrimaryColor(activity));
        assertTrue(ThemeManager.needsRecreate(activity, before));
        // A stamp one second in the future is newer than the change, so no rebuild is needed.
        assertFalse(ThemeManager.needsRecreate(activity, System.currentTimeMillis() + 1000));

        FrameLayout root = new FrameLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        root.addView(toolbar);
        // init is given the parent, not the toolbar, so it must find the Toolbar among the
        // children.
        ThemeManager.init(root);
        assertEquals(Color.BLUE, ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
