/*
 * While the static active flag is set, drives the system Settings app-details screen to force-stop
 * an app. It clicks the button whose text matches Settings' own force_stop string, then the
 * dialog's positive button. Three flags track progress: mForceStopClicked, mConfirmClicked, then
 * mAwaitingReset once both clicks are done. When the details screen shows again, or no force-stop
 * button is found, resetState presses Back and clears every flag including active. Events are
 * ignored below API 18, where findAccessibilityNodeInfosByViewId is unavailable.
 */
package com.bririfen.clean.security.android.boost.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bririfen.clean.security.android.boost.dialog.ActivityResources;

import java.util.List;

public class MyAccessibilityService extends AccessibilityService {

    /**
     * Class name of the screen where force stop was clicked; while awaiting reset, an event for
     * this class from the settings package ends the sequence.
     */
    String targetClassName;

    /**
     * Log tag.
     */
    private String TAG = "MyAccessibilityService";

    /**
     * Settings packages.
     */
    private String[] settingsPackages = {"com.android.settings"};

    /**
     * The watched class names.
     */
    private String[] watchedClassNames = {
            "com.android.settings.applications.InstalledAppDetailsTop",
            "android.app.AlertDialog"};

    /**
     * Flag use to manage state.
     */
    private boolean mAwaitingReset = false;

    /**
     * Flag use to manage state.
     */
    private boolean mForceStopClicked = false;

    /**
     * Flag use to manage state.
     */
    private boolean mConfirmClicked = false;

