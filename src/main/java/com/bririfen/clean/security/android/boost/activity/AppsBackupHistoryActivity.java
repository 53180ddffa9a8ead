package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.DialogHelper;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;
import com.bririfen.clean.security.android.boost.view.ConfirmDialog;
import com.bririfen.clean.security.android.boost.view.DialogBuilder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Lists the APK backups recorded in BackupAppsProvider, newest first. A row opens an action sheet
 * to restore (install) or delete that backup; the menu clears every backup file and record.
 */
public class AppsBackupHistoryActivity extends BaseActivity {
    private Toolbar toolbar;
    ListView listView;
    BackupHistoryAdapter adapter;
    DialogBuilder actionDialog;

    /**
     * Rows of the history list. The list follows the provider: deletes requery it.
     */
    final class BackupHistoryAdapter extends CursorAdapter {
        final AppsBackupHistoryActivity activity = AppsBackupHistoryActivity.this;

        BackupHistoryAdapter(Context context, Cursor cursor) {
            super(context, cursor, true);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.apps_backup_history_item, parent, false);
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            final String path = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
            ((TextView) view.findViewById(R.id.name)).setText(name);
            ((TextView) view.findViewById(R.id.version)).setText("V" + cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION")));
            ((TextView) view.findViewById(R.id.size)).setText(cursor.getString(cursor.getColumnIndexOrThrow("APP_SIZE")));
            ((TextView) view.findViewById(R.id.backup_time)).setText(cursor.getString(cursor.getColumnIndexOrThrow("APP_LAST_MODI")));
            Picasso.with(context).load("pkg://" + packageName).into((ImageView) view.findViewById(R.id.icon));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.addItem(R.drawable.ic_action_backup, R.string.backup_restore,
                            new BackupRestoreClickListener(BackupHistoryAdapter.this, path, name, packageName, dialog));
                    dialog.addItem(R.drawable.ic_action_delete_black, R.string.delete,
                            new BackupFileDeleteClickListener(BackupHistoryAdapter.this, path, dialog));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_backup_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.apps_manager_backup_history));
        listView = (ListView) findViewById(R.id.backup_history_lv);
        listView.setEmptyView(findViewById(R.id.backup_history_empty));
        Cursor cursor = getContentResolver().query(BackupAppsProvider.contentUri, null, null, null, "_id DESC");
        adapter = new BackupHistoryAdapter(this, cursor);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apps_backup_history_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_backup_clear) {
            actionDialog = DialogHelper.showDialog(this, null, getString(R.string.backup_clear_history_msg),
                    R.string.cancel, new BackupHistoryDismissClickListener(this),
                    R.string.ok, new BackupHistoryActionClickListener(this, 1, null, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.changeCursor(null);
    }

    /**
     * Deletes every backup file and record off the main thread; the list empties when the
     * provider reports the change.
     */
    final void clearHistory() {
        Executors.newSingleThreadExecutor().execute(new BackupFilesCleanTask(this));
    }

    /**
     * A backup of an app that is installed asks first; otherwise it is installed at once.
     */
    final void restoreBackup(String path, String name, String packageName) {
        if (AppUtils.isInstalled(this, packageName)) {
            actionDialog = DialogHelper.showDialog(this, name, getString(R.string.backup_restore_installed_msg),
                    R.string.cancel, new BackupHistoryDismissClickListener(this),
                    R.string.ok, new BackupHistoryActionClickListener(this, 2, path, name));
        } else {
            installBackup(path, name);
        }
    }

    /**
     * Opens the system installer for the backup file.
     */
    final void installBackup(String path, String name) {
        File file = new File(path);
        if (file.exists()) {
            AppUtils.installApk(this, file);
        } else {
            Toast.makeText(this, getString(R.string.backup_file_not_found, name), Toast.LENGTH_SHORT).show();
        }
    }
}
