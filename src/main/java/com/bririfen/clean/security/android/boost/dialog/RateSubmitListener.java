/*
 * OK handler of the star-rating dialog that sends the user one way or another by rating. Below
 * five stars it builds a feedback subject with device and app-version details, passes it to
 * AppUtils.sendFeedback and turns off future prompts. At five stars it opens the follow-up dialog,
 * whose buttons lead to the store or close it.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.fw.basemodules.utils.PackageUtils;

final class RateSubmitListener
        implements View.OnClickListener
{
    final AppDialogManager owner;
    final RatingBar ratingBar;

    RateSubmitListener(AppDialogManager owner, RatingBar ratingBar)
    {
        this.owner = owner;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View view)
    {
        owner.ratingDialog.dismiss();
        // Ratings are floats, so 4.5 stars also takes this feedback path.
        if (ratingBar.getRating() < 5.0F)
        {
            // The subject text is followed by "(BRAND MODEL_RELEASE_versionName)", built from the
            // Build fields and the app's version name.
            String feedbackInfo = owner.activity.getString(R.string.feedback_email_subject,
                    PackageUtils.getAppLabel(owner.activity)) + "(" + Build.BRAND+" "+Build.MODEL+"_"+Build.VERSION.RELEASE + "_" + AppUtils.getVersionName(owner.activity) + ")";
            AppUtils.sendFeedback(owner.activity, feedbackInfo);
            owner.disableRatingPrompt();
            return;
        }
        LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View submitView = inflater.inflate(R.layout.ratingus_submit_dialog, null);
        TextView cancelButton = (TextView) submitView.findViewById(R.id.dialog_cancel);
        TextView confirmButton = (TextView) submitView.findViewById(R.id.dialog_ok);
        cancelButton.setText(R.string.rateus_dialog_cancle);
        cancelButton.setOnClickListener(new RateCancelListener(owner));
        confirmButton.setText(R.string.rateus_dialog_submit);
        confirmButton.setOnClickListener(new FeedbackSubmitListener(owner));
        // Stored on the owner so RateCancelListener and FeedbackSubmitListener can dismiss it.
        owner.feedbackDialog = DialogHelper.showViewDialog(owner.activity, submitView);
    }
}
