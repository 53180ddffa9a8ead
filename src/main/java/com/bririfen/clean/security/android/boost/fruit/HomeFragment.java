/*
 * Shows RAM and storage usage rings and entry tiles for cleaning, boosting, app lock and the
 * notification cleaner. onCreateView binds views and click handlers. onActivityCreated creates the
 * Handler, schedules the junk-size notice when the stored size exceeds 100 MiB, starts a
 * LoadStorageTask for the rings and registers for EventBus events. The task fills its own fields
 * in doInBackground and writes them into the rings in onPostExecute; a finished boost reruns it.
 * Junk notices count up through animateJunkSize and can also be triggered by TimeHolder events,
 * while a CleanFinishedEvent swaps the notice back for the icon.
 */
package com.bririfen.clean.security.android.boost.fruit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.anmal.BearSMg;
import com.bririfen.clean.security.android.boost.activity.LockPatternActivity;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.anmal.HorseJC;
import com.bririfen.clean.security.android.boost.anmal.Tiger;
import com.bririfen.clean.security.android.boost.anmal.TigerGd;
import com.bririfen.clean.security.android.boost.event.BoostFinishEvent;
import com.bririfen.clean.security.android.boost.event.CleanFinishedEvent;
import com.bririfen.clean.security.android.boost.event.TimeHolder;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.bririfen.clean.security.android.boost.dialog.StorageUtils;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.fw.basemodules.event.TrackEvent;
import com.fw.basemodules.task.BaseAsyncTask;
import de.greenrobot.event.EventBus;
import haibison.android.lockpattern.utils.AlpSettings;

public class HomeFragment extends Fragment implements View.OnClickListener {

	final int statusIdle = 0;
	final int statusActive = 1;
	private View rootView;
	private View cleanEntryLayout;
	private ImageView cleanSmall;
	private TextView junkNotice;
	private View boostEntryLayout;
	private View applockEntryLayout;
	private View ntfCleanEntryLayout;
	private View ramGroup;
	private View storageGroup;
	private CircleProgressView storageProgress;
	private CircleProgressView ramProgress;
	private TextView ramPercent;
	private TextView ramDetails;
	private TextView storagePercent;
	private TextView storageDetails;
	private ImageView ntfCleanSmall;
	private int junkPercent;
	private boolean clickPending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated with attachToRoot false; the fragment manager adds the returned view to the
		// container.
		View rv = inflater.inflate(R.layout.fragment_home, container, false);
		rootView = rv.findViewById(R.id.root_view);
		cleanEntryLayout = rv.findViewById(R.id.clean_entry_layout);
		cleanSmall = (ImageView) rv.findViewById(R.id.clean_small);
		junkNotice = (TextView) rv.findViewById(R.id.junk_notice);
		boostEntryLayout = rv.findViewById(R.id.boost_entry_layout);
		applockEntryLayout = rv.findViewById(R.id.applock_entry_layout);
		ntfCleanEntryLayout = rv.findViewById(R.id.ntf_clean_entry_layout);
		ramGroup = rv.findViewById(R.id.ram_group);
		storageGroup = rv.findViewById(R.id.storage_group);
		storageProgress = (CircleProgressView) rv.findViewById(R.id.storage_progressbar);
		ramProgress = (CircleProgressView) rv.findViewById(R.id.ram_progressbar);
		ramPercent = (TextView) rv.findViewById(R.id.ram_percent);
		ramDetails = (TextView) rv.findViewById(R.id.ram_details);
		storagePercent = (TextView) rv.findViewById(R.id.storage_percent);
		storageDetails = (TextView) rv.findViewById(R.id.storage_details);
		ntfCleanSmall = (ImageView) rv.findViewById(R.id.ntf_clean_small);
		// The red icon variant marks the notification cleaner as new. Opening it from here marks
		// it seen and swaps in the plain icon.
		if (AppUtils.isNotificationCleanerNew(getContext())) {
			ntfCleanSmall.setImageResource(R.drawable.ic_home_entry_ntf_clean_red);
		} else {
			ntfCleanSmall.setImageResource(R.drawable.ic_home_entry_ntf_clean);
		}
		
