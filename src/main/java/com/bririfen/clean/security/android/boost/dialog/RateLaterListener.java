/*
 * Cancel handler of the main rating dialog; it dismisses owner.ratingDialog and does not change
 * the stored counters.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.view.View;

final class RateLaterListener
        implements View.OnClickListener
{
    final AppDialogManager owner;

    RateLaterListener(AppDialogManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.ratingDialog.dismiss();
    }
}
