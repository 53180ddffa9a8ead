/*
 * Opens the about screen and checks that its version text ends with the expected version string.
 * It then clicks the feedback row and inspects the next started intent, which must be a SENDTO
 * with a mailto URI.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen shows the version and its feedback row opens a feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsVersionAndSendsFeedback() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.version)).getText().toString().endsWith("V1.1.1.2"));

        activity.findViewById(R.id.feedback).performClick();
        // Robolectric records the started intent instead of resolving it, so no mail app is
        // needed.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