		cleanEntryLayout.setOnClickListener(this);
		boostEntryLayout.setOnClickListener(this);
		applockEntryLayout.setOnClickListener(this);
		ntfCleanEntryLayout.setOnClickListener(this);
		ramGroup.setOnClickListener(this);
		storageGroup.setOnClickListener(this);

		return rv;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ThemeManager.init(rootView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Created here rather than at the field, so it is null until this runs; onDestroy checks
		// for that.
		handler = new Handler();
		final Context c = getActivity();

		if (AppUtils.isJunkReminderEnabled(c)) {
			// Kept in the junkBytes field because refreshRunnable reads the field when it fires
			// two seconds later.
			this.junkBytes = AppUtils.getJunkSize(c);
			// 104857600 is 100 × 1024 × 1024; a size at or below it posts nothing.
			if (junkBytes > 104857600L) { // 仅在记录大于100M时才在首页显示
				handler.postDelayed(refreshRunnable, 2000);
			}
		}

		if (AppUtils.isMemoryCheckEnabled(c)) {
			long total = MemoryUtils.getTotalMemory();
			long used = total - MemoryUtils.getAvailableMemory(c);
			// Share of RAM in use, where a zero total gives 0 instead of dividing by zero. For
			// example, 4 GB total with 1 GB available gives 75.
			junkPercent = total != 0 ? (int) (used * 100.0f / total) : 0;
		} else {
			junkPercent = 0;
		}

		startStorageScan();

		// Registering makes the onEventMainThread methods below receive events on the main thread
		// until onDestroy unregisters.
		EventBus.getDefault().register(this);

		EventTracker.trackEvent(c, "homepage", "-");
	}

	private void startStorageScan() {
		new LoadStorageTask().execute();
	}

