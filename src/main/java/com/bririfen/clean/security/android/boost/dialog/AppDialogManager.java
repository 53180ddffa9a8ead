/*
 * Runs the app-update check and prompt and the rate-us flow for one activity. UpdateCheckTask
 * reads the "aos" prefs and gets update info from UpdateManager. If a newer version's APK already
 * exists at the saved path, it installs that APK or calls showUpdateDialog, which builds the
 * dialog and records when it was shown. The rating flow uses the "sort" prefs: recordCleanTimes
 * counts cleanups and arms a flag on the 3rd and 8th, showRatingIfNeeded uses that flag once, and
 * disableRatingPrompt lifts the count past the limits checked elsewhere. The dialog fields are
 * shared with the listener classes that dismiss them.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.MainActivity;
import com.bririfen.clean.security.android.boost.view.DialogBuilder;
import com.bririfen.clean.security.android.boost.view.InnerScrollView;
import com.bririfen.clean.security.android.boost.view.NegativeClickListener;
import com.bririfen.clean.security.android.boost.view.OpenUrlClickListener;
import com.bririfen.clean.security.android.boost.view.PositiveClickListener;
import com.bririfen.clean.security.android.boost.view.PromptDialog;
import com.fw.basemodules.entity.UpdateInfo;
import com.fw.basemodules.update.UpdateManager;

import java.io.File;

public final class AppDialogManager
{
    public static boolean sUpdateInProgress = false;

    public UpdateCheckTask updateTask;
    public PromptDialog updateDialog;
    /**
     * Rating dialog on screen now; RateLaterListener, RateSubmitListener and RatingChangeListener
     * dismiss it through this field.
     */
    DialogBuilder ratingDialog;
    /**
     * Follow-up dialog shown after a five-star rating; RateCancelListener and
     * FeedbackSubmitListener dismiss it.
     */
    DialogBuilder feedbackDialog;
    /**
     * Package-visible so the listener classes can start intents and read resources through it.
     */
    protected Activity activity;

    public static AppDialogManager create(Activity activity)
    {
        return new AppDialogManager(activity);
    }

    private AppDialogManager(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Starts MainActivity as the root of a new task and clears the existing back stack.
     */
    public static void returnToMain(Activity activity)
    {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        // Only below Honeycomb is the calling activity also finished, and never when it is
        // MainActivity itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && activity != null && !(activity instanceof MainActivity)) activity.finish();
    }

    /**
     * Update check in two steps: doInBackground decides whether to prompt and returns a Boolean,
     * then onPostExecute acts on it using the fields set in the background step.
     */
    public final class UpdateCheckTask extends BackgroundTask
    {
        UpdateInfo info;
        SharedPreferences prefs;
        File apkFile;
        /**
         * When true, a toast says the app is up to date whenever no prompt follows.
         */
        boolean notifyIfLatest = false;
        /**
         * When true, skips the rule of prompting at most once per day.
         */
        boolean ignoreInterval = false;

        public UpdateCheckTask() {}

        @Override
        protected final Object doInBackground()
        {
            prefs = activity.getSharedPreferences("aos", Context.MODE_PRIVATE);

            // Returns false when the last prompt was less than a day ago (unless ignoreInterval is
            // set), when there is no update info, or when the download URL is empty. info is
            // assigned inside this condition, and because of short-circuiting it is only fetched
            // once the interval check passes.
            if (((System.currentTimeMillis() - prefs.getLong("CLIENT_UPDATES_NOTIF_LASTTIME", 0L) < DateUtils.DAY_IN_MILLIS) && !ignoreInterval)
                    || (info = UpdateManager.getInstance(activity).getUpdateInfo()) == null || info.downloadUrl == null || info.downloadUrl.length() == 0)
                    return Boolean.valueOf(false);

            // No prompt when the installed version code is already at or above the offered one.
            if (AppUtils.getVersionCode(activity) >= info.versionCode)
                    return Boolean.valueOf(false);

            // A prompt needs an APK already downloaded to the path saved in prefs; if no file is
            // there, the result is false.
            String apkName = prefs.getString("NEW_VERSION_INSTALL_PATH", "");
            apkFile = new File(apkName);
            if (apkFile.exists())
            {
                return Boolean.valueOf(true);
            }

            return Boolean.valueOf(false);
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            // A false result covers both "no update" and "no downloaded file", so the toast can
            // appear even when a newer version exists but its APK is missing.
            if (!((Boolean) result).booleanValue())
            {
                if (notifyIfLatest)
                        Toast.makeText(activity, R.string.Is_Newest_Version, Toast.LENGTH_LONG).show();
                return;
            }
            // When the update info asks for direct install, the dialog is skipped and installation
            // starts at once.
            if (info.installDirectly)
            {
                AppUtils.installApk(activity, apkFile);
                return;
            }
            updateDialog = showUpdateDialog(info, prefs, apkFile);
        }

    }

    /**
     * Returns the current dialog unchanged if it is already showing, or if info or prefs is null;
     * in that case the returned value may be null. Otherwise it fills a builder, wires the
     * buttons, shows the dialog and stamps CLIENT_UPDATES_NOTIF_LASTTIME, which the check in
     * doInBackground compares against one day.
     */
    public final PromptDialog showUpdateDialog(UpdateInfo info, SharedPreferences prefs, File apkFile)
    {
        if ((updateDialog != null && updateDialog.isShowing()) || info == null || prefs == null)
        {
            return updateDialog;
        }

        PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.app_name) + " " + info.versionName;
        builder.sizeText = builder.context.getString(R.string.update_size, info.fileSize);
        builder.timeText = builder.context.getString(R.string.update_time, info.updateTime);
        builder.whatsNew = info.whatsNew;
        builder.url = info.downloadUrl;
        PromptDialog.setShownFlag(true);

        // These listeners are only stored on the builder; the buttons below get
        // PositiveClickListener and NegativeClickListener, which are given the builder.
        builder.positiveListener = new UpdateDialogClickListener(this, prefs, apkFile);
        builder.negativeListener = new DismissListener(this);

        LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PromptDialog dialog = new PromptDialog(builder.context);
        View dialogView = inflater.inflate(R.layout.update_dialog_new, null);
        // In portrait, keep a side margin of 1/20 of the screen width
        if (builder.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            int[] screenSize = {metrics.widthPixels, metrics.heightPixels};
            // For example, a screen 1080 px wide gives 54 px of padding on each side.
            int padding = screenSize[0] / 20;
            dialogView.setPadding(padding, 0, padding, 0);
        }
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.versionNameView = (TextView) dialogView.findViewById(R.id.update_version_name);
        builder.versionSizeView = (TextView) dialogView.findViewById(R.id.update_version_size);
        builder.updateTimeView = (TextView) dialogView.findViewById(R.id.update_update_time);
        builder.whatsNewView = (TextView) dialogView.findViewById(R.id.update_what_new);
        builder.failedButton = (TextView) dialogView.findViewById(R.id.update_failed_btn);
        // The cancel and update buttons are held statically on PromptDialog and read back through
        // getCancelButton and getUpdateButton further down.
        PromptDialog.setCancelButton((TextView) dialogView.findViewById(R.id.update_cancel_btn));
        PromptDialog.setUpdateButton((TextView) dialogView.findViewById(R.id.update_update_btn));
        builder.parentScrollView = (ScrollView) dialogView.findViewById(R.id.scrollView_parent);
        builder.innerScrollView = (InnerScrollView) dialogView.findViewById(R.id.scrollView_inner);
        builder.innerScrollView.setParentScrollView(builder.parentScrollView);
        if (!TextUtils.isEmpty(builder.title))
        {
            builder.versionNameView.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.sizeText))
        {
            builder.versionSizeView.setText(builder.sizeText);
        }
        if (!TextUtils.isEmpty(builder.timeText))
        {
            builder.updateTimeView.setText(builder.timeText);
        }
        if (!TextUtils.isEmpty(builder.whatsNew))
        {
            builder.whatsNewView.setText(builder.whatsNew);
        }
        if (!TextUtils.isEmpty(builder.cancelText))
        {
            PromptDialog.getCancelButton().setText(builder.cancelText);
        }
        if (!TextUtils.isEmpty(builder.updateText))
        {
            PromptDialog.getUpdateButton().setText(builder.updateText);
        }
        builder.failedButton.setOnClickListener(new OpenUrlClickListener(builder));
        if (builder.positiveListener != null)
        {
            PromptDialog.getUpdateButton().setOnClickListener(new PositiveClickListener(builder, dialog));
        }
        if (builder.negativeListener != null)
        {
            PromptDialog.getCancelButton().setOnClickListener(new NegativeClickListener(builder, dialog));
        }
        dialog.setContentView(dialogView);
        updateDialog = dialog;
        updateDialog.show();

        // commit writes at once, so the one-day interval counts from this exact moment.
        prefs.edit().putLong("CLIENT_UPDATES_NOTIF_LASTTIME", System.currentTimeMillis()).commit();

        return this.updateDialog;
    }

    /**
     * Shows the rating dialog with a cleaned-size title when the flag is armed. The flag is then
     * always cleared, so each arming shows the dialog at most once.
     */
    public final void showRatingIfNeeded()
    {
        SharedPreferences preferences = activity.getSharedPreferences("sort", Context.MODE_PRIVATE);
        if (preferences.getBoolean("show_rating_on_restart_or_exit", false))
        {
            long cleanSize = preferences.getLong("show_rating_clean_size", 0);
            // A stored size of 0 is replaced by AppUtils.defaultCleanSize(1000, 500).
            showRatingDialog(true, cleanSize == 0 ? AppUtils.defaultCleanSize(1000, 500) : cleanSize);
        }
        SharedPreferences.Editor editor = activity
                .getSharedPreferences("sort", Context.MODE_PRIVATE).edit();
        editor.putBoolean("show_rating_on_restart_or_exit", false);
        editor.commit();
    }

    /**
     * Counts cleanups until the count reaches 9, then stops; a count of 2000 from
     * disableRatingPrompt also stops it. Going from 2 to 3 arms the flag and saves this cleanSize,
     * going from 7 to 8 arms it again, and going from 8 to 9 arms nothing, after which calls
     * return early.
     */
    public static void recordCleanTimes(Context context, long cleanSize)
    {
        SharedPreferences preferences = context.getSharedPreferences("sort", Context.MODE_PRIVATE);
        int times = preferences.getInt("clean_times", 0);
        if (times >= 9) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        times++;
        editor.putInt("clean_times", times);
        if (times == 3 || times == 8) {
            editor.putBoolean("show_rating_on_restart_or_exit", true);
            editor.putLong("show_rating_clean_size", cleanSize);
        }
        editor.commit();
    }

    /**
     * With needTitle the title shows the cleaned size highlighted in the accent color; without it
     * a fixed title is shown. The built dialog is stored in ratingDialog so the listeners can
     * dismiss it.
     */
    public final void showRatingDialog(boolean needTitle, long cleanSize)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ratingView = inflater.inflate(R.layout.ratingus_dialog, null);
        TextView title = (TextView) ratingView.findViewById(R.id.title);
        TextView level = (TextView) ratingView.findViewById(R.id.level);
        RatingBar ratingBar = (RatingBar) ratingView.findViewById(R.id.raingbar);
        TextView dialogCancel = (TextView) ratingView.findViewById(R.id.dialog_cancel);
        TextView dialogOk = (TextView) ratingView.findViewById(R.id.dialog_ok);
        if (needTitle)
        {
            title.setTextColor(ContextCompat.getColor(activity, R.color.black));
            String cleanedSize = AppUtils.formatSize(cleanSize);
            String cleanTitle = activity.getString(R.string.rate_us_dialog_cleaned_title, cleanedSize);

            AppUtils.setHighlightText(activity, title, 1.0F, cleanedSize, cleanTitle, R.color.theme_color_accent);
        }
        else
        {
            title.setText(R.string.rateus_dialog_title);
            title.setTextColor(ContextCompat.getColor(activity, R.color.theme_color_accent));
        }

        // OK stays disabled until RatingChangeListener sees a user rating of 1 to 5 stars.
        dialogOk.setEnabled(false);
        dialogCancel.setTextColor(activity.getResources().getColor(R.color.black_666666));

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, level, dialogOk));

        dialogCancel.setOnClickListener(new RateLaterListener(this));
        dialogOk.setOnClickListener(new RateSubmitListener(this, ratingBar));

        ratingDialog = DialogHelper.showViewDialog(activity, ratingView);
    }

    /**
     * Writes 2000 to clean_times, above the 8 that shouldShowRating allows and the 9 at which
     * recordCleanTimes stops, so no more rating prompts get armed.
     */
    final void disableRatingPrompt()
    {
        SharedPreferences preferences = activity
                .getSharedPreferences("sort", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("clean_times", 2000);
        editor.commit();
    }

    /**
     * True while clean_times is 8 or less, including a first run where the count defaults to 0.
     */
    public final boolean shouldShowRating()
    {
        SharedPreferences preferences = activity
                .getSharedPreferences("sort", Context.MODE_PRIVATE);
        int times = preferences.getInt("clean_times", 0);
        if (times > 8) {
            return false;
        }
        return true;
    }
}
