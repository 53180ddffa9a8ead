/*
 * Cancel handler for the rate-us follow-up dialog; it only dismisses owner.feedbackDialog and
 * leaves the rating counters untouched.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.view.View;

final class RateCancelListener
        implements View.OnClickListener
{
    final AppDialogManager owner;

    RateCancelListener(AppDialogManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.feedbackDialog.dismiss();
    }
}
