/*
 * Reads the notification-access state once in onCreate to set the switch, its status text and
 * whether the app list shows, then hands switch, search and list events to separate listener
 * classes. The list is a CursorAdapter over AppsProvider rows. filter rebuilds the query from the
 * search text and swaps in the new cursor, and setIntercept writes one row and runs filter again
 * so the check marks match the stored values. The adapter owns every cursor it is given, and
 * onDestroy releases the last one.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.squareup.picasso.Picasso;

/**
 * Notification-cleaner settings: the cleaner's on/off switch and, while it is on, the installed
 * apps with a check for each app whose notifications are intercepted (APP_IS_INTERCEPT_NOTIFICATION
 * in AppsProvider), searchable by name.
 */
public class NotificationCleanerBlackListActivity extends BaseActivity {
    View blackListLayout;
    TextView switchStatusText;
    EditText searchEditText;
    View clearButton;
    private ListView listView;
    private AppsAdapter adapter;

    /**
     * Cached child views of one row, stored in the row's tag so bindView avoids findViewById on
     * recycled rows.
     */
    static final class ViewHolder {
        ImageView iconView;
        TextView titleView;
        CheckBox checkBox;
    }

    /**
     * Starts with no cursor and flags 0, so it registers no observer on the data; rows change only
     * when filter swaps in a new cursor.
     */
    final class AppsAdapter extends CursorAdapter {
        AppsAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.notification_black_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
            holder.titleView = (TextView) view.findViewById(R.id.app_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
            return view;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            // The column lookups throw IllegalArgumentException if the provider's result lacks
            // PACKAGE_NAME, APP_NAME or APP_IS_INTERCEPT_NOTIFICATION.
            final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            holder.titleView.setText(cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME")));
            // Picasso loads into the recycled ImageView, replacing any earlier request still
            // pending for that view.
            Picasso.with(context).load("pkg://" + packageName).into(holder.iconView);
            // Only a stored 1 counts as checked; any other value shows as unchecked.
            holder.checkBox.setChecked(cursor.getInt(cursor.getColumnIndexOrThrow("APP_IS_INTERCEPT_NOTIFICATION")) == 1);
            // The whole row takes the tap and writes the inverse of the shown check state; the
            // check box is not toggled here but redrawn from the new cursor.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntercept(packageName, !holder.checkBox.isChecked());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_cleaner_black_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.notification_cleaner));

        SwitchCompat enableSwitch = (SwitchCompat) findViewById(R.id.notification_switch);
        switchStatusText = (TextView) findViewById(R.id.switch_status);
        blackListLayout = findViewById(R.id.black_list_layout);
        searchEditText = (EditText) findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.search_clear);
        listView = (ListView) findViewById(R.id.black_list_lv);

        boolean enabled = NotificationAccessChecker.isEnabled(this);
        enableSwitch.setChecked(enabled);
        blackListLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        switchStatusText.setText(enabled ? R.string.notification_switch_status_on : R.string.notification_switch_status_off);
        enableSwitch.setOnCheckedChangeListener(new NotificationBlackListSwitchListener(this));

        searchEditText.addTextChangedListener(new NotificationBlackListTextWatcher(this));
        searchEditText.setOnKeyListener(new NotificationBlackListKeyListener(this));
        clearButton.setOnClickListener(new NotificationBlackListClearClickListener(this));
        listView.setOnTouchListener(new NotificationBlackListTouchListener(this));

        adapter = new AppsAdapter(this);
        listView.setAdapter(adapter);
        // An empty search lists every installed app except this one.
        filter("");
    }

    /** Lists the installed apps other than this one whose name contains search. */
    final void filter(String search) {
        // For example, searching "cam" adds APP_NAME LIKE ? with the arguments {own package,
        // "%cam%"}, matching any name that contains "cam".
        String selection = "APP_IS_UNINSTALL = 0 AND PACKAGE_NAME != ?";
        String[] args = new String[]{getPackageName()};
        if (!TextUtils.isEmpty(search)) {
            selection += " AND APP_NAME LIKE ?";
            args = new String[]{getPackageName(), "%" + search + "%"};
        }
        // changeCursor closes the previous cursor, so cursors from earlier searches are released;
        // the query runs on the calling thread.
        adapter.changeCursor(getContentResolver().query(AppsProvider.contentUri, null, selection, args, "APP_NAME ASC"));
    }

    final void setIntercept(String packageName, boolean intercept) {
        ContentValues values = new ContentValues();
        values.put("APP_IS_INTERCEPT_NOTIFICATION", intercept ? 1 : 0);
        // Every row with this package name is updated; the list is then queried again with the
        // current search text so the edited row redraws.
        getContentResolver().update(AppsProvider.contentUri, values, "PACKAGE_NAME=?", new String[]{packageName});
        filter(searchEditText.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Passing null closes the last cursor before the activity goes away.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
