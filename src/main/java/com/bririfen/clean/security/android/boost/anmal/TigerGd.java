/*
 * Guides the user toward granting notification-listener access for the notification cleaner.
 * onCreate runs a handler-driven demo. After one second three sample notification icons slide up.
 * About a second later they are hidden, and a title and three message icons pop in one by one
 * while the count text goes from 1 to 3; then the group pulses. Tapping the page or the go button
 * opens the cleaner at once if access is already on; otherwise it launches a system settings
 * screen and shows a GuidePopup over it for a few seconds. When settings returns, onActivityResult
 * re-checks access and, if it is now granted, hands off to the cleaner and closes this screen.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.view.GuidePopup;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.fw.basemodules.event.TrackEvent;
import de.greenrobot.event.EventBus;

public class TigerGd extends BaseActivity implements View.OnClickListener{

	private Toolbar toolbar;
    private TextView titleText;
    private TextView descText;
    private View goButton;
    /**
     * A new popup is created on each tap that finds access off. It is dismissed when this screen
     * resumes, when it is destroyed, and six seconds after the tap.
     */
    private GuidePopup guideOverlay;
    private String pageFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_cleaner_guide);
		
		pageFrom = getIntent().getStringExtra("page_from");
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.notification_cleaner));
		
		exampleNtf1 = (ImageView) findViewById(R.id.example_ntf_1);
		exampleNtf2 = (ImageView) findViewById(R.id.example_ntf_2);
		exampleNtf3 = (ImageView) findViewById(R.id.example_ntf_3);
		exampleGroup = (RelativeLayout) findViewById(R.id.example_ntf_collect_group);
		msgIcon1 = findViewById(R.id.msg_icon_1);
		msgIcon2 = findViewById(R.id.msg_icon_2);
		msgIcon3 = findViewById(R.id.msg_icon_3);
		msgTitleDefault = (TextView) findViewById(R.id.msg_title_default);
		msgTitle = (TextView) findViewById(R.id.msg_title);
		titleText = (TextView) findViewById(R.id.title);
		descText = (TextView) findViewById(R.id.desc);
		goButton = findViewById(R.id.btn_go);
		// Pixel gap added to an icon's height to get one slide step in the demo animation.
		iconMargin = getResources().getDimensionPixelSize(R.dimen.margin_10);
		goButton.setOnClickListener(this);
		
		// The whole page is clickable and takes the same branch in onClick as the go button.
		findViewById(R.id.activity_notification_cleaner_guide).setOnClickListener(this);
		
		// The one-second wait lets layout finish first. Read earlier, getHeight() could still be
		// zero and the icons would not move.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: a 100 px icon with a 30 px margin gives 130, so the three icons rise
				// 130, 260 and 390 px, since animateIcon multiplies by num.
				int translateDis = exampleNtf1.getHeight() + iconMargin;
				animateIcon(exampleNtf1, translateDis, 1);
				animateIcon(exampleNtf2, translateDis, 2);
				animateIcon(exampleNtf3, translateDis, 3);

				// The 980 ms wait covers the slides, which by animateIcon's timing end at 832, 806
				// and 780 ms, so the icons are hidden only after all have stopped.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						exampleNtf1.setVisibility(View.GONE);
						exampleNtf2.setVisibility(View.GONE);
						exampleNtf3.setVisibility(View.GONE);

						msgTitle.setVisibility(View.VISIBLE);
						msgTitleDefault.setVisibility(View.GONE);
						// This runs after the GONE above, so exampleNtf3 ends INVISIBLE and keeps
						// its layout space.
						exampleNtf3.setVisibility(View.INVISIBLE);

						setJunkCount(1);
						animatePopIn(msgIcon1);

						// The three pop-ins are staggered at 0, 300 and 600 ms. Each lasts 200 ms,
						// so the last ends at 800 ms.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setJunkCount(2);
								animatePopIn(msgIcon2);
							}
						}, 300);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setJunkCount(3);
								animatePopIn(msgIcon3);
							}
						}, 600);

						// The pulse starts at 860 ms, just after the third pop-in ends, and scales
						// the group up to 1.26 and back over 600 ms.
						ObjectAnimator bounceAnimatorX = ObjectAnimator.ofFloat(exampleGroup, "scaleX", 1.0f, 1.26f, 1.0f);
						ObjectAnimator bounceAnimatorY = ObjectAnimator.ofFloat(exampleGroup, "scaleY", 1.0f, 1.26f, 1.0f);
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.playTogether(bounceAnimatorX, bounceAnimatorY);
						animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
						animatorSet.setStartDelay(860);
						animatorSet.setDuration(600);
						animatorSet.start();
					}
				}, 980);
			}
		}, 1000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the settings screen resumes this activity, so the overlay shown over
		// settings is removed here.
		if (guideOverlay != null) guideOverlay.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending animation and overlay steps; the overlay they would have removed goes now.
		handler.removeCallbacksAndMessages(null);
		if (guideOverlay != null) guideOverlay.dismiss();
		super.onDestroy();
	}

    ImageView exampleNtf1, exampleNtf2, exampleNtf3;
    RelativeLayout exampleGroup;
    View msgIcon1, msgIcon2, msgIcon3;
    TextView msgTitleDefault, msgTitle;
    private int iconMargin;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not looked at. Access is re-read on every return, so the
		// handoff happens whenever the user switched it on in settings.
		boolean isEnabled = NotificationAccessChecker.isAccessEnabled(TigerGd.this);
		if (isEnabled) {
			openNotificationCleaner();
		}
	}

	/**
	 * Starts the cleaner with the first-time flag and records that access is on. It then finishes,
	 * so pressing back from the cleaner does not land on this guide.
	 */
	private void openNotificationCleaner() {
		Intent intent = new Intent(TigerGd.this, Tiger.class);
		intent.putExtra("first_time_use_notification_clean", true);
		startActivity(intent);
		NotificationAccessChecker.setAccessEnabled(getApplicationContext(), true);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_notification_cleaner_guide:
			case R.id.btn_go:
				Context c = getApplicationContext();
				boolean accessPrivilegeGranted = NotificationAccessChecker.isAccessEnabled(c);
                if (accessPrivilegeGranted) {
                	openNotificationCleaner();
                	// With access already granted, the settings launch, the overlay and the
                	// tracking event below are all skipped.
                	break;
                }
                // 跳转到通知消息开关页面
                try {
                    // If no activity handles the listener-settings action, the security settings
                    // screen is tried. If that is missing too, nothing opens, but the overlay
                    // steps below still run.
                    startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 0);
                    } catch (ActivityNotFoundException e2) {
                    	
                    }
                }

                // Each tap replaces this field, and both delayed runnables read guideOverlay only
                // when they run, so after repeated taps they act on the newest popup.
                guideOverlay = new GuidePopup(this, getWindowManager());
                handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GuidePopup overlay = guideOverlay;
						// Show the guide overlay once on top of the settings screen
						try {
							// The showing check keeps the popup from being added twice. Any
							// failure from addView is swallowed, and showing then stays false.
							if (!overlay.showing) {
								overlay.windowManager.addView(overlay.overlayView, overlay.layoutParams);
								overlay.showing = true;
							}
						} catch (Exception e) {
						}
					}
				}, 600);
                
                // Six seconds after the tap the popup is dismissed, even if the user is still in
                // settings.
                handler.postDelayed(new Runnable() {
                	@Override
                	public void run() {
	                	guideOverlay.dismiss();
                	}
                }, 6000);
                
                String event = "fb_mobile_level_achieved";
                EventBus.getDefault().post(new TrackEvent(event));
				break;
			default: break;
		}
	}

    /**
     * Slides one icon up by num steps while fading it to 70 % opacity. The start delay is (3 -
     * num) × 286 ms and the duration num × 260 ms. So num 1 waits 572 and runs 260, num 2 waits
     * 286 and runs 520, and num 3 runs 780 at once; all end near 800 ms.
     */
    private static void animateIcon(final View icon, int translateDis, int num) {
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(icon, "translationY", 0.0F, -translateDis * num);
        ObjectAnimator bounceAnimator1 = ObjectAnimator.ofFloat(icon, "alpha", 1.0f, 0.7f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bounceAnimator, bounceAnimator1);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setStartDelay((int) ((3 - num) * 260 * 1.1f));
        animatorSet.setDuration(num * 260);
        animatorSet.start();
    }

    /**
     * Created with the activity on the main thread, so every posted step runs on the UI thread.
     * The field is set before onCreate posts to it.
     */
    Handler handler = new Handler();
    private Animator.AnimatorListener ntfListener1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
	        animatePopIn(msgIcon1);
	        msgTitle.setVisibility(View.VISIBLE);
	        msgTitleDefault.setVisibility(View.GONE);
	        exampleNtf3.setVisibility(View.INVISIBLE);
	        setJunkCount(1);
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    };

    private Animator.AnimatorListener ntfListener2 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
        	animatePopIn(msgIcon2);
        	setJunkCount(2);
        	exampleNtf2.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    };

    private Animator.AnimatorListener ntfListener3 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
        	animatePopIn(msgIcon3);
        	setJunkCount(3);

        	ObjectAnimator bounceAnimatorX = ObjectAnimator.ofFloat(exampleGroup, "translationY", 0.0f, -exampleGroup.getHeight() * 2);
        	bounceAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());
        	bounceAnimatorX.setStartDelay(400);
        	bounceAnimatorX.setDuration(500);
        	bounceAnimatorX.start();
        	
        	exampleNtf1.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    };

    /**
     * Grows the view from zero to full size in 200 ms. Visibility is switched on at animation
     * start, so a view can stay hidden until its pop-in.
     */
    private void animatePopIn(final View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator bounceAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator bounceAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        set.playTogether(bounceAnimatorX, bounceAnimatorY);
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();
    }

    final void setJunkCount(int junkCount) {
        // Picks the plural string for counts above one: 1 gives the singular text, 2 or 3 the
        // plural. The count is formatted in and the result parsed as HTML so the string's markup
        // renders.
        msgTitle.setText(Html.fromHtml(getString(junkCount > 1 ? R.string.how_many_junk_notifications : R.string.how_many_junk_notification, junkCount)));
    }
}
