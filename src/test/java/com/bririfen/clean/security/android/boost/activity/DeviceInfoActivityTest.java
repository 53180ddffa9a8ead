/*
 * Opens the device-info screen and polls the main looper, up to 50 times at 100 ms, until its
 * RecyclerView has at least four cards and is visible. It then lays the list out by hand so that
 * the first card's views exist, and checks that card's title and its value, Build.BRAND.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The device-info screen fills its cards, starting with the phone's brand and model. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void cardsShowTheDevice() throws Exception {
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && (list.getAdapter().getItemCount() < 4 || list.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The explicit measure, then a layout on a 1000 × 4000 area, make the layout manager bind
        // rows so that findViewByPosition(0) returns a view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);

        assertTrue(list.getAdapter().getItemCount() >= 4);
        View basic = list.getLayoutManager().findViewByPosition(0);
        assertEquals(activity.getString(R.string.basic_info), ((TextView) basic.findViewById(R.id.title)).getText().toString());
        assertEquals(Build.BRAND, ((TextView) basic.findViewById(R.id.value)).getText().toString());
    }
}
