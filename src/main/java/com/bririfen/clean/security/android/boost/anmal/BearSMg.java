/*
 * Lists installed apps from the apps content provider and lets the user mark them, either as an
 * ignore list or as an app locker, depending on the PAGE_TARGET extra. The mode field drives
 * everything. queryApps builds its selection from mode. LoadAppsTask reloads the list off the main
 * thread and then rebuilds the header, buttons and menu. AppsAdapter binds each row either as a
 * checkbox for picking apps or as a lock toggle that writes straight to the provider. In the
 * locker's first run the user ticks apps, and switchMode commits them in one batch and records
 * that setup is done. lockStates and selectedPackages hold the in-memory state shared by the
 * loader, the adapter and the toggle code, and EventBus events from other screens can move the
 * page on or close it.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.LockPatternActivity;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.event.AppLockDelayChangedEvent;
import com.bririfen.clean.security.android.boost.event.FlagHolder;
import com.bririfen.clean.security.android.boost.event.ItemHolder;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.appsmanager.LockService;
import com.bririfen.clean.security.android.boost.util.AdStatsUtils;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.util.AdLoadTask;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.facebook.ads.MediaView;
import com.fw.basemodules.ad.loader.InterstitialAdLoader;
import com.fw.basemodules.ad.loader.data.AdData;
import com.fw.basemodules.event.AppEvent;
import com.fw.basemodules.task.BaseAsyncTask;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single activity serving two pages. Each page differs only in the fields set in onCreate: the
 * column it marks, its filters, titles, toasts, icons and lifecycle behaviour.
 */
public class BearSMg extends BaseActivity {

    /**
     * Page targets read from the PAGE_TARGET extra. A missing extra reads as 0, and onCreate
     * finishes the activity in that case.
     */
    private static final int PAGE_APP_IGNORE_LIST = 1;
    private static final int PAGE_APP_LOCKER = 2;
    /**
     * Mode values are ordered on purpose: switchMode(mode + 1) from MODE_LOCKED lands on
     * MODE_REC_LOCK.
     */
    private static final int MODE_UNLOCKED = 0;
    private static final int MODE_LOCKED = 1;
    private static final int MODE_REC_LOCK = 2;

    ListView appList;
    private View initProgressLayout;
    private View headerView;
    private View lockButtonLayout;
    private TextView lockAppNum;
    private View lockButtonLayoutInner;
    EditText searchEdit;
    ImageView searchDelete;
    private RelativeLayout searchBoxLayout;
    TextView emptyView;
    private MenuItem settingItem;
    private MenuItem addItem;
    /**
     * When set, onPause finishes the activity once the mode has left MODE_UNLOCKED. Only the
     * locker page sets it.
     */
    private boolean finishOnLeave;
    /**
     * Adds an APP_TYPE = 1 condition to every query. Only the ignore list page sets it.
     */
    private boolean filterByAppType;
    /**
     * Set by toggleLock after a successful provider update and reset in onResume. onPause reads it
     * to decide whether to post AppLockDelayChangedEvent.
     */
    private boolean hasChanged;
    /**
     * These resource ids are filled per page in onCreate and read by updateTitle, toggleLock,
     * updateLockIcon and the locked-mode header.
     */
    private int buttonTextRes;
    private int lockedToastRes;
    private int unlockedToastRes;
    private int lockedIconRes;
    private int unlockedIconRes;
    private int titleResLocked;
    private int titleResMode;
    private int titleResAction;
    AdLoadTask nativeAdLoader;
    RelativeLayout adContainer;
    TextView adTitle;
    ImageView adImage;
    MediaView adMediaView;
    ImageView adIcon;
    TextView adDesc;
    TextView adAction;
    LinearLayout adChoiceContainer;
    private Toolbar toolbar;
    /**
     * Current page mode, one of the MODE_ constants. It is changed only through switchMode, which
     * also triggers a reload.
     */
    int mode;
    private int pageTarget;
    /**
     * Provider column used as the mark for this page. Queries filter on it, the loader reads it
     * into lockStates, and toggleLock writes 0 or 1 to it.
     */
    private String lockColumn;
    AdLoadTask interstitialLoader;
    /**
     * Counts consecutive empty loads. switchMode resets it so each mode gets its own retries.
     */
    private int retryCount = 0;
    /**
     * Written by LoadAppsTask.doInBackground and read in onPostExecute to decide whether to retry.
     */
    private boolean listEmpty;
    private int listTopMargin;
    /**
     * When true, the settings menu item may show in the locked and recommend modes. Only the
     * locker page sets it.
     */
    private boolean showLockIcon;
    private boolean notifyOnPause;
    AppsAdapter adapter;
    /**
     * Packages ticked in unlocked mode. Every load adds the recommended apps, and switchMode locks
     * all of them when setup is committed.
     */
    private List<String> selectedPackages = new ArrayList<>();
    /**
     * Package name to marked state, mirroring lockColumn. It is filled during loading and flipped
     * by toggleLock only after the provider update succeeds.
     */
    private HashMap<String, Boolean> lockStates = new HashMap<>();

