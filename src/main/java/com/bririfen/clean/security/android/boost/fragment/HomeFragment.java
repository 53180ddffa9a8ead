/*
 * Drives the home screen, which has RAM and storage rings with percentages, tiles opening the
 * clean, boost, notification-cleaner and app-lock screens, and a junk notice over the clean tile.
 * onActivityCreated creates the Handler, may post JunkReminderRunnable, starts a StorageScanTask
 * and registers with EventBus. The task fills its storage and RAM fields in loadInBackground and
 * animates the rings in onPostExecute. A BoostFinishEvent rescans, a TimeHolder event can show the
 * junk notice, and a CleanFinishedEvent hides it. onDestroy unregisters and removes the pending
 * reminder, undoing what onActivityCreated set up.
 */
package com.bririfen.clean.security.android.boost.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.bririfen.clean.security.android.boost.activity.AppsStatusManagerActivity;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.activity.CleanActivity;
import com.bririfen.clean.security.android.boost.activity.LockPatternActivity;
import com.bririfen.clean.security.android.boost.activity.NotificationCleanerGuideActivity;
import com.bririfen.clean.security.android.boost.activity.NotificationsCleanActivity;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.bririfen.clean.security.android.boost.dialog.StorageUtils;
import com.bririfen.clean.security.android.boost.event.CleanFinishedEvent;
import com.bririfen.clean.security.android.boost.event.BoostFinishEvent;
import com.bririfen.clean.security.android.boost.event.TimeHolder;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.fw.basemodules.task.BaseAsyncTask;
import de.greenrobot.event.EventBus;
import haibison.android.lockpattern.utils.AlpSettings;

