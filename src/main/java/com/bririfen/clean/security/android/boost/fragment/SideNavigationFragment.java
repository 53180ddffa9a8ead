/*
 * Drives the side drawer menu. onCreateView inflates the menu and caches its item views, then
 * onActivityCreated makes this fragment the click listener for each item and sets the notification
 * cleaner icon; the fields are filled only in onCreateView, so that order is needed. onClick
 * closes the hosting MainActivity's drawer and then acts. Most items start an activity through
 * NavigateRunnable after a fixed delay, while feedback and rating act at once through AppUtils and
 * AppDialogManager. The notification cleaner item marks itself seen, resets its icon, and opens
 * either the cleaner or its guide depending on notification access.
 */
package com.bririfen.clean.security.android.boost.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.AppsManagerActivity;
import com.bririfen.clean.security.android.boost.activity.CpuCoolerActivity;
import com.bririfen.clean.security.android.boost.activity.DeviceInfoActivity;
import com.bririfen.clean.security.android.boost.activity.LargeFilesActivity;
import com.bririfen.clean.security.android.boost.activity.MainActivity;
import com.bririfen.clean.security.android.boost.activity.NotificationCleanerGuideActivity;
import com.bririfen.clean.security.android.boost.activity.NotificationsCleanActivity;
import com.bririfen.clean.security.android.boost.activity.SettingsActivity;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.fw.basemodules.utils.PackageUtils;

public class SideNavigationFragment extends Fragment implements View.OnClickListener
{
    /**
     * Milliseconds that a launch waits after the drawer is asked to close.
     */
    private static final int NAV_DELAY_TIME = 380;
    private LinearLayout appsManagerItem;
    private LinearLayout cpuCoolerItem;
    private LinearLayout deviceInfoItem;
    private LinearLayout feedbackItem;
    private LinearLayout largeFileItem;
    private LinearLayout notificationCleanerItem;
    private ImageView notificationIcon;
    private LinearLayout rateUsItem;
    private LinearLayout settingsItem;
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Passing false leaves the view unattached; the fragment framework adds the returned view
        // to the container itself.
        final View inflate = layoutInflater.inflate(R.layout.side_navigation_menu, viewGroup, false);
        this.appsManagerItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_apps_manager);
        this.deviceInfoItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_device_info);
        this.largeFileItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_large_file);
        this.cpuCoolerItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_cooler);
        this.notificationCleanerItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_ntf_cleaner);
        // Icon inside the notification cleaner item, switched between the red drawable and the
        // normal one.
        this.notificationIcon = (ImageView)inflate.findViewById(R.id.notification_icon);
        this.settingsItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_setting);
        this.rateUsItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_rateus);
        this.feedbackItem = (LinearLayout)inflate.findViewById(R.id.slide_menu_item_feedback);
        return inflate;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        ThemeManager.init(this);
    }
    
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Listeners are attached here, after onCreateView has filled these fields. Every item
        // routes to onClick below.
        this.appsManagerItem.setOnClickListener(this);
        this.deviceInfoItem.setOnClickListener(this);
        this.largeFileItem.setOnClickListener(this);
        this.notificationCleanerItem.setOnClickListener(this);
        this.settingsItem.setOnClickListener(this);
        this.rateUsItem.setOnClickListener(this);
        this.feedbackItem.setOnClickListener(this);
        this.cpuCoolerItem.setOnClickListener(this);
        // the notification cleaner needs API 18 (notification listener)
        if(Build.VERSION.SDK_INT >= 18) {
            // The red drawable is used while isNotificationCleanerNew is true. The return only
            // skips setting the normal drawable.
            if(AppUtils.isNotificationCleanerNew(this.getContext())) {
                this.notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner_red);
                return;
            }
            this.notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
        }
        else {
            // Below API 18 the notification cleaner item is hidden completely.
            this.notificationCleanerItem.setVisibility(View.GONE);
        }
    }
    
    private void navigateTo(final Class clazz) {
        // A Handler built here binds to the calling thread's looper, which is the main thread in a
        // click callback. The runnable therefore starts the activity on that thread NAV_DELAY_TIME
        // ms later, keeping a reference to this fragment until then.
        new Handler().postDelayed(new NavigateRunnable(this, clazz), (long) NAV_DELAY_TIME);
    }
    
    /**
     * Closes the host drawer first, which casts the host to MainActivity, so any other host throws
     * ClassCastException. It then dispatches on the view id, and an id with no case does nothing
     * further.
     */
    public void onClick(final View view) {
        ((MainActivity)this.getActivity()).closeDrawer();
        switch (view.getId()) {
            default:
                break;
            case R.id.slide_menu_item_apps_manager:
                navigateTo(AppsManagerActivity.class);
                break;
            case R.id.slide_menu_item_device_info:
                navigateTo(DeviceInfoActivity.class);
                break;
            case R.id.slide_menu_item_large_file:
                navigateTo(LargeFilesActivity.class);
                break;
            case R.id.slide_menu_item_cooler:
                navigateTo(CpuCoolerActivity.class);
                break;
            case R.id.slide_menu_item_ntf_cleaner: {
                // Marking the cleaner seen and resetting the icon happen right away, before the
                // delayed launch.
                AppUtils.markNotificationCleanerSeen(this.getContext());
                this.notificationIcon.setImageResource(R.drawable.ic_slide_menu_notification_cleaner);
                // Both checks must pass to open the cleaner. If access is on but was not granted
                // through the guide, the guide opens again.
                if(NotificationAccessChecker.isAccessEnabled(this.getActivity()) && NotificationAccessChecker.isTurnedOnThroughGuide(this.getActivity())) {
                    navigateTo(NotificationsCleanActivity.class);
                }
                else {
                    navigateTo(NotificationCleanerGuideActivity.class);
                }
                break;
            }
            case R.id.slide_menu_item_setting:
                navigateTo(SettingsActivity.class);
                break;
            case R.id.slide_menu_item_feedback:
                // The subject is the formatted string followed by "(BRAND MODEL_RELEASE_x)". Here
                // x is the version name.
                AppUtils.sendFeedback(this.getActivity(), this.getResources().getString(R.string.feedback_email_subject, new Object[] { PackageUtils.getAppLabel(this.getActivity()) }) + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + PackageUtils.getVersionName(this.getActivity()) + ")");
                break;
            case R.id.slide_menu_item_rateus:
                // The rating dialog opens at once, unlike the activity items, which wait for the
                // delay.
                AppDialogManager.create(this.getActivity()).showRatingDialog(false, 0L);
                break;
        }
    }
}
