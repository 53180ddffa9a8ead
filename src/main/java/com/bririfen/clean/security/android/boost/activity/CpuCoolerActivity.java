/*
 * Runs the CPU cooling screen. It reports where the user came from using intent extras, preloads
 * an ad, and lets LaunchAdController decide whether a splash ad comes first; if none does,
 * checkAndCool starts at once. checkAndCool goes straight to the result page if the last cooling
 * was under two minutes ago. Otherwise it shows the temperature in the chosen unit (loading it
 * first if the cached value is 0), starts the snowflake view and posts CpuCoolerRunnable after 3
 * s. startCoolingAnimation animates a drop through ValueAnimator helpers, and finishCooling
 * records the result and closes the screen, opening the result page only while isActive is still
 * true.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;
import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;
import com.bririfen.clean.security.android.boost.event.CoolDoneEvent;
import com.bririfen.clean.security.android.boost.view.SnowFlakeViewGroup;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.ValueAnimator;
import com.fw.basemodules.ad.a.AdFetcher;

import java.util.Random;
import de.greenrobot.event.EventBus;

public class CpuCoolerActivity extends BaseActivity {

	private Toolbar toolbar;

	private TextView tipsText;
	TextView temperatureText;

	private SnowFlakeViewGroup snowFlakeView;
	LinearLayout coolerLayout;
	

	/**
	 * Set by finishCooling; leaving by home or back afterwards posts a CoolDoneEvent.
	 */
	private boolean coolDone;

	/**
	 * Cleared by home, back and onDestroy, and set again in onResume; finishCooling shows the
	 * result page only while it is true.
	 */
	private boolean isActive = true;
	int temperature;
	String unitSymbol;
	int unitType;
	int randomStep;

	private LaunchAdController helper;

	/**
	 * If this is still false in onDestroy, a cooler_fail event is tracked.
	 */
	private boolean coolingSuccess = false;

	final void animateTemperatureStep(int fromValue, int toValue) {
		// A fixed 1 s step with isReplaced false.
		animateTemperature(fromValue, toValue, 1000L, false);
	}

	final void fadeOutCoolerLayout() {
		YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeOut);
		composer.duration(500L);
		composer.withListener(new CpuCoolerFadeListener(this)).playOn(coolerLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpu_cooler);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setupToolbar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.cpu_cooler));

		handleIntent(getIntent());

		snowFlakeView = (SnowFlakeViewGroup) findViewById(R.id.id_scan_view);
		coolerLayout = (LinearLayout) findViewById(R.id.cooler_layout);
		tipsText = (TextView) findViewById(R.id.cooler_tips);
		temperatureText = (TextView) findViewById(R.id.cooler_temperature);

		// A cached value of 0 makes checkAndCool load the temperature first.
		temperature = TemperatureReader.currentTemp;
		if (!AppUtils.isAdRemoved(this) && !AppUtils.isAdDisabled(this)) {
			new AdFetcher(this, 5).load();
		}

		helper = new LaunchAdController(this);
		// The return value is whether a splash ad is shown; if it is, checkAndCool is not called
		// here.
		boolean showLoading = helper.showSplashAd(getIntent());
		helper.listener = new CpuCoolerBindListener(this);

		if (!showLoading) {
			checkAndCool();
		}
	}

	private void handleIntent(Intent intent) {
		// Each of the three extras is reported on its own, so an intent with several of them
		// produces several reports.
		if (intent != null && intent.getStringExtra("target") != null
				&& intent.getStringExtra("target").equalsIgnoreCase("cooler")) {
			String noticEntry = intent.getStringExtra("from_notification");
			if (noticEntry != null) {
				EventReporter.reportCooler(this, "notify_cooler");
				EventReporter.reportNotificationClick(this, "cooler_notice", noticEntry);
				EventTracker.trackEvent(this, "notification", "click_notice");
			}
			String toggle = intent.getStringExtra("from_toggle");
			if (toggle != null) {
				EventReporter.reportCooler(this, "toggle_cooler");
				EventTracker.trackEvent(this, "notification", "click_toggle");
			}
			String home = intent.getStringExtra("from_home");
			if (home != null) {
				EventReporter.reportCooler(this, "home_cooler");
			}

		} else {
			EventReporter.reportCooler(this, "cpu_cooler");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent is only reported again; it does not restart cooling.
		handleIntent(intent);
	}

	final void checkAndCool() {
		long now = System.currentTimeMillis();
		// 2 * 60 * 1000 = 120000 ms. For example, a cooling 90000 ms ago goes to
		// finishCooling(true) and skips the animation.
		if (now - AppUtils.getLastCoolerTime(this) > 2 * 60 * 1000) {
			// 2 mins here
			if (temperature == 0) {
				TemperatureReader.loadTemperature(this,
						new CpuCoolerTaskListener(this));
			} else {
				showTemperature();
			}
		} else {
			finishCooling(true);
		}
	}

	final void showTemperature() {
		// unit 1 is Fahrenheit
		unitSymbol = AppUtils.getTemperatureUnit(this) == 1 ? "℉"
				: "℃";
		unitType = AppUtils.getTemperatureUnit(this);

		// The reading that the cooling animation starts from
		int topTemperature = temperature;
		// Only the shown value is converted; the temperature field keeps its original reading for
		// the cooling steps.
		if (AppUtils.getTemperatureUnit(this) == 1) {
			topTemperature = (int) AppUtils.celsiusToFahrenheit((float) topTemperature);
		}
		temperatureText.setText(topTemperature + unitSymbol);
		// Starts adding snowflakes after 100 ms and marks the view as running.
		snowFlakeView.handler.postDelayed(snowFlakeView.addFlakeRunnable, 100L);
		snowFlakeView.stopped = false;
		new Handler().postDelayed(new CpuCoolerRunnable(this), 3000);
	}

	private void animateTemperature(int fromValue, int toValue, long duration,
			final boolean isReplaced) {
		ValueAnimator builder = new ValueAnimator();
		builder.setObjectValues(new Object[] { fromValue, toValue });
		builder.setDuration(duration);
		builder.addUpdateListener(new CpuCoolerTemperatureUpdater(this));
		// The isReplaced flag is passed to the end listener, which decides what happens after this
		// step.
		builder.addListener(new CpuCoolerAnimatorListener(this, isReplaced));
		builder.start();
	}

	final void finishCooling(boolean hasRecentlyCooled) {
		coolDone = true;
		if (isActive) {
			coolingSuccess = true;
			EventTracker.trackEvent(this, "cpucooler", "cooler_success");
			// A skipped run does not rewrite the time, so the two-minute window is not extended;
			// commit writes the value synchronously.
			if (!hasRecentlyCooled) {
				long now = System.currentTimeMillis();
				getSharedPreferences("aos", Context.MODE_PRIVATE).edit()
						.putLong("last_cpu_cooler_time", now).commit();
			}
			AppUtils
					.showResultPage(this, 0L, "PAGE_COOLER", hasRecentlyCooled);
		}
		// The screen finishes even when inactive, so no result page appears after the user has
		// left.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.clean, menu);
		helper.attachEggMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			isActive = false;
			if (coolDone) {
				EventBus.getDefault().post(new CoolDoneEvent());
			}
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back first dismisses a showing splash ad and stays on the screen; the key is
			// consumed in both cases.
			if (!helper.dismissIfShown()) {
				isActive = false;
				if (coolDone) {
					EventBus.getDefault().post(new CoolDoneEvent());
				}
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		isActive = true;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		// Stops the flake loop and hides every child except centerView, so no animation outlives
		// the screen.
		snowFlakeView.handler.removeCallbacksAndMessages(null);
		snowFlakeView.stopped = true;
		snowFlakeView.tickCount = 0;
		for (int i = 0; i < snowFlakeView.getChildCount(); i++) {
			View childAt = snowFlakeView.getChildAt(i);
			if (childAt != snowFlakeView.centerView) {
				childAt.clearAnimation();
				childAt.setVisibility(View.GONE);
			}
		}
		if (!coolingSuccess) {
			EventTracker.trackEvent(this, "cpucooler", "cooler_fail");
		}
		helper.release();
	}

	/** Picks how many degrees to drop, based on the current temperature, and animates it. */
	final void startCoolingAnimation() {
		Random random = new Random();
		// Ranges: above 55 gives 4 or 5; 51 to 55 gives 3 or 4; 46 to 50 gives 2, since nextInt(1)
		// is always 0; 45 or below gives 1.
		if (temperature > 55) {
			randomStep = random.nextInt(2) + 4;
		} else if (temperature > 50 && temperature <= 55) {
			randomStep = random.nextInt(2) + 3;
		} else if (temperature > 45 && temperature <= 50) {
			randomStep = random.nextInt(1) + 2;
		} else {
			randomStep = random.nextInt(1) + 1;
		}
		// Drops larger than 3 are capped at 3 over 3 s with isReplaced true. For example, 52 with
		// a step of 4 animates from 52 to 49, while 48 animates from 48 to 46 over 2000 ms.
		if (randomStep > 3) {
			animateTemperature(temperature, temperature - 3, 3000L, true);
		} else {
			animateTemperature(temperature, temperature - randomStep, randomStep * 1000, false);
		}
	}

	final int toDisplayTemperature(int value) {
		// Uses the unitType cached by showTemperature, so it must run after that method.
		return unitType == 1 ? (int) AppUtils.celsiusToFahrenheit((float) value) : value;
	}

}