public class HomeFragment extends Fragment
  implements View.OnClickListener {
    private View rootView;
    private View cleanEntry;
    private View boostEntry;
    private View applockEntry;
    private ImageView cleanSmall;
    private ImageView ntfCleanSmall;
    private View ntfCleanEntry;
    private View ramGroup;
    private View storageGroup;
    private CircleProgressView ramProgress;
    private TextView ramPercent;
    private TextView ramDetails;
    private CircleProgressView storageProgress;
    private TextView storagePercent;
    private TextView storageDetails;
    TextView junkNotice;
    private boolean clickConsumed;
    private Handler handler;
    private int usedPercent;
    /**
     * Junk size in bytes set in onActivityCreated before the reminder is posted;
     * JunkReminderRunnable reads it when it fires.
     */
    long junkBytes;
    /**
     * A single instance per fragment, so removeCallbacks can match the one that was posted.
     */
    Runnable junkReminder = new JunkReminderRunnable(this);

    /**
     * Animates from 100 down to the given value over 2 seconds with event type 1.
     */
    static void animateFromFull(HomeFragment fragment, int to) {
        fragment.animateProgress(100, to, 2000L, 1, null);
    }

    /**
     * Gives JunkReminderRunnable a route to the private showJunkNotice.
     */
    static void remindJunk(HomeFragment fragment, long bytes) {
        fragment.showJunkNotice(bytes);
    }

    @SuppressWarnings("all")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        this.rootView = view.findViewById(R.id.root_view);
        this.cleanEntry = view.findViewById(R.id.clean_entry_layout);
        this.cleanSmall = (ImageView) view.findViewById(R.id.clean_small);
        this.junkNotice = (TextView) view.findViewById(R.id.junk_notice);
        this.boostEntry = view.findViewById(R.id.boost_entry_layout);
        this.applockEntry = view.findViewById(R.id.applock_entry_layout);
        this.ntfCleanEntry = view.findViewById(R.id.ntf_clean_entry_layout);
        this.ramGroup = view.findViewById(R.id.ram_group);
        this.storageGroup = view.findViewById(R.id.storage_group);
        this.storageProgress = ((CircleProgressView) view.findViewById(R.id.storage_progressbar));
        this.ramProgress = ((CircleProgressView) view.findViewById(R.id.ram_progressbar));
        this.ramPercent = ((TextView) view.findViewById(R.id.ram_percent));
        this.ramDetails = ((TextView) view.findViewById(R.id.ram_details));
        this.storagePercent = ((TextView) view.findViewById(R.id.storage_percent));
        this.storageDetails = ((TextView) view.findViewById(R.id.storage_details));
        this.ntfCleanSmall = (ImageView) view.findViewById(R.id.ntf_clean_small);
        // The red icon marks the notification cleaner as not yet seen; clicking its tile marks it
        // seen and switches back to the plain icon.
        if (AppUtils.isNotificationCleanerNew(getContext())) {
            this.ntfCleanSmall.setImageResource(R.drawable.ic_home_entry_ntf_clean_red);
        } else {
            this.ntfCleanSmall.setImageResource(R.drawable.ic_home_entry_ntf_clean);
        }
        this.cleanEntry.setOnClickListener(this);
        this.boostEntry.setOnClickListener(this);
        this.applockEntry.setOnClickListener(this);
        this.ntfCleanEntry.setOnClickListener(this);
        this.ramGroup.setOnClickListener(this);
        this.storageGroup.setOnClickListener(this);
        return view;
    }

    @SuppressWarnings("all")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on rootView found in onCreateView, which runs first.
        ThemeManager.init(this.rootView);
    }

    @SuppressWarnings("all")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created on the main thread, so runnables posted to it also run there and may touch
        // views.
        handler = new Handler();
        if (AppUtils.isJunkReminderEnabled(getActivity())) {
            junkBytes = AppUtils.getJunkSize(getActivity());
            // more than 100 MB of junk
            if (junkBytes > 104857600L) {
                // Removed again in onDestroy(), so it cannot fire after that.
                handler.postDelayed(junkReminder, 2000L);
            }
        }
        if (AppUtils.isMemoryCheckEnabled(getActivity())) {
            long totalMemory = MemoryUtils.getTotalMemory();
            long availableMemory = MemoryUtils.getAvailableMemory(getActivity());
            long usedMemory = totalMemory - availableMemory;
            // Example: total 4000000000 and available 1000000000 bytes give 75; a total of 0 from
            // a failed /proc read gives 0.
            usedPercent = totalMemory != 0L ? Float.valueOf((float) usedMemory * 100.0F / (float) totalMemory).intValue() : 0;
        } else {
            usedPercent = 0;
        }
        // The scan is started before registering for events; a BoostFinishEvent later starts
        // another one.
        startScan();
        // Registration lasts until onDestroy(), so the onEventMainThread handlers run only in between.
        EventBus.getDefault().register(this);
        EventTracker.trackEvent(getActivity(), "homepage", "-");
    }

    private void startScan() {
        new StorageScanTask().execute(new Void[0]);
    }

    @SuppressWarnings("all")
    private void animatePercent(TextView textView, int percent, boolean delayed) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(new Object[]
      { Integer.valueOf(0), Integer.valueOf(percent)
      });
        animator.setDuration(600L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // AnimatedTextSetter writes each animated Integer into textView.
        animator.addUpdateListener(new AnimatedTextSetter(this, textView));
        // Counts the text from 0 to percent over 600 ms; delayed holds the start back by 800 ms.
        animator.setStartDelay(delayed ? 800L : 0L);
        animator.start();
    }

    public void onClick(View v) {
        // Each branch clears clickConsumed before starting its target screen; other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.clean_entry_layout:
            case R.id.storage_group:
                clickConsumed = false;
                startActivity(new Intent(getActivity(), CleanActivity.class));
                break;
            case R.id.ram_group:
            case R.id.boost_entry_layout:
                clickConsumed = false;
                startActivity(new Intent(getActivity(), BoostActivity.class));
                break;
            case R.id.ntf_clean_entry_layout:
                clickConsumed = false;
                AppUtils.markNotificationCleanerSeen(getContext());
                this.ntfCleanSmall.setImageResource(R.drawable.ic_home_entry_ntf_clean);
                // The cleaner list opens only when the feature is supported and access was
                // granted. Otherwise the guide opens, told through page_from that it came from
                // home.
                if ((NotificationAccessChecker.isSupported(getActivity())) && (NotificationAccessChecker.hasAccess(getActivity()))) {
                    startActivity(new Intent(getActivity(), NotificationsCleanActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), NotificationCleanerGuideActivity.class);
                    intent.putExtra("page_from", "home");
                    startActivity(intent);
                }
                break;
            case R.id.applock_entry_layout:
                clickConsumed = false;
                // With a saved pattern, LockPatternActivity is opened to compare the user's input
                // against the stored pattern before going further. Without one,
                // AppsStatusManagerActivity opens with PAGE_TARGET 2.
                if (AppUtils.hasLockPattern(getActivity())) {
                    Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, getActivity(), LockPatternActivity.class);
                    intent.putExtra(LockPatternActivity.EXTRA_PATTERN, AlpSettings.Security.getPattern(getActivity()));
                    intent.putExtra("SHOW_ACTIONBAR", true);
                    intent.putExtra(LockPatternActivity.EXTRA_PACKAGE_NAME, getActivity().getPackageName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AppsStatusManagerActivity.class);
                    intent.putExtra("PAGE_TARGET", 2);
                    startActivity(intent);
                }
                break;
        }
    }

    @SuppressWarnings("all")
    private void showJunkNotice(long bytes) {
        // at least 100 MB of junk
        if (bytes >= 104857600L) {
            this.cleanSmall.setVisibility(View.GONE);
            this.junkNotice.setVisibility(View.VISIBLE);
            // Above 1073741824 bytes (1 GiB) the count stops at 1024 after 4 seconds, and
            // ScanProgressListener receives the byte count. Smaller sizes count up to whole MB
            // over 3 seconds.
            if (bytes > 1073741824L) {
                animateProgress(0, 1024, 4000L, 0, new ScanProgressListener(this, bytes));
            } else {
                // Integer division drops the remainder, so 314572800 bytes give 300.
                int junkMb = (int) (bytes / 1048576L);
                animateProgress(0, junkMb, 3000L, 0, null);
            }
            Context context = getActivity();
            long currentTimeMillis = System.currentTimeMillis();
            // The reminder time is stored only while an activity is attached; commit writes
            // synchronously.
            if (context != null) {
                context.getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putLong("last_junk_file_reminder_time", currentTimeMillis)
                        .commit();
            }
        }
    }

    /**
     * Builds a ValueAnimator running from from to to over duration. ScoreTextCallback receives
     * every update along with eventType, and listener, when non-null, gets the start and end
     * callbacks.
     */
    final void animateProgress(int from, int to, long duration, int eventType, Animator.AnimatorListener listener) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(new Object[]{Integer.valueOf(from), Integer.valueOf(to)});
        animator.setDuration(duration);
        animator.addUpdateListener(new ScoreTextCallback(this, eventType));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Any non-null boost result starts a fresh scan, so the rings reflect memory after the boost.
     */
    public void onEventMainThread(BoostFinishEvent event) {
        if (event != null) {
            startScan();
        }
    }

    public void onEventMainThread(TimeHolder event) {
        // event.timestamp is handed to showJunkNotice as the byte count, and the reminder setting
        // is checked again at delivery. Below 100 MB, showJunkNotice does nothing.
        if ((event != null) && (event.timestamp != 0L) && (AppUtils.isJunkReminderEnabled(getActivity())) && (event.timestamp != 0L)) {
            showJunkNotice(event.timestamp);
        }
    }


    public void onEventMainThread(CleanFinishedEvent event) {
        // Restores the clean icon only while the notice is showing, so a clean without a prior
        // notice leaves the tile as it is.
        if ((event != null) && (this.junkNotice.getVisibility() == View.VISIBLE)) {
            this.cleanSmall.setVisibility(View.VISIBLE);
            this.junkNotice.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
        this.clickConsumed = false;
    }

    public void onDestroy() {
        super.onDestroy();
        this.clickConsumed = false;
        // Matches the register call in onActivityCreated, ending event delivery to this fragment.
        EventBus.getDefault().unregister(this);
        // handler is still null if onActivityCreated never ran, and the check avoids calling
        // removeCallbacks on null.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.junkReminder);
        }
    }

    final int idleState = 0;
    final int activeState = 1;

    /**
     * loadInBackground fills storageResult, ramTotal and ramUsed; onPostExecute reads them and
     * animates the rings.
     */
    final class StorageScanTask extends BaseAsyncTask {
        /**
         * Passed to animatePercent as its delayed flag; false starts counting at once.
         */
        private boolean animate = false;
        private StorageUtils.StorageInfo storageResult;
        private long ramTotal;
        private long ramUsed;

        public StorageScanTask() {
        }

        /**
         * Reads fields filled by loadInBackground; views are touched only when HomeFragment.isAdded()
         * holds.
         */
        protected final void onPostExecute(Object result) {
            if (HomeFragment.this.isAdded()) {
                int percent;
                if ((storageResult != null) && (storageResult.totalBytes > 0L) && (storageResult.usedBytes > 0L)) {
                    // Multiplying by 100 before dividing keeps precision in longs: 24000000000
                    // used of 64000000000 gives 37. The guard skips the ring when either value is
                    // zero, which also rules out a division by zero.
                    percent = (int) (100L * storageResult.usedBytes / storageResult.totalBytes);
                    storageDetails.setText(AppUtils.formatSize(storageResult.usedBytes) + "/"
                            + AppUtils.formatSize(storageResult.totalBytes));
                    storageProgress.setValueAnimated(0.0F, percent, 600L);
                    animatePercent(storagePercent, percent, animate);
                }
                if ((ramTotal > 0L) && (ramUsed > 0L)) {
                    // Same calculation for RAM. ramTotal is 0 after a failed /proc/meminfo read,
                    // and then the RAM ring is left untouched.
                    percent = (int) (100L * ramUsed / ramTotal);
                    ramDetails.setText(AppUtils.formatSize(ramUsed) + "/" + AppUtils.formatSize(ramTotal));
                    ramProgress.setValueAnimated(0.0F, percent, 600L);
                    animatePercent(ramPercent, percent, animate);
                }
            }
        }

        protected final Object loadInBackground() {
            // Storage figures come from the path of the external storage directory.
            storageResult = StorageUtils.getStorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath());
            ramTotal = MemoryUtils.getTotalMemory();
            // If the fragment has no activity at this point, getAvailableMemory returns 0 and
            // ramUsed equals ramTotal.
            ramUsed = (this.ramTotal - MemoryUtils.getAvailableMemory(HomeFragment.this.getActivity()));
            return null;
        }
    }
}
