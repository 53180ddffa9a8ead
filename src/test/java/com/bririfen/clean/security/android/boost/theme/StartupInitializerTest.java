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
public class StartupInitializerTest {

    @Test
    public void chosenColourIsKeptAndApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long before = System.currentTimeMillis() - 1;

        StartupInitializer.get(activity).setPrimaryColor(Color.BLUE).apply();

        assertTrue(StartupInitializer.get(activity).isInitialized());
        assertEquals(Color.BLUE, ThemeEngine.getPrimaryColor(activity));
        assertTrue(StartupInitializer.needsRecreate(activity, before));
        assertFalse(StartupInitializer.needsRecreate(activity, System.currentTimeMillis() + 1000));

        FrameLayout root = new FrameLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        root.addView(toolbar);
        StartupInitializer.init(root);
        assertEquals(Color.BLUE, ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
