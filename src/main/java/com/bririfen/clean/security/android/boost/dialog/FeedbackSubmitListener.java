/*
 * Confirm handler for the rate-us follow-up dialog. It turns off further rating prompts, tries to
 * open the app's page in the Play Store, and closes the follow-up dialog.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FeedbackSubmitListener
        implements View.OnClickListener
{
    final AppDialogManager owner;

    FeedbackSubmitListener(AppDialogManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // Turned off before the launch, so the change holds even if the store cannot be opened.
        owner.disableRatingPrompt();
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            // Uses the running app's package name when an activity is present, and a fixed name
            // otherwise.
            String packageName = owner.activity != null ? owner.activity.getPackageName() : "com.bririfen.clean.security.android.boost";
            intent.setData(Uri.parse("market://details?id=" + packageName));
            owner.activity.startActivity(intent);
        }
        catch (Exception ignored)
        {
        }
        // Runs whether or not the launch worked, because any exception above is caught and
        // ignored.
        owner.feedbackDialog.dismiss();
    }
}
