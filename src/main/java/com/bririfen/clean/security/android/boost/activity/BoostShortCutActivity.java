/*
 * Runs a short boost screen in a window 90% of the display wide, with a rotating image in the
 * middle. Start-up registers an ad listener for ad slot 2 and requests that ad. If
 * AppUtils.shouldBoost allows it, a ProcessCleanTask sums the memory of background apps into
 * junkSize and processCount and kills eligible background packages, and a runnable is posted after
 * 5 s; otherwise only a 3 s rotation runs, followed by a different runnable. showCleanResult reads
 * the two fields the task filled in and shows the optional native ad. Pausing, pressing back or
 * clicking most views ends the screen, and onDestroy cancels the task, the animations and the ad
 * listener.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.bririfen.clean.security.android.boost.dialog.WhiteListLoader;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.c.AdListener;
import com.fw.basemodules.ad.c.AdLoader;
import com.fw.basemodules.ad.c.AdManager;
import com.fw.basemodules.ad.view.AdBigImgStyle;
import com.fw.basemodules.k.BaseAsyncTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BoostShortCutActivity extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	ImageView rotateImage;
	ImageView doneIcon;
	TextView sizeText;
	TextView doneHint;
	ImageView closeButton;
	RelativeLayout frameLayout;
	RelativeLayout shortcutLayout;
	RelativeLayout doneDialog;
	/**
	 * When false, or when junkSize is 0, showCleanResult shows the generic done title instead of
	 * the process count and size.
	 */
	boolean showSize = true;
	Handler handler = new Handler();
	/**
	 * Both runnables hold this activity; hideRotateTask is posted by stopRotate and removed again
	 * in onDestroy.
	 */
	Runnable delayedTask = new BoostShortCutRunnable(this);
	Runnable hideRotateTask = new BoostShortCutScaleRunnable(this);

	Animation scaleInAnimation;
	private Animation rotateAnimation;

	/**
	 * Set to true only when showCleanResult actually hands a loaded ad to adView.
	 */
	boolean adShown = false;
	AdLoader adLoader;
	String adSlot;
	AdBigImgStyle adView;
	NativeAd nativeAd;
	/**
	 * Kept so onDestroy can cancel the cleaning task if the screen closes early.
	 */
	private ProcessCleanTask cleanTask;
	/**
	 * 应用内存
	 */
	long junkSize;
	/**
	 * 进程数
	 */
	int processCount;
	Animation fadeAnimation;
	private AdManager adManager;
	
	private AdListener adListener = new BoostShortCutAdListener(this);

	/** Shows the result dialog with the freed memory and, if loaded, the native ad. */
	final void showCleanResult() {
		doneDialog.setVisibility(View.VISIBLE);
		if (adLoader != null) {
			NativeAd ad = (NativeAd) adLoader.getAd();
			if (ad != null) {
				nativeAd = ad;
				adView.setVisibility(View.VISIBLE);
				adView.showAd(ad, adLoader.getAdType(), adSlot);
				adShown = true;
			}
		}
		sizeText.setVisibility(View.VISIBLE);
		doneIcon.setVisibility(View.VISIBLE);
		doneHint.setText(R.string.process_clean_done_summary);
		// If the title is found to contain the formatted size at index i, spans cover i through i
		// plus the size length. If the size text is not found in the title, sizeText is left
		// unchanged.
		if (showSize && junkSize > 0L) {
			String size = AppUtils.formatSize(junkSize);
			String title = getString(R.string.process_clean_done_title,
					String.valueOf(processCount), size);
			TextView target = sizeText;
			if (target != null && !TextUtils.isEmpty(title)) {
				SpannableString spannable = new SpannableString(title);
				int index = title.indexOf(size);
				if (index != -1) {
					// highlight the size inside the title
					if (!TextUtils.isEmpty(spannable)) {
						// A flag of 0 gives the default span behaviour; these make the size 12.5%
						// larger and bold.
						spannable.setSpan(new RelativeSizeSpan(1.125F), index,
								size.length() + index, 0);
						spannable.setSpan(new StyleSpan(Typeface.BOLD), index,
								size.length() + index, 0);
					}
					// The builder copies the existing spans and adds white text colour over the
					// same range.
					SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
					builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
							index, size.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					target.setText(builder);
				}
			}
		} else {
			sizeText.setText(getString(R.string.process_clean_done_title2));
		}
		// The animation is stored in a field so that onDestroy can cancel it.
		scaleInAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
		scaleInAnimation.setAnimationListener(new BoostShortCutDoneAnimListener(this));
		doneDialog.startAnimation(scaleInAnimation);
	}

	final void stopRotate() {
		rotateImage.clearAnimation();
		rotateImage.setVisibility(View.INVISIBLE);
		// Removing any pending copy before posting ensures that at most one hideRotateTask is
		// queued.
		handler.removeCallbacks(hideRotateTask);
		handler.post(hideRotateTask);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		setContentView(R.layout.activity_boost_clean);
		
		adManager = AdManager.getInstance(getApplicationContext());
		// The listener is registered before loadAd so that an early result still reaches it;
		// onDestroy removes it under the same slot id.
		adManager.addListener(2, adListener);
		adManager.loadAd(2);
		
		frameLayout = (RelativeLayout) findViewById(R.id.framelayout);
		shortcutLayout = (RelativeLayout) findViewById(R.id.shortcut);
		backImage = (ImageView) findViewById(R.id.clean_back);
		rotateImage = (ImageView) findViewById(R.id.clean_rotate);
		titleText = (TextView) findViewById(R.id.text);
		doneDialog = (RelativeLayout) findViewById(R.id.done_dialog);
		doneIcon = (ImageView) findViewById(R.id.icon_clean_done);
		sizeText = (TextView) findViewById(R.id.clean_process_size);
		doneHint = (TextView) findViewById(R.id.clean_process_done_hint);
		closeButton = (ImageView) findViewById(R.id.clean_process_close_btn);
		// The int overload of setAlpha takes 0–255, so 60 is roughly 24% opacity.
		closeButton.setAlpha(60);
		adView = (AdBigImgStyle) findViewById(R.id.ad);
		TextView btn = (TextView) adView.findViewById(R.id.ad_action);
		btn.setBackgroundResource(R.drawable.guide_start_btn_bg);
		closeButton.setOnClickListener(new BoostShortCutCloseClick(this));

		// center the shortcut layout on screen
		shortcutLayout.measure(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int parentHeight = shortcutLayout.getMeasuredHeight();
		int parentWidth = shortcutLayout.getMeasuredWidth();

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shortcutLayout
				.getLayoutParams();
		// Centres the layout. For example, a display 1080 wide and a layout 400 wide give a margin
		// of 540 − 200 = 340.
		layoutParams.leftMargin = width / 2 - parentWidth / 2;
		layoutParams.topMargin = height / 2 - parentHeight / 2;
		frameLayout.updateViewLayout(shortcutLayout, layoutParams);
		if (rotateAnimation == null) {
			rotateAnimation = AnimationUtils.loadAnimation(this,
					R.anim.boost_clean_rotate);
		}
		// In each branch the rotation length equals the delay of the posted runnable, so the spin
		// ends when that runnable fires.
		if (AppUtils.shouldBoost(this)) {
			rotateAnimation.setDuration(5000);
			rotateImage.startAnimation(rotateAnimation);
			cleanTask = new ProcessCleanTask();
			cleanTask.execute(new Object[0]);

			new Handler().postDelayed(new BoostShortCutShowRunnable(this),
					5000);

		} else {
			rotateAnimation.setDuration(3000);
			rotateImage.startAnimation(rotateAnimation);
			new Handler().postDelayed(new BoostShortCutHideRunnable(this),
					3000);
		}
		EventReporter.reportBoost(this, "desktop_boost");

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For example, a 1080 px display gives a window width of 972 px.
		int mWidth = (int) (display.getWidth() * 0.9);
		lp.width = mWidth;
		getWindow().setAttributes(lp);
		

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that leaving the screen in any way ends it.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Clicks on the done dialog are ignored, while any other view using this listener closes
		// the screen.
		case R.id.done_dialog:
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(hideRotateTask);
		if (cleanTask != null) {
			cleanTask.cancel();
		}
		if (scaleInAnimation != null) {
			scaleInAnimation.cancel();
		}
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}
		if (fadeAnimation != null) {
			fadeAnimation.cancel();
		}
		// adManager must still be set here; it is cleared only after the listener is removed.
		adManager.removeListener(2, adListener);
		adManager = null;
		adLoader = null;
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Runs killBackgroundApps off the UI thread and saves the boost time when it completes.
	 */
	private final class ProcessCleanTask extends BaseAsyncTask {
		@Override
		protected final Object doInBackground() {
			return killBackgroundApps();
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		private Void killBackgroundApps() {
			HashMap<String, Long> appMemoryMap = MemoryUtils
					.getBackgroundAppMemory(BoostShortCutActivity.this);
			processCount = appMemoryMap.size();
			// Both totals are reset before summing. For example, map values 30 and 20 give
			// junkSize 50 and processCount 2.
			junkSize = 0;
			Iterator<Long> iterator = appMemoryMap.values().iterator();
			while (iterator.hasNext()) {
				junkSize += iterator.next();
			}
			Context context = BoostShortCutActivity.this;
			if (context != null) {
				try {
					HashSet<String> whitePkgs = WhiteListLoader
							.getWhitePackages(context);
					ActivityManager am = (ActivityManager) context
							.getApplicationContext().getSystemService(
									Context.ACTIVITY_SERVICE);
					// Integer.MAX_VALUE asks for every running service with no limit.
					List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
					if (list != null && list.size() > 0) {
						ActivityManager.RunningServiceInfo serviceInfo;
						for (Iterator serviceIterator = list.iterator(); serviceIterator
								.hasNext();) {
							serviceInfo = (ActivityManager.RunningServiceInfo) serviceIterator
									.next();
							String procName = serviceInfo.service.getPackageName();
							// A process is skipped if it runs a foreground service, is this app,
							// or is on the whitelist. A package that has several services gets a
							// kill call for each one.
							if (!((serviceInfo.foreground)
									|| (procName.equals(context
											.getPackageName())) || (whitePkgs
										.contains(procName)))) {
								am.killBackgroundProcesses(procName);
							}
						}
					}
				} catch (Exception ignored) {
					// cleaning is best effort
				}
			}
			return null;

		}

		@Override
		protected final void onPostExecute(Object result) {
			// The timestamp is taken when the task finishes, not when it starts.
			AppUtils.setLastBoostTime(BoostShortCutActivity.this,
					System.currentTimeMillis());
		}

	}

}
