/*
 * Guide screen that plays a short animated demo of notifications being collected and sends the
 * user to grant notification access. A shared Handler chains the demo: a first runnable starts 1 s
 * after onCreate, and the static step methods raise the example icons, reveal the count message
 * and pulse the collect group on fixed timers. Tapping the button or the root layout opens
 * NotificationsCleanActivity when access is already on. Otherwise it opens the notification
 * listener settings, or the security settings as a fallback, and schedules guide-popup runnables.
 * Access is checked again on return through onActivityResult. onDestroy clears the handler and
 * dismisses the popup.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.view.GuidePopup;

public class NotificationCleanerGuideActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private String pageFrom;

    RelativeLayout exampleNtfCollectGroup;
    ImageView exampleNtfIcon1;
    ImageView exampleNtfIcon2;
    ImageView exampleNtfIcon3;
    View msgIcon1;
    View msgIcon2;
    View msgIcon3;
    TextView msgTitle;
    TextView msgTitleDefault;
    GuidePopup guidePopup;
    Handler handler = new Handler();
    int iconMargin;
    private TextView titleText;
    private TextView descText;
    private View goButton;

    // moves the three example notifications up into the collect group
    static void dropExampleNotifications(NotificationCleanerGuideActivity activity) {
        // dropHeight is one icon height plus the margin. For example, a 40 px icon with a 10 px
        // margin gives 50, so the icons rise 50, 100 and 150 px.
        int dropHeight = activity.exampleNtfIcon1.getHeight() + activity.iconMargin;
        animateIconDrop(activity.exampleNtfIcon1, dropHeight, 1);
        animateIconDrop(activity.exampleNtfIcon2, dropHeight, 2);
        animateIconDrop(activity.exampleNtfIcon3, dropHeight, 3);
        // The reset runs at 980 ms, after the slowest icon ends at about 832 ms (see
        // animateIconDrop).
        activity.handler.postDelayed(new NotificationGuideResetRunnable(activity), 980);
    }

    static void startScaleIn(NotificationCleanerGuideActivity activity, View view) {
        activity.animateScaleIn(view);
    }

    /**
     * The default title is swapped for the count title and the third icon is hidden. The count
     * starts at 1 with the first message icon scaled in, and two further steps are posted 300 and
     * 600 ms later.
     */
    static void showCollectedMessage(NotificationCleanerGuideActivity activity) {
        activity.msgTitle.setVisibility(View.VISIBLE);
        activity.msgTitleDefault.setVisibility(View.GONE);
        activity.exampleNtfIcon3.setVisibility(View.INVISIBLE);
        activity.setJunkCountText(1);
        activity.animateScaleIn(activity.msgIcon1);
        activity.handler.postDelayed(new NotificationGuideStep2Runnable(activity), 300);
        activity.handler.postDelayed(new NotificationGuideStep3Runnable(activity), 600);
    }

    static void pulseCollectGroup(NotificationCleanerGuideActivity activity) {
        // Both axes scale 1 → 1.26 → 1 together after an 860 ms delay, lasting 600 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(activity.exampleNtfCollectGroup, "scaleX", 1.0f, 1.26f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(activity.exampleNtfCollectGroup, "scaleY", 1.0f, 1.26f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setStartDelay(860);
        set.setDuration(600);
        set.start();
    }

    final void onStep1() {
        dropExampleNotifications(this);
    }

    final void resetNotificationView1() {
        showCollectedMessage(this);
    }

    final void resetNotificationView2() {
        pulseCollectGroup(this);
    }

    final void setActiveCircle(View view) {
        startScaleIn(this, view);
    }

    final void playSomeSound() {
        try {
            // getRingtone may return null and playback may fail; any exception is swallowed so the
            // guide keeps running without sound.
            RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
        } catch (Exception e) {
        }
    }

    static void slideOutCollectGroup(NotificationCleanerGuideActivity activity) {
        // The group slides upward by twice its own height, which carries it off its starting area;
        // it waits 400 ms and moves for 500 ms.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(activity.exampleNtfCollectGroup, "translationY",
                0, -(activity.exampleNtfCollectGroup.getHeight() * 2));
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.setStartDelay(400);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_cleaner_guide);

        Intent intent = getIntent();
        // page_from is reported with "show" here and reused for the "click" and "open" reports.
        pageFrom = intent.getStringExtra("page_from");
        EventReporter.reportNotificationCleanGuide(this, "show", pageFrom);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);

        setTitle(getString(R.string.notification_cleaner));

        exampleNtfIcon1 = (ImageView) findViewById(R.id.example_ntf_1);
        exampleNtfIcon2 = (ImageView) findViewById(R.id.example_ntf_2);
        exampleNtfIcon3 = (ImageView) findViewById(R.id.example_ntf_3);
        exampleNtfCollectGroup = (RelativeLayout) findViewById(R.id.example_ntf_collect_group);
        msgIcon1 = findViewById(R.id.msg_icon_1);
        msgIcon2 = findViewById(R.id.msg_icon_2);
        msgIcon3 = findViewById(R.id.msg_icon_3);
        msgTitleDefault = (TextView) findViewById(R.id.msg_title_default);
        msgTitle = (TextView) findViewById(R.id.msg_title);

        titleText = (TextView) findViewById(R.id.title);
        descText = (TextView) findViewById(R.id.desc);
        goButton = findViewById(R.id.btn_go);

        // iconMargin supplies the gap added to each icon height when computing the drop distance.
        iconMargin = getResources().getDimensionPixelSize(R.dimen.margin_10);

        goButton.setOnClickListener(this);
        // The root layout shares the button's click path, so tapping anywhere on the screen acts
        // like the button.
        findViewById(R.id.activity_notification_cleaner_guide).setOnClickListener(this);

        handler.postDelayed(new NotificationGuideStepRunnable(this), 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup is dismissed when the user comes back, for example from the settings screen.
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending animation and popup steps; the popup they would have removed goes now.
        handler.removeCallbacksAndMessages(null);
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not consulted; access is re-checked directly, so any return path with
        // access enabled proceeds.
        if (NotificationAccessChecker.isAccessEnabled(this)) {
            openNotificationsClean();
        }
    }

    private void openNotificationsClean() {
        Intent intent = new Intent(this, NotificationsCleanActivity.class);
        intent.putExtra("first_time_use_notification_clean", true);
        startActivity(intent);

        // The access flag is stored before finishing. finish() removes the guide so back does not
        // return to it.
        NotificationAccessChecker.setAccessEnabled(getApplicationContext(), true);
        EventReporter.reportNotificationAggregation(
                this,
                "notification_access_permission_on",
                "");

        EventReporter.reportNotificationCleanGuide(this, "open", pageFrom);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
            case R.id.activity_notification_cleaner_guide:
                if (NotificationAccessChecker.isAccessEnabled(getApplicationContext())) {
                    openNotificationsClean();
                } else {
                    try {
                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0);
                    } catch (ActivityNotFoundException e) {
                        // When the listener-settings screen is missing, security settings are
                        // tried. If both are missing, nothing opens, but the popup and its timers
                        // are still set up.
                        try {
                            startActivityForResult(new Intent("android.settings.SECURITY_SETTINGS"), 0);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                    guidePopup = new GuidePopup(this, getWindowManager());
                    // The two runnables fire at 600 ms and 6 s, both holding the popup created
                    // just above.
                    handler.postDelayed(new NotificationGuideStartRunnable(this), 600);
                    handler.postDelayed(new NotificationGuideStopRunnable(this), 6000);
                }
                EventReporter.reportNotificationCleanGuide(this, "click", pageFrom);
                break;
        }
    }

    private Animator.AnimatorListener scaleEndListener = new NotificationGuideStep1AnimListener(this);

    private Animator.AnimatorListener dropEndListener = new NotificationGuideDropEndListener(this);

    private Animator.AnimatorListener fadeEndListener = new NotificationGuideFadeEndListener(this);

    /**
     * @param view       to animate
     * @param dropHeight total drop height
     * @param index      current index
     */
    static void animateIconDrop(View view, int dropHeight, int index) {
        // Icon index n rises n slots and fades to 0.7 alpha. The start delay (3 − n) × 286 ms and
        // duration n × 260 ms give start/end times of about 572/832, 286/806 and 0/780 ms for n =
        // 1, 2, 3, so all three arrive close together.
        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -(dropHeight * index));
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.7f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(dropAnimator, fadeOutAnimator);
        set.setInterpolator(new AccelerateInterpolator());
        set.setStartDelay(Float.valueOf((3 - index) * 260 * 1.1f).intValue());
        set.setDuration(index * 260);
        set.start();
    }

    private void animateScaleIn(final View v) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 0, 1.0f),
                ObjectAnimator.ofFloat(v, "scaleY", 0, 1.0f));
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // A new ScaleInListener is attached per call, bound to the view being scaled.
        set.addListener(new ScaleInListener(this, v));
        set.start();
    }

    final void setJunkCountText(final int count) {
        // Counts above 1 pick the plural string; 1 and 0 use the singular. Html.fromHtml lets the
        // string carry markup.
        msgTitle.setText(Html.fromHtml(getString(count > 1 ? R.string.how_many_junk_notifications : R.string.how_many_junk_notification, count)));
    }
}