    /**
     * Chooses the page from the launch intent, sets page-specific fields, wires the list and
     * search box, then starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread handlers receive events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        pageTarget = 0;
        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                // Bundle.getInt returns 0 when the key is absent, which leads to the finish branch
                // below.
                pageTarget = b.getInt("PAGE_TARGET");
            }
            // Launch from the locker notification: the target must equal apps_locker ignoring
            // case, and from_notification must be present. The notification is then cleared and
            // the click is tracked.
            if (i.getStringExtra("target") != null && i.getStringExtra("target").equalsIgnoreCase("apps_locker")
                    && i.getStringExtra("from_notification") != null) {
                NotificationHelper.cancelNotification(this, 115, false);
                EventBus.getDefault().post(new AppEvent("fb_mobile_search"));
                EventTracker.trackEvent(this, "notification", "click_notice");
            }
        }

        // Returns before setContentView, so no view code runs for an undefined page.
        if (pageTarget == 0) {
            Log.e("AppsStatusManager", "Page target not defined");
            finish();
            return;
        } else if (pageTarget == PAGE_APP_IGNORE_LIST) {
            // The ignore list always opens in locked mode, so it shows only apps with
            // IS_CLEAN_WHITE = 1, and it skips the unlocked picking step entirely.
            mode = MODE_LOCKED;
            showLockIcon = false;
            notifyOnPause = false;
            filterByAppType = true;
            finishOnLeave = false;
            listEmpty = false;
            lockColumn = "IS_CLEAN_WHITE";
            titleResLocked = R.string.ignore_list;
            titleResMode = R.string.ignore_list;
            titleResAction = R.string.add_to_ignore_list;
            buttonTextRes = R.string.add_to_ignore_list;
            // toggleLock chooses the toast by the state before the toggle. An app that was not
            // marked and becomes marked shows unlockedToastRes, here "added". Removing one shows
            // lockedToastRes.
            unlockedToastRes = R.string.ignore_list_added;
            lockedToastRes = R.string.ignore_list_removed;
            lockedIconRes = R.drawable.ic_close_gray;
            unlockedIconRes = R.drawable.ic_add_gray;
        } else if (pageTarget == PAGE_APP_LOCKER) {
            // The locker opens in locked mode only when setup was completed before and usage
            // access is granted. For example, after a fresh install, or if access was later
            // revoked, it opens in unlocked picking mode.
            SharedPreferences sp = getSharedPreferences("aos", Context.MODE_PRIVATE);
            boolean hasInitialized = sp.getBoolean("apps_locker_initialized", false);
            mode = hasInitialized && UsageAccessUtils.hasUsageAccess(this) ? MODE_LOCKED : MODE_UNLOCKED;
            showLockIcon = true;
            notifyOnPause = true;
            filterByAppType = false;
            finishOnLeave = true;
            listEmpty = false;
            lockColumn = "APP_IS_LOCKED";
            titleResLocked = R.string.apps_locker;
            titleResMode = R.string.apps_locker;
            titleResAction = R.string.apps_locker;
            buttonTextRes = R.string.add;
            unlockedToastRes = R.string.app_locked;
            lockedToastRes = R.string.app_unlocked;
            lockedIconRes = R.drawable.ic_app_lock;
            unlockedIconRes = R.drawable.ic_app_unlock;

            // Opens the usage access screen on request. The result comes back to onActivityResult
            // with request code 104, which finishes the activity if access is still missing.
            if (i != null && i.getBooleanExtra("isShowAuthorityPage", false)) {
                startActivityForResult(new Intent(this, CarrotUAG.class), 104);
            }
        }

        setContentView(R.layout.activity_apps_status_manager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        updateTitle();
        listTopMargin = getResources().getDimensionPixelSize(R.dimen.margin_48);
        appList = (ListView) findViewById(R.id.file_manager_lv);
        lockButtonLayout = findViewById(R.id.lock_btn_layout);
        lockButtonLayoutInner = findViewById(R.id.lock_btn);
        lockAppNum = (TextView) findViewById(R.id.lock_app_num);
        initProgressLayout = findViewById(R.id.init_apk_progress_layout);
        emptyView = (TextView) findViewById(R.id.select_file_empty);
        searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        searchEdit = (EditText) findViewById(R.id.app_search_edit);
        searchDelete = (ImageView) findViewById(R.id.app_search_delete);
        // Requeries on every edit, so the list always matches the current search text within the
        // current mode.
        searchEdit.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE, not GONE, keeps the delete icon's space so the text field does not
                // resize while typing.
                if (s.length() > 0) {
                    searchDelete.setVisibility(View.VISIBLE);
                } else {
                    searchDelete.setVisibility(View.INVISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
                // The adapter is null until the first load finishes, so typing before then changes
                // nothing.
                if (adapter != null) {
                    Cursor cursor = queryApps(searchEdit.getText().toString());
                    if (cursor != null && cursor.getCount() > 0) {
                        // CursorAdapter.changeCursor closes the cursor it replaces, so the adapter
                        // owns each new cursor.
                        adapter.changeCursor(cursor);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                        appList.setVisibility(View.VISIBLE);
                    } else {
                        // A cursor with no rows is not handed to the adapter, so it is closed
                        // here. The adapter keeps its old cursor while the list is hidden behind
                        // the empty view.
                        if (cursor != null) {
                            cursor.close();
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        appList.setVisibility(View.GONE);
                    }
                }

            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the same requery as the watcher and then hides the keyboard.
                // Returning true consumes the key; all other keys fall through to false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (searchEdit != null) {
                            String search = searchEdit.getText().toString();
                            if (adapter != null) {
                                Cursor cursor = queryApps(search);
                                if (cursor != null && cursor.getCount() > 0) {
                                    adapter.changeCursor(cursor);
                                    adapter.notifyDataSetChanged();
                                    emptyView.setVisibility(View.GONE);
                                    appList.setVisibility(View.VISIBLE);
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    emptyView.setVisibility(View.VISIBLE);
                                    appList.setVisibility(View.GONE);
                                }
                            }
                            AppUtils.hideKeyboard(BearSMg.this);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with an empty string, which restores the
                // unfiltered list.
                searchEdit.setText("");
            }
        });
        // Hides the keyboard on any touch of the list. Returning false keeps scrolling and row
        // clicks working.
        appList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(BearSMg.this);
                return false;
            }
        });
        // First load. Later loads come from switchMode and the empty-list retry.
        new LoadAppsTask().execute();

        // The interstitial is preloaded only on the ignore list page. onKeyDown tries to show it
        // when the user backs out.
        if (pageTarget == PAGE_APP_IGNORE_LIST) {
            interstitialLoader = new AdLoadTask(this, 38, null, true);
            interstitialLoader.execute();
        }
    }

    /**
     * Maps the mode to one of three title resources. On the locker page all three are the same
     * string, so only the ignore list title can change.
     */
    private void updateTitle() {
        switch (mode) {
            case MODE_UNLOCKED:
                setTitle(titleResLocked);
                break;
            case MODE_LOCKED:
                setTitle(titleResMode);
                break;
            case MODE_REC_LOCK:
                setTitle(titleResAction);
                break;
            default:
                break;
        }
    }