    /**
     * Flag to enable the automatic force stop handling.
     */
    public static boolean active = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        return true;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        boolean targetShownAgain = false;
        // The active flag gates all handling; events also need a source node, package name and
        // class name, otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && active) {
            if (event != null) {
                AccessibilityNodeInfo source = event.getSource();
                if (source != null && event.getPackageName() != null
                        && event.getClassName() != null) {
                    try {
                        int eventType = event.getEventType();
                        // Only clicks and window-state changes start or advance the sequence;
                        // other event types fall through to the reset check below.
                        boolean isClickOrWindowChange = (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED || eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                        if (isClickOrWindowChange) {

                            boolean isSettingPackage = false;
                            CharSequence pkgName = event.getPackageName();
                            if ((pkgName != null) && !TextUtils.isEmpty(pkgName)) {
                                // Package names are compared ignoring case against the settings
                                // list, which holds one entry.
                                for (String settingPkg : settingsPackages) {
                                    if (pkgName.toString().equalsIgnoreCase(settingPkg)) {
                                        isSettingPackage = true;
                                        break;
                                    }
                                }
                            }

                            if (isSettingPackage) {
                                boolean isWatchClass = false;
                                CharSequence className = event.getClassName();
                                if ((className != null) && !TextUtils.isEmpty(className)) {
                                    // Both the details screen and an AlertDialog are watched, so
                                    // one path handles the force-stop click and the later
                                    // confirmation click.
                                    for (String watchedClassName : watchedClassNames) {
                                        if (className.toString().equalsIgnoreCase(watchedClassName)) {
                                            isWatchClass = true;
                                            break;
                                        }
                                    }
                                }

                                // While awaiting reset, watched-class events skip both click
                                // steps, and only the reset check below applies.
                                if (isWatchClass && !mAwaitingReset) {
                                    String packageName = event.getPackageName().toString();
                                    String activityName = event.getClassName().toString();
                                    if (!TextUtils.isEmpty(packageName)) {
                                        boolean forceStopFound = false;
                                        // Once force stop has been clicked, later events such as
                                        // the dialog appearing go straight to the confirm step.
                                        if (!mForceStopClicked) {
                                            // The force-stop label is looked up in the Settings
                                            // package's own resources, so the text searched for is
                                            // the one Settings displays.
                                            ActivityResources resources = new ActivityResources(this, packageName, activityName);
                                            String text = null;
                                            int id = -1;
                                            if (resources.resources != null) {
                                                // id stays -1 without resources and is 0 if
                                                // getIdentifier finds no force_stop string; either
                                                // way text stays null.
                                                id = resources.resources.getIdentifier("force_stop", "string",
                                                        resources.packageName);
                                            }

                                            if (id > 0 && resources.resources != null) {
                                                text = resources.resources
                                                        .getString(id);
                                            }

                                            List<AccessibilityNodeInfo> forceStopListNode = source.
                                                    findAccessibilityNodeInfosByText(text);
                                            if (forceStopListNode != null && !forceStopListNode.isEmpty()) {
                                                for (int k = 0; k < forceStopListNode.size(); k++) {
                                                    AccessibilityNodeInfo node = forceStopListNode.get(k);
                                                    // Only the first enabled, clickable match is
                                                    // clicked; every node is recycled.
                                                    if (!forceStopFound && isEnabledClickableWidget(node)) {
                                                        targetClassName = activityName;
                                                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                                        mForceStopClicked = true;
                                                        forceStopFound = true;
                                                    }
                                                    node.recycle();
                                                }
                                            }

                                            // With no clickable force-stop button on this screen
                                            // the sequence cannot go on, so reset backs out and
                                            // clears active.
                                            if (!forceStopFound) {
                                                resetState();
                                                source.recycle();
                                                return;
                                            }
                                        }

                                        if (!mConfirmClicked) {
                                            List<AccessibilityNodeInfo> okButtons = source.
                                                    findAccessibilityNodeInfosByViewId("android:id/button1");
                                            if (okButtons != null && !okButtons.isEmpty()) {
                                                for (int k = 0; k < okButtons.size(); k++) {
                                                    AccessibilityNodeInfo node = okButtons.get(k);
                                                    if (!mConfirmClicked && isEnabledClickableWidget(node)) {
                                                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                                        mConfirmClicked = true;
                                                        // Setting mAwaitingReset here makes later watched
                                                        // events skip both click steps until the target
                                                        // screen reappears.
                                                        mAwaitingReset = true;
                                                    }
                                                    node.recycle();
                                                }
                                            }
                                        }

                                        source.recycle();
                                    }
                                    // Returning here keeps a handled settings event from also
                                    // running the reset check below.
                                    return;
                                }
                            }
                        }

                        // While awaiting reset, a settings event whose class equals
                        // targetClassName, for example the details screen after the dialog closes,
                        // means the force stop is finished.
                        if (event != null && mAwaitingReset) {
                            CharSequence pkgName = event.getPackageName();
                            if (pkgName != null && pkgName.toString().equalsIgnoreCase(settingsPackages[0])) {

                                CharSequence className = event.getClassName();
                                if (className != null && targetClassName != null) {
                                    if (className.toString().equalsIgnoreCase(targetClassName)) {
                                        targetShownAgain = true;
                                    }
                                }
                            }
                        }

                        if (targetShownAgain) {
                            resetState();
                        }
                    } catch (Exception e) {
                        // Failures while driving the settings screen are ignored
                    }
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
        // An interruption only requests garbage collection; the sequence flags are left as they
        // are.
        System.gc();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void resetState() {
        // Pressing Back first dismisses the current Settings screen; clearing active then stops
        // all handling until it is set again.
        performGlobalAction(GLOBAL_ACTION_BACK);
        active = false;
        mAwaitingReset = false;
        mForceStopClicked = false;
        mConfirmClicked = false;
    }

    /**
     * A node qualifies only if its class name is exactly android.widget.Button or
     * android.widget.TextView and it is both enabled and clickable.
     */
    private static boolean isEnabledClickableWidget(AccessibilityNodeInfo node) {
        return node.getClassName() != null
                && !TextUtils.isEmpty(node.getClassName().toString())
                && (node.getClassName().toString().equals("android.widget.Button")
                || node.getClassName().toString().equals("android.widget.TextView"))
                && node.isEnabled()
                && node.isClickable();
    }
}