	private void animateCounter(final TextView numberText, int toValue, final boolean bounce) {
		ValueAnimator counterAnimator = new ValueAnimator();
		// Both ends are Integers, so the update listener casts each animated value to Integer and
		// shows it as plain digits.
		counterAnimator.setObjectValues(new Object[]{0, toValue});
		counterAnimator.setDuration(600L);
		counterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		counterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				numberText.setText(String.valueOf(value));
			}
		});

        // A bounce call waits 800 ms before counting. LoadStorageTask passes its animate field,
        // which stays false, so its counters start at once.
        counterAnimator.setStartDelay(bounce ? 800 : 0);
        counterAnimator.start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The clean tile and storage ring open the same screen, as the boost tile and RAM ring
			// do below. These two cases and the app lock case post the tracking event; the
			// notification cleaner case does not.
			case R.id.clean_entry_layout:
			case R.id.storage_group:
				clickPending = false;
				startActivity(new Intent(getActivity(), HorseJC.class));
				EventBus.getDefault().post(new TrackEvent("fb_mobile_complete_registration"));
				break;
			case R.id.boost_entry_layout:
			case R.id.ram_group:
				clickPending = false;
				startActivity(new Intent(getActivity(), BoostActivity.class));
				EventBus.getDefault().post(new TrackEvent("fb_mobile_complete_registration"));
				break;
			case R.id.ntf_clean_entry_layout:
				clickPending = false;
				AppUtils.markNotificationCleanerSeen(getContext());
				ntfCleanSmall.setImageResource(R.drawable.ic_home_entry_ntf_clean);
				boolean hasNotificationAccessPrivilege = NotificationAccessChecker.isAccessEnabled(getActivity());
				// Tiger opens directly only when access is on and isTurnedOnThroughGuide agrees.
				// Otherwise the TigerGd guide opens, tagged with page_from set to home.
				if (hasNotificationAccessPrivilege && NotificationAccessChecker.isTurnedOnThroughGuide(getActivity())) {
					startActivity(new Intent(getActivity(), Tiger.class));
				} else {
					Intent intent = new Intent(getContext(), TigerGd.class);
					intent.putExtra("page_from", "home");
					startActivity(intent);
				}
				break;
			case R.id.applock_entry_layout:
				clickPending = false;
				// With a saved pattern, LockPatternActivity starts in compare mode with the stored
				// pattern and this package name. Without one, BearSMg opens with PAGE_TARGET 2.
				if (AppUtils.hasLockPattern(getActivity())) {
					Intent i = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, getActivity(), LockPatternActivity.class);
					i.putExtra(LockPatternActivity.EXTRA_PATTERN, AlpSettings.Security.getPattern(getActivity()));
					i.putExtra("SHOW_ACTIONBAR", true);
					i.putExtra(LockPatternActivity.EXTRA_PACKAGE_NAME, getActivity().getPackageName());
					startActivity(i);
				} else {
					Intent intent = new Intent(getActivity(), BearSMg.class);
					intent.putExtra("PAGE_TARGET", 2);
					startActivity(intent);
				}
				EventBus.getDefault().post(new TrackEvent("fb_mobile_complete_registration"));
				break;
			default:
				break;
		}
	}
	
	/**
	 * Below 100 MiB this does nothing. Otherwise it swaps the clean icon for the notice text and
	 * counts the size up. Sizes over 1 GiB count in two phases, the second started from the first
	 * one's onAnimationEnd, and every shown notice stamps the reminder time.
	 */
	private void showJunkNotice(final long bytes) {
		if (bytes >= 104857600L) {
			cleanSmall.setVisibility(View.GONE);
			junkNotice.setVisibility(View.VISIBLE);
			if (bytes > 1073741824L) {
				animateJunkSize(0, 1024, 4000, 0, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						junkNotice.setVisibility(View.VISIBLE);
					}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The second phase counts in 10 MiB steps from 100 (1000 MiB) up to 100
                        // plus the excess over 1 GiB. Example: for 2 GiB, 1073741824 / 10485760
                        // truncates to 102, so the steps run 100 to 202 and the shown size rises
                        // from 1000 MiB to 2020 MiB.
                        animateJunkSize(100, (int)((bytes - 1073741824L) / (1024 * 1024 * 10)) + 100, 2000, 1, null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
			} else {
				// Up to 1 GiB a single phase counts whole MiB. For example, 500 MiB counts 0 to
				// 500 over 3 s and turns from gray to the low-score color once it reaches 300.
				animateJunkSize(0, (int) (bytes / (1024 * 1024)), 3000, 0, null);
			}

			final Context c = getActivity();
			final long now = System.currentTimeMillis();
			if (c != null) {
				SharedPreferences sp = c.getSharedPreferences(
						"aos", Context.MODE_PRIVATE);
				// Saved with commit, which writes synchronously, and only when a notice was shown.
				sp.edit().putLong("last_junk_file_reminder_time", now).commit();
			}
		}
	}
	
	/**
	 * Posted from onActivityCreated and removed in onDestroy. It reads junkBytes when it fires.
	 */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			showJunkNotice(HomeFragment.this.junkBytes);
		}
	};

	long junkBytes;
	
	/**
	 * Type 1 treats each animated value as a count of 10 MiB and formats it into size parts; any
	 * other type shows the value as MB, gray below 300. Exceptions in the update body are caught
	 * and ignored, for instance getResources throwing once the fragment has detached.
	 */
	private void animateJunkSize(final int start, int end, long duration, final int type, Animator.AnimatorListener listener) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(new Object[]{start, end});
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
				try{
	                if (type == 1) {
	                    int step = (Integer) animation.getAnimatedValue();
	                    String[] junkSize = AppUtils.formatSizeParts(step * 10 * 1024 * 1024L);
	                    AppUtils.setHighlightText(getActivity(), junkNotice, 1.6f, junkSize[0], junkSize[0] + junkSize[1], R.color.progress_score_low);
	                } else {
	                    int value = (Integer) animation.getAnimatedValue();
	                    AppUtils.setHighlightText(getActivity(), junkNotice, 1.6f, String.valueOf(value), value + "MB", value < 300 ? R.color.home_notice_txt_gray : R.color.progress_score_low);
	                    junkNotice.setTextColor(value < 300 ? getResources().getColor(R.color.home_notice_txt_gray) : getResources().getColor(R.color.progress_score_low));
	                }
				}catch (Exception e){
					
				}
            }
        });
        
		// The second phase passes null, so only the first phase chains another animation.
		if (listener != null) {
			animator.addListener(listener);
		}
		
        animator.start();
	}

	/**
	 * After a boost, a fresh task reloads the RAM and storage figures.
	 */
	public void onEventMainThread(final BoostFinishEvent event) {
        if (event != null) {
            startStorageScan();
        }
    }
	

	public void onEventMainThread(final TimeHolder event) {
		// The event's timestamp is read as a byte count for the notice. A zero value or a disabled
		// reminder shows nothing.
		if (event != null && event.timestamp != 0 && AppUtils.isJunkReminderEnabled(getActivity())) {
			long bytes = event.timestamp;
			if (bytes != 0) {
				showJunkNotice(bytes);
			}
		}
	}

	public void onEventMainThread(CleanFinishedEvent event) {
		// Only a visible notice is swapped back, so a clean that finishes before any notice leaves
		// the icon as it is.
		if (event != null && junkNotice.getVisibility() == View.VISIBLE) {
			cleanSmall.setVisibility(View.VISIBLE);
			junkNotice.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		clickPending = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clickPending = false;

		EventBus.getDefault().unregister(this);
		// handler is null if the fragment is destroyed before onActivityCreated has run.
		if (handler  != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

    private Handler handler;
    
	/**
	 * doInBackground stores disk and RAM figures in fields, and onPostExecute then reads them to
	 * fill the rings.
	 */
	final class LoadStorageTask extends BaseAsyncTask {

        private StorageUtils.StorageInfo s;
        private long totalBytes, usedRamBytes;
        private boolean animate = false;

        @Override
        protected Object doInBackground(Object[] params) {
            s = StorageUtils.getStorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalBytes = MemoryUtils.getTotalMemory();
            usedRamBytes = totalBytes - MemoryUtils.getAvailableMemory(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // isAdded skips all view updates if the fragment left its activity while the task ran.
            if (isAdded()) {
                if (s != null) {
                    // A zero total or zero usage skips the ring, which also keeps the division
                    // below from dividing by zero. Example: 24 GB used of 32 GB gives 100 × 24 /
                    // 32 = 75, with long math truncating only at the end.
                    if (s.totalBytes > 0 && s.usedBytes > 0) {
                        int percent = (int) (100 * s.usedBytes / s.totalBytes);
                        storageDetails.setText(AppUtils.formatSize(s.usedBytes) + "/" + AppUtils.formatSize(s.totalBytes));
                        storageProgress.setValueAnimated(0f, percent, 600);
                        animateCounter(storagePercent, percent, animate);
                    }
                }

                if (totalBytes > 0 && usedRamBytes > 0) {
                    // usedRamBytes holds total minus available memory, so this ring shows the share
                    // of RAM in use. For example, 3 GB of 4 GB gives 75.
                    int ramUsedPercent = (int) (100 * usedRamBytes / totalBytes);
                    ramDetails.setText(AppUtils.formatSize(usedRamBytes) + "/" + AppUtils.formatSize(totalBytes));
                    ramProgress.setValueAnimated(0f, ramUsedPercent, 600);
                    animateCounter(ramPercent, ramUsedPercent, animate);
                }
            }
        }
    }
}