    /**
     * Hides both items, then shows them by mode. Unlocked shows none. Locked shows add, plus
     * settings on the locker. Recommend-lock shows settings on the locker only. The items are null
     * until onCreateOptionsMenu runs, which calls this again.
     */
    private void updateMenuItems() {
        if (settingItem != null) {
            settingItem.setVisible(false);
        }
        if (addItem != null) {
            addItem.setVisible(false);
        }
        switch (mode) {
            case MODE_UNLOCKED:
                break;
            case MODE_LOCKED:
                if (addItem != null) {
                    addItem.setVisible(true);
                }
                if (showLockIcon && settingItem != null) {
                    settingItem.setVisible(true);
                }
                break;
            case MODE_REC_LOCK:
                if (showLockIcon && settingItem != null) {
                    settingItem.setVisible(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves to a new mode and reloads. Only the locker's step from unlocked to locked also commits
     * the ticked packages and records that setup is done.
     */
    final void switchMode(int target) {
        if (pageTarget == PAGE_APP_LOCKER && mode == MODE_UNLOCKED && target == MODE_LOCKED) {
            if (selectedPackages.size() > 0) {
                // Builds one update per ticked package setting APP_IS_LOCKED = 1. Yield points let
                // the provider split the batch.
                ArrayList<ContentProviderOperation> opts = new ArrayList<>();
                for (String pkg : selectedPackages) {
                    opts.add(ContentProviderOperation.newUpdate(AppsProvider.contentUri)
                            .withValue("APP_IS_LOCKED", 1)
                            .withSelection("PACKAGE_NAME='" + pkg + "'", null)
                            .withYieldAllowed(true)
                            .build());
                }

                // res stays null if applyBatch throws, so AppLockDelayChangedEvent is posted only
                // when the batch returned results.
                ContentProviderResult res[] = null;
                try {
                    res = getContentResolver().applyBatch(AppsProvider.authority, opts);
                } catch (RemoteException e) {
                } catch (OperationApplicationException e) {
                }

                if (res != null && res.length > 0) {
                    EventBus.getDefault().post(new AppLockDelayChangedEvent());
                }
            }

            // Setup is marked done even with an empty selection or a failed batch, so the next
            // launch opens in locked mode if usage access is granted.
            SharedPreferences sp = getSharedPreferences("aos", Context.MODE_PRIVATE);
            sp.edit().putBoolean("apps_locker_initialized", true).commit();
        }

        mode = target;
        // Gives the new mode a fresh set of empty-list retries before LoadAppsTask runs.
        retryCount = 0;
        new LoadAppsTask().execute();
    }

    /**
     * Builds the selection from the mode, page filter and search text, and returns an open cursor
     * or null. The caller must close it or hand it to the adapter. Example: ignore list in locked
     * mode with search "ma" selects uninstalled = 0, not this app, IS_CLEAN_WHITE = 1 and APP_TYPE
     * = 1, with APP_NAME LIKE "%ma%".
     */
    private Cursor queryApps(String searchCondition) {
        String sortOrder = "APP_NAME COLLATE LOCALIZED ASC";
        // Every mode excludes uninstalled apps and this app's own package.
        String selection = "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '" + getPackageName() + "')";
        switch (mode) {
            case MODE_UNLOCKED:
                // Unlocked mode lists every app, with recommended apps first and then by name.
                sortOrder = "APP_IS_RECOMMENDED_LOCK DESC, APP_NAME ASC";
                break;
            case MODE_LOCKED:
                selection += " AND (" + lockColumn + " = 1)";
                break;
            case MODE_REC_LOCK:
                selection += " AND (" + lockColumn + " = 0)";
                break;
            default:
                break;
        }

        if (filterByAppType) {
            selection += " AND (APP_TYPE= 1)";
        }

        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(searchCondition)) {
            selection += " AND (APP_NAME LIKE ? )";
            // The search text is bound as an argument and wrapped in % for substring matching. An
            // empty or null search adds no condition.
            selectionArgs = new String[]{"%" + searchCondition + "%"};
        }

        Cursor cursor;
        try {
            cursor = getContentResolver().query(AppsProvider.contentUri, null, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        return cursor;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.apps_status_manager_menu, menu);
        // Item references are kept so updateMenuItems can change their visibility on each mode
        // change without re-inflating.
        settingItem = menu.findItem(R.id.setting);
        addItem = menu.findItem(R.id.action_add);
        updateMenuItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation from the recommend-lock list returns to the locked list instead of
        // leaving. From any other mode the activity finishes.
        if (id == android.R.id.home) {
            if (mode == MODE_REC_LOCK) {
                switchMode(MODE_LOCKED);
                return true;
            } else {
                finish();
            }
        } else if (id == R.id.setting) {
            startActivity(new Intent(this, CarrotSt.class));
        } else if (id == R.id.action_add) {
            // The add item is visible only in locked mode, so mode + 1 here is always
            // MODE_REC_LOCK.
            switchMode(mode + 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks only changes made while this screen is visible, so onPause reports each visible
        // session once.
        hasChanged = false;
        if (pageTarget == PAGE_APP_LOCKER) {
            EventTracker.trackEvent(this, "appslocker", "-");
        } else {
            EventTracker.trackEvent(this, "ignorelist", "-");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starts the lock service each time the screen is left, so newly locked apps can take
        // effect.
        LockService.startIfNotRunning(this);

        // Only the locker page tells listeners that the locked set changed, and only if a toggle
        // succeeded this session.
        if (notifyOnPause && hasChanged) {
            EventBus.getDefault().post(new AppLockDelayChangedEvent());
        }
        // In unlocked mode the lock button opens the pattern and permission screens, which pause
        // this activity. Staying alive there keeps the ticked selection. After setup, leaving
        // closes the page.
        if (finishOnLeave && mode != MODE_UNLOCKED) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the usage access request started from onCreate is handled. Returning without access
        // closes the page.
        if (requestCode == 104) {
            boolean hasPermission = UsageAccessUtils.hasUsageAccess(this);
            if (!hasPermission) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in recommend-lock mode returns to the locked list and consumes the key. Otherwise
        // it tries to show the preloaded interstitial, logs the impression only if one was shown,
        // then lets super handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mode == MODE_REC_LOCK) {
                switchMode(MODE_LOCKED);
                return true;
            } else {
                InterstitialAdLoader adLoader = new InterstitialAdLoader(getApplicationContext(), 38);
                if (adLoader.show(null, null, null)) {
                    AdStatsUtils.logAdShown(getApplicationContext(), 38);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels both ad loaders and detaches the cursor. changeCursor(null) closes the adapter's
        // current cursor.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (nativeAdLoader != null) {
            nativeAdLoader.cancel();
            nativeAdLoader = null;
        }

        if (interstitialLoader != null) {
            interstitialLoader.cancel();
            interstitialLoader = null;
        }

        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * Flips the mark for one package in the locked and recommend-lock modes and does nothing in
     * unlocked mode. The previous state comes from lockStates, where a missing key counts as
     * unmarked, and the opposite is written to lockColumn. Example: an unmarked app writes 1, then
     * lockStates becomes true, hasChanged is set and the add toast shows. The return value is
     * always true.
     */
    private boolean toggleLock(final String pkgName, final String appName) {
        switch (mode) {
            case MODE_LOCKED:
            case MODE_REC_LOCK:
                Boolean isLocked = Boolean.FALSE;
                if (lockStates.containsKey(pkgName)) {
                    isLocked = lockStates.get(pkgName);
                }

                ContentValues cv = new ContentValues();
                if (isLocked) {
                    cv.put(lockColumn, 0);
                } else {
                    cv.put(lockColumn, 1);

                    if (pageTarget == PAGE_APP_LOCKER) {
                        String id = appName + "_" + pkgName;
                    } else if (pageTarget == PAGE_APP_IGNORE_LIST) {
                        String id = appName + "_" + pkgName;
                        // Only additions to the ignore list are tracked.
                        EventTracker.trackEvent(this, "ignorelist", "add");
                    }
                }

                if (getContentResolver().update(AppsProvider.contentUri, cv, "PACKAGE_NAME='" + pkgName + "'",
                        null) > 0) {
                    // The in-memory state and toast change only when the provider reports an
                    // updated row, so lockStates stays in step with the database.
                    hasChanged = true;
                    lockStates.put(pkgName, !isLocked);
                    Toast.makeText(this, getString(isLocked ? lockedToastRes : unlockedToastRes, appName), Toast.LENGTH_SHORT).show();
                }
                break;
            case MODE_UNLOCKED:
            default:
                break;
        }

        return true;
    }

    /**
     * An ItemHolder event in unlocked mode resumes setup. Without usage access it opens the access
     * screen again; with it, the selection is committed. In other modes the event is ignored.
     */
    public void onEventMainThread(ItemHolder event) {
        if (mode == MODE_UNLOCKED && event != null) {
            final boolean hasPermission = UsageAccessUtils.hasUsageAccess(this);
            if (!hasPermission) {
                startActivity(new Intent(this, CarrotUAG.class));
            } else {
                switchMode(MODE_LOCKED);
            }
        }
    }

    /**
     * A FlagHolder event in unlocked mode either commits the selection or, when not enabled,
     * closes the page. In other modes it is ignored.
     */
    public void onEventMainThread(FlagHolder event) {
        if (mode == MODE_UNLOCKED && event != null) {
            if (event.enabled) {
                switchMode(MODE_LOCKED);
            } else {
                finish();
            }
        }
    }

    /**
     * Per-row view references, cached in the row view's tag by newView so bindView avoids repeated
     * lookups.
     */
    static final class ViewHolder {
        TextView appName;
        ImageView lockButton;
        CheckBox checkBox;
        ImageView appIcon;
        LinearLayout optionLayout;
        View divider;
    }

    /**
     * Reload pipeline. onPreExecute hides the list and shows progress. doInBackground queries the
     * current mode and fills lockStates and selectedPackages. onPostExecute either schedules a
     * retry or rebuilds the header, adapter, buttons and menu, then requests a native ad.
     */
    final class LoadAppsTask extends BaseAsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            // Loads without a search filter, matching the search box that onPreExecute has just
            // cleared.
            Cursor cursor = queryApps("");
            if (cursor != null && cursor.getCount() != 0) {
                listEmpty = false;
            } else {
                listEmpty = true;
            }

            if (cursor != null) {
                // Reads every row once to seed the shared state. The adapter later positions the
                // cursor per row on its own.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    final String pkg = cursor
                            .getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));

                    boolean isRecommended = (cursor.getInt(cursor
                            .getColumnIndexOrThrow("APP_IS_RECOMMENDED_LOCK")) == 1);
                    if (isRecommended) {
                        // Recommended apps are added on every load, so in unlocked mode they start
                        // out ticked.
                        selectedPackages.add(pkg);
                    }

                    final int locked = cursor
                            .getInt(cursor.getColumnIndexOrThrow(lockColumn));
                    // A column value of 1 means marked, and any other value means unmarked.
                    lockStates.put(pkg, locked == 1);

                    cursor.moveToNext();
                }
            }
            return cursor;
        }

        @Override
        protected final void onPreExecute() {
            updateTitle();
            // Hides the buttons and search box and shows the progress layout until onPostExecute
            // decides what to show for the new mode.
            lockButtonLayout.setVisibility(View.GONE);
            searchBoxLayout.setVisibility(View.GONE);
            appList.setVisibility(View.GONE);
            initProgressLayout.setVisibility(View.VISIBLE);
            if (headerView != null) {
                // Removes the previous header so each load leaves exactly one header, or none, in
                // the list.
                appList.removeHeaderView(headerView);
                headerView = null;
            }
            searchEdit.setText("");
            appList.setAdapter(null);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The result is the cursor from doInBackground, possibly null. It goes to the adapter
            // or is closed before a retry.
            final Cursor cursor = (Cursor) result;

            // Retry up to five times while the app table is still empty
            if (listEmpty && (cursor == null || cursor.getCount() == 0)) {
                // Retry trace: the first empty load sets retryCount to 1 and retries after one
                // second. The fifth retry that is also empty sets it to 6 and falls through,
                // showing the empty list. The recommend-lock mode never retries.
                retryCount++;
                if ((mode == MODE_UNLOCKED || mode == MODE_LOCKED) && retryCount <= 5) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadAppsTask().execute();
                        }
                    }, 1000);
                    return;
                }
            }

            // Sets the lock button from the selection seeded during loading. Example: 3
            // recommended apps show a count of 3 and an active button; 0 shows the disabled color
            // and removes the click listener.
            if (mode == MODE_UNLOCKED) {
                if (lockAppNum != null && mode == MODE_UNLOCKED) {
                    int appNum = selectedPackages.size();
                    lockAppNum.setText(getString(R.string.lock_app_num, String.valueOf(appNum)));
                    if (appNum > 0) {
                        lockButtonLayoutInner.setBackgroundResource(R.drawable.guide_start_btn_bg);
                        lockButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Lock order: a lock pattern first, then app lock permission,
                                // then the commit. The first two return through events or a later
                                // click.
                                if (!AppUtils.hasLockPattern(BearSMg.this)) {
                                    Intent patternIntent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null,
                                            BearSMg.this, LockPatternActivity.class);
                                    startActivity(patternIntent);
                                } else {
                                    final boolean hasPermission = UsageAccessUtils.hasUsageAccess(BearSMg.this);
                                    if (!hasPermission) {
                                        startActivity(new Intent(BearSMg.this, CarrotUAG.class));
                                    } else {
                                        switchMode(MODE_LOCKED);
                                    }
                                }
                            }
                        });
                    } else {
                        lockButtonLayoutInner.setBackgroundColor(getResources().getColor(
                                R.color.guide_start_btn_color_disabled));
                        lockButtonLayout.setOnClickListener(null);
                    }
                }
            }

            switch (mode) {
                // The unlocked header shows how many apps are ticked at load time, which is the
                // recommended count from doInBackground.
                case MODE_UNLOCKED: {
                    int appNum = selectedPackages.size();
                    headerView = LayoutInflater.from(BearSMg.this)
                            .inflate(R.layout.apps_status_manager_lv_header, null, false);
                    headerView.setOnClickListener(null);
                    TextView recommendTitle = (TextView) headerView.findViewById(R.id.recommend_app_lock);
                    recommendTitle.setText(getString(R.string.apps_locker_recommend_title,
                            String.valueOf(appNum)));
                }
                break;
                // The locked header has a button to the recommend-lock list and the slots that the
                // native ad callback fills.
                case MODE_LOCKED: {
                    headerView = LayoutInflater.from(BearSMg.this)
                            .inflate(R.layout.apps_status_manager_lv_header_2, null, false);
                    headerView.findViewById(R.id.btn_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This header exists only in locked mode, so mode + 1 always opens
                            // MODE_REC_LOCK.
                            switchMode(mode + 1);
                        }
                    });
                    ((TextView) headerView.findViewById(R.id.btn_tv)).setText(buttonTextRes);

                    // Ad view references are taken from the new header so onAdLoaded binds into
                    // the header now in the list.
                    adContainer = (RelativeLayout) headerView.findViewById(R.id.root);
                    adTitle = (TextView) headerView.findViewById(R.id.whirl_ad_title);
                    adImage = (ImageView) headerView.findViewById(R.id.whirl_ad_image);
                    adMediaView = (MediaView) headerView.findViewById(R.id.whirl_ad_mediaview);
                    adIcon = (ImageView) headerView.findViewById(R.id.whirl_ad_icon);
                    adDesc = (TextView) headerView.findViewById(R.id.whirl_ad_desc);
                    adAction = (TextView) headerView.findViewById(R.id.whirl_ad_action);
                    adChoiceContainer = (LinearLayout) headerView.findViewById(R.id.whirl_ad_choice_container);
                }
                break;
                default:
                    // Recommend-lock mode has no header.
                    headerView = null;
                    break;
            }

            if (headerView != null) {
                appList.addHeaderView(headerView);
            }

            // The adapter is created once and reused. changeCursor closes the cursor from the
            // previous load.
            if (adapter == null) {
                adapter = new AppsAdapter(BearSMg.this, cursor);
            } else {
                adapter.changeCursor(cursor);
            }
            appList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The lock button shows only while picking in unlocked mode, and the search box shows
            // only in the other modes.
            lockButtonLayout.setVisibility(mode != MODE_UNLOCKED ? View.GONE : View.VISIBLE);
            searchBoxLayout.setVisibility(mode != MODE_UNLOCKED ? View.VISIBLE : View.GONE);
            initProgressLayout.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            updateMenuItems();

            // A new native ad load starts after every list load, replacing the previous one.
            // onAdFailed hides the container only if one was bound.
            if (nativeAdLoader != null) {
                nativeAdLoader.cancel();
            }
            // Fills the locked-mode header slots when an ad arrives. The final false argument
            // differs from the interstitial loader created in onCreate.
            nativeAdLoader = new AdLoadTask(BearSMg.this, 39, new AdLoadTask.Callback() {

                @Override
                public void onAdLoaded(AdData adData) {
                    if (adContainer != null) {

                        List<View> clickables = new ArrayList<>();
                        clickables.add(adAction);

                        if (adContainer != null && adMediaView != null) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adMediaView.getLayoutParams();
                            if (lp != null) {
                                // The media is 60% of the screen width minus margin_12, with a
                                // 0.54 height ratio. Example: a 1080 px screen with a 36 px margin
                                // gives w = 648 − 36 = 612 and h = 330.
                                double AD_WITDTH = 0.6;
                                float AD_MEDIA_VIEW_RATIO = 0.54f;
                                int w = (int) (getResources().getDisplayMetrics().widthPixels
                                        * (AD_WITDTH) - getResources()
                                        .getDimensionPixelSize(R.dimen.margin_12));
                                int h = (int) (w * AD_MEDIA_VIEW_RATIO);

                                lp.width = w;
                                lp.height = h;

                                // The container width matches the media width and is centered when
                                // its parent uses LinearLayout or FrameLayout params.
                                ViewGroup.LayoutParams rlp = adContainer.getLayoutParams();
                                rlp.width = w;

                                if (rlp instanceof LinearLayout.LayoutParams) {
                                    ((LinearLayout.LayoutParams) rlp).gravity = Gravity.CENTER;
                                } else if (rlp instanceof FrameLayout.LayoutParams) {
                                    ((FrameLayout.LayoutParams) rlp).gravity = Gravity.CENTER;
                                }
                                adContainer.setLayoutParams(rlp);
                            }
                        }


                        InterstitialAdLoader adLoader = new InterstitialAdLoader(getApplicationContext(), 39);
                        // The container becomes visible and the impression is logged only if show
                        // reports that an ad was placed.
                        if (adLoader.show(adContainer, clickables, null)) {
                            adContainer.setVisibility(View.VISIBLE);
                            AdStatsUtils.logAdShown(getApplicationContext(), 39);
                        }
                    }
                }

                @Override
                public void onAdFailed() {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }, false);
            nativeAdLoader.execute();
        }
    }

    /**
     * Cursor-backed rows. newView inflates a row and caches its ViewHolder; bindView reads the app
     * name and package from the current row and binds either the lock toggle or the checkbox
     * depending on mode.
     */
    public final class AppsAdapter extends CursorAdapter {

        public AppsAdapter(Context context, Cursor c) {
            super(context, c);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.apps_status_manager_list_item, parent,
                    false);

            ViewHolder holder = new ViewHolder();

            holder.appName = (TextView) view.findViewById(R.id.app_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.lockButton = (ImageView) view.findViewById(R.id.lock_button);
            holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
            holder.optionLayout = (LinearLayout) view.findViewById(R.id.app_option_layout);
            holder.divider = view.findViewById(R.id.divider);

            view.setTag(holder);

            return view;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            final String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            final String packageName = cursor.getString(cursor
                    .getColumnIndexOrThrow("PACKAGE_NAME"));

            holder.appName.setText(appName);

            // The tag records the icon URI already loaded, so a recycled row bound to the same
            // package skips a new Picasso request.
            if (holder.appIcon.getTag() == null || !holder.appIcon.getTag().equals("pkg://" + packageName)) {

                Picasso.with(BearSMg.this)
                        .load("pkg://" + packageName).noFade()
                        .fit()
                        .into(holder.appIcon, null);
                holder.appIcon.setTag("pkg://" + packageName);
            }

            switch (mode) {
                case MODE_LOCKED:
                case MODE_REC_LOCK:
                    holder.lockButton.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    updateLockIcon(holder.lockButton, packageName);
                    // Row click toggles the mark and then redraws the icon from lockStates. If the
                    // update failed, the icon stays unchanged.
                    holder.optionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleLock(packageName, appName);
                            updateLockIcon(holder.lockButton, packageName);
                        }
                    });
                    break;
                case MODE_UNLOCKED:
                    holder.lockButton.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // The checkbox state comes from selectedPackages, so recycled rows show the
                    // right state.
                    holder.checkBox.setChecked(selectedPackages.contains(packageName));
                    // Toggles membership in the selection and refreshes the count and lock button
                    // as onPostExecute does. The row click below repeats this so a tap anywhere
                    // works.
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedPackages.contains(packageName)) {
                                selectedPackages.remove(packageName);
                            } else {
                                selectedPackages.add(packageName);
                            }

                            if (lockAppNum != null && mode == MODE_UNLOCKED) {
                                int appNum = selectedPackages.size();
                                lockAppNum.setText(getString(R.string.lock_app_num, String.valueOf(appNum)));

                                if (appNum > 0) {
                                    lockButtonLayoutInner.setBackgroundResource(R.drawable.guide_start_btn_bg);
                                    lockButtonLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!AppUtils.hasLockPattern(BearSMg.this)) {
                                                Intent patternIntent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null,
                                                        BearSMg.this, LockPatternActivity.class);
                                                startActivity(patternIntent);
                                            } else {
                                                final boolean hasPermission = UsageAccessUtils.hasUsageAccess(BearSMg.this);
                                                if (!hasPermission) {
                                                    startActivity(new Intent(BearSMg.this, CarrotUAG.class));
                                                } else {
                                                    switchMode(MODE_LOCKED);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    lockButtonLayoutInner.setBackgroundColor(getResources().getColor(
                                            R.color.guide_start_btn_color_disabled));
                                    lockButtonLayout.setOnClickListener(null);
                                }
                            }

                            // Sets the checkbox from the list after the click has already changed
                            // it, keeping the box and the selection in step.
                            holder.checkBox.setChecked(selectedPackages.contains(packageName));
                        }
                    });
                    // Tapping the whole row has the same effect as tapping the checkbox.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedPackages.contains(packageName)) {
                                selectedPackages.remove(packageName);
                            } else {
                                selectedPackages.add(packageName);
                            }

                            if (lockAppNum != null && mode == MODE_UNLOCKED) {
                                int appNum = selectedPackages.size();
                                lockAppNum.setText(getString(R.string.lock_app_num, String.valueOf(appNum)));

                                if (appNum > 0) {
                                    lockButtonLayoutInner.setBackgroundResource(R.drawable.guide_start_btn_bg);
                                    lockButtonLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!AppUtils.hasLockPattern(BearSMg.this)) {
                                                Intent patternIntent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null,
                                                        BearSMg.this, LockPatternActivity.class);
                                                startActivity(patternIntent);
                                            } else {
                                                final boolean hasPermission = UsageAccessUtils
                                                        .hasUsageAccess(BearSMg.this);
                                                if (!hasPermission) {
                                                    startActivity(new Intent(BearSMg.this, CarrotUAG.class));
                                                } else {
                                                    switchMode(MODE_LOCKED);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    lockButtonLayoutInner.setBackgroundColor(getResources().getColor(
                                            R.color.guide_start_btn_color_disabled));
                                    lockButtonLayout.setOnClickListener(null);
                                }
                            }

                            holder.checkBox.setChecked(selectedPackages.contains(packageName));
                        }
                    });
                    break;
                default:
                    break;
            }

            // The first row of the cursor hides its divider. The position is taken from the
            // cursor, so a list header does not count.
            int pos = cursor.getPosition();
            holder.divider.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Shows the marked or unmarked icon for the two toggle modes, treating a package missing
         * from lockStates as unmarked. In unlocked mode it does nothing.
         */
        private void updateLockIcon(ImageView lockButton, String pkg) {
            switch (mode) {
                case MODE_LOCKED:
                case MODE_REC_LOCK:
                    final boolean isLocked = lockStates.containsKey(pkg) ? lockStates.get(pkg) : false;
                    lockButton.setImageResource(isLocked ? lockedIconRes : unlockedIconRes);
                    break;
                default:
                    break;
            }
        }

    }

}
