/*
 * Reacts to star changes in the rating dialog by showing a level label and enabling or disabling
 * its OK button. Only changes made by the user count. A whole rating from 0 to 5 picks the label
 * text and color: 0 disables OK, and 1 to 4 enable it. A rating of 5 goes further, opening the
 * follow-up dialog and closing the rating dialog without waiting for OK. A rating that is not a
 * whole number, such as 2.5, matches no branch and only makes the label visible.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

final class RatingChangeListener
        implements RatingBar.OnRatingBarChangeListener
{
    final AppDialogManager owner;
    final TextView levelText;
    final TextView submitButton;

    RatingChangeListener(AppDialogManager owner, TextView levelText, TextView submitButton)
    {
        this.owner = owner;
        this.levelText = levelText;
        this.submitButton = submitButton;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // Changes set from code rather than by the user are ignored.
        if(fromUser)
        {
            levelText.setVisibility(View.VISIBLE);
            if (rating == 0)
            {
                // Zero stars disables OK again, undoing any earlier higher rating, and shows the
                // label in white.
                submitButton.setEnabled(false);//不可点
                levelText.setTextColor(owner.activity.getResources().getColor(R.color.white));
                levelText.setText(R.string.rateus_level_poor);
            }
            else if (rating == 1)
            {
                submitButton.setEnabled(true);//可点
                levelText.setTextColor(owner.activity.getResources().getColor(R.color.black_333333));
                levelText.setText(R.string.rateus_level_poor);
            }
            else if (rating == 2)
            {
                submitButton.setEnabled(true);//可点
                levelText.setTextColor(owner.activity.getResources().getColor(R.color.black_333333));
                levelText.setText(R.string.rateus_level_fair);
            }
            else if (rating == 3)
            {
                submitButton.setEnabled(true);//可点
                levelText.setTextColor(owner.activity.getResources().getColor(R.color.black_333333));
                levelText.setText(R.string.rateus_level_good);
            }
            else if (rating == 4)
            {
                submitButton.setEnabled(true);//可点
                levelText.setTextColor(owner.activity.getResources().getColor(R.color.black_333333));
                levelText.setText(R.string.rateus_level_verygood);
            }
            else if (rating == 5)
            {
                // Five stars gives the same follow-up as the five-star path in RateSubmitListener,
                // but at once.
                submitButton.setEnabled(true);//可点
                levelText.setTextColor(owner.activity.getResources().getColor(R.color.black_333333));
                levelText.setText(R.string.rateus_level_excellent);
                LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View submitView = inflater.inflate(R.layout.ratingus_submit_dialog, null);
                TextView cancelButton = (TextView) submitView.findViewById(R.id.dialog_cancel);
                TextView confirmButton = (TextView) submitView.findViewById(R.id.dialog_ok);
                cancelButton.setText(R.string.rateus_dialog_cancle);
                cancelButton.setOnClickListener(new RateCancelListener(owner));//点击评分弹窗取消后
                confirmButton.setText(R.string.rateus_dialog_submit);
                confirmButton.setOnClickListener(new FeedbackSubmitListener(owner));//点击评分弹窗确定后
                // The follow-up dialog is stored for its cancel and confirm handlers before the
                // rating dialog is closed.
                owner.feedbackDialog = DialogHelper.showViewDialog(owner.activity, submitView);
                owner.ratingDialog.dismiss();
            }
        }
    }
}
