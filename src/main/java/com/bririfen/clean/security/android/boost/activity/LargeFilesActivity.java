/*
 * Finds files of at least 10 MiB under external storage through MediaStore, lists them and deletes
 * the ones the user picks. onCreate binds the views and starts ScanFilesTask, which shows a moving
 * search icon, rebuilds files and totalSize from the cursor in the background, then posts
 * LargeFilesRefreshRunnable after a random 1 to 2 second delay. LargeFilesAdapter draws files and
 * switches between the list and the empty layout. Confirming in either delete dialog leads to
 * DeleteFilesTask, which removes the files on disk. Afterwards it takes them out of files, lowers
 * totalSize, clears the selection and refreshes the summary and the delete button. The state
 * shared by all of these is files, selectedFiles, selectedSize and totalSize.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.BackgroundTask;
import com.bririfen.clean.security.android.boost.dialog.DialogHelper;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.view.DialogBuilder;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class LargeFilesActivity extends BaseActivity {
    /**
     * Length in milliseconds of one sweep of the search icon, in either direction.
     */
    private static final long LARGE_FILE_SCANNING_DISPLAY_DURATION = 1000;
    /**
     * Set by showSingleFileFragment so that the dialog for the tapped file can be reached from the
     * activity.
     */
    DialogBuilder deleteDialog;
    /**
     * Set by showDeleteFilesFragment for the bulk delete confirmation.
     */
    DialogBuilder deleteSelectDialog;

    ImageView deleteBtnImage;

    ListView fileListView;
    View deleteButton;
    View scanLayout;
    View emptyLayout;
    View headerLayout;
    /**
     * Items the user has checked. getView tests membership with contains, and LargeFileItem does
     * not override equals, so this list must hold the same objects that files holds.
     */
    List selectedFiles = new ArrayList();

    TextView sizeText;
    TextView numText;
    TextView selectedNumText;
    /**
     * Byte total of the checked items. updateDeleteButton enables the delete button only while it
     * is above zero.
     */
    long selectedSize = 0;
    /**
     * Scan results in the cursor's order, largest first. This is the adapter's only data source;
     * ScanFilesTask refills it and DeleteFilesTask shrinks it.
     */
    List files = new ArrayList();
    /**
     * Sum of the sizes in files. It is reset on every scan and lowered by the bytes each delete
     * frees.
     */
    long totalSize = 0;
    ObjectAnimator searchAnimator;
    LargeFilesAdapter adapter;
    private View progressLayout;
    private ImageView searchIcon;
    /**
     * Pixel distance the search icon travels in one sweep, read from a dimension resource.
     */
    private int searchHeight;
    private int marginSize;

    private Toolbar toolbar;

    static void setFileIcon(ImageView imageview, String s)
    {
        String s1;
        try
        {
            // The extension keeps its dot and is compared without regard to case. For example,
            // "/sdcard/Clip.MP4" gives ".MP4", which shows the video icon. A path with no dot
            // makes substring start at -1 and throw, so s1 becomes "" and the file gets the
            // generic icon.
            s1 = s.substring(s.lastIndexOf("."), s.length());
        }
        catch (IndexOutOfBoundsException ex)
        {
            s1 = "";
        }
        // Audio extensions are tested first. Each nested test handles one group and falls through
        // to the next group when nothing matches.
        if (!s1.equalsIgnoreCase(".mp3") && !s1.equalsIgnoreCase(".m4a") && !s1.equalsIgnoreCase(".aac") && !s1.equalsIgnoreCase(".wav") && !s1.equalsIgnoreCase(".flac"))
        {
            // Image extensions.
            if (!s1.equalsIgnoreCase(".jpeg") && !s1.equalsIgnoreCase(".jpg") && !s1.equalsIgnoreCase(".png") && !s1.equalsIgnoreCase(".gif") && !s1.equalsIgnoreCase(".tiff"))
            {
                // Video extensions.
                if (!s1.equalsIgnoreCase(".m4v") && !s1.equalsIgnoreCase(".3gp") && !s1.equalsIgnoreCase(".wmv") && !s1.equalsIgnoreCase(".mp4") && !s1.equalsIgnoreCase(".ogg") && !s1.equalsIgnoreCase(".rmvb"))
                {
                    // Package files, then archives, then the document types. Anything left over
                    // gets icon_other_type.
                    if (s1.equalsIgnoreCase(".apk"))
                        imageview.setImageResource(R.drawable.icon_app_large_file);
                    else if (!s1.equalsIgnoreCase(".zip") && !s1.equalsIgnoreCase(".rar") && !s1.equalsIgnoreCase(".tar") && !s1.equalsIgnoreCase(".gz"))
                    {
                        if (s1.equalsIgnoreCase(".txt"))
                            imageview.setImageResource(R.drawable.icon_txt);
                        else if (s1.equalsIgnoreCase(".pdf"))
                            imageview.setImageResource(R.drawable.icon_pdf);
                        else if (s1.equalsIgnoreCase(".doc") || s1.equalsIgnoreCase(".dot"))
                            imageview.setImageResource(R.drawable.icon_doc);
                        else if (s1.equalsIgnoreCase(".xls") || s1.equalsIgnoreCase(".xlt") || s1.equalsIgnoreCase(".xla"))
                            imageview.setImageResource(R.drawable.icon_xls);
                        else if (s1.equalsIgnoreCase(".xml") || s1.equalsIgnoreCase(".html") || s1.equalsIgnoreCase(".epub") || s1.equalsIgnoreCase(".umd"))
                            imageview.setImageResource(R.drawable.icon_doc_default);
                        else if (s1.equalsIgnoreCase(".ppt") || s1.equalsIgnoreCase(".pot") || s1.equalsIgnoreCase(".ppa") || s1.equalsIgnoreCase(".pps"))
                            imageview.setImageResource(R.drawable.icon_ppt);
                        else
                            imageview.setImageResource(R.drawable.icon_other_type);
                    }
                    else
                        imageview.setImageResource(R.drawable.icon_zip);
                }
                else
                    imageview.setImageResource(R.drawable.icon_video);
            }
            else
                imageview.setImageResource(R.drawable.icon_image);
        }
        else
            imageview.setImageResource(R.drawable.icon_music);
    }

    static void showSingleFileFragment(final LargeFilesActivity activity, Context context, final LargeFileItem f) {
        // Splits the path at its last slash to get the folder shown under the size.
        int index = f.path.lastIndexOf('/');
        // For "/sdcard/Download/a.zip" the index is 15, so the folder is "/sdcard/Download". A
        // file directly under "/" (index 0), or a path with no slash (index -1), shows "/"
        // instead.
        String parentDir = index > 0 ? f.path.substring(0, index) : "/";
        String message = AppUtils.formatSize(f.size) + "\n" + context.getString(R.string.path) + parentDir;
        DeleteFileCancelListener cancelListener = new DeleteFileCancelListener(activity);
        DeleteFileConfirmListener deleteListener = new DeleteFileConfirmListener(activity, f, context);
        // The dialog shows the file name as its title, with cancel and delete buttons. The confirm
        // listener holds this item and the context.
        activity.deleteDialog = DialogHelper.showDialog(context, f.name, message, R.string.update_cancel,
                cancelListener, R.string.delete, deleteListener);
    }

    /**
     * Asks before deleting every checked file. The selected list goes to the confirm listener as
     * it is, so what gets deleted is whatever that list holds when the user confirms.
     */
    static void showDeleteFilesFragment(final LargeFilesActivity activity, Context context, final List selected) {
        String s = context.getString(R.string.delete_select_files_msg);
        DeleteSelectedCancelListener cancelListener = new DeleteSelectedCancelListener(activity);
        DeleteSelectedConfirmListener deleteListener = new DeleteSelectedConfirmListener(activity, selected);
        activity.deleteSelectDialog = DialogHelper.showDialog(context,
                context.getString(R.string.delete_select_files_title), s, R.string.update_cancel, cancelListener,
                R.string.delete, deleteListener);
    }

    static void startSearchAnimation(LargeFilesActivity largefilesactivity)
    {
        // Moves the icon down from its resting place by searchHeight pixels.
        largefilesactivity.searchAnimator = ObjectAnimator.ofFloat(largefilesactivity.searchIcon, "translationY", new float[] {
            0.0F, largefilesactivity.searchHeight
        });
        largefilesactivity.searchAnimator.setDuration(LARGE_FILE_SCANNING_DISPLAY_DURATION);
        // Reverse mode plus a huge repeat count makes the icon bounce up and down until the
        // animator is stopped.
        largefilesactivity.searchAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        largefilesactivity.searchAnimator.setRepeatCount(Integer.MAX_VALUE);
        largefilesactivity.searchAnimator.setInterpolator(new LinearInterpolator());
        largefilesactivity.searchAnimator.start();
    }

    static Cursor queryLargeFiles(LargeFilesActivity largefilesactivity)
    {
        // Keeps rows of at least 10485760 bytes (10 MiB) whose _data path starts with the external
        // storage path; the LIKE pattern ends in "%" to match that prefix. Rows come back sorted
        // by size, largest first.
        String s = (new StringBuilder("(_size >= ")).append(10485760L).append(") AND (_data like '").append(Environment.getExternalStorageDirectory().getPath()).append("%')").toString();
        // A null projection returns all columns, so scanFiles can read _data, date_modified,
        // _size, _display_name and title. The result can be null, and scanFiles checks for that.
        Cursor cursor = largefilesactivity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, s, null, "_size DESC");
        return cursor;
    }

    static void updateSummary(LargeFilesActivity largefilesactivity)
    {
        // Joins the first two parts returned by formatSizeParts into one label with no space
        // between them.
        String as[] = AppUtils.formatSizeParts(largefilesactivity.totalSize);
        largefilesactivity.sizeText.setText((new StringBuilder()).append(as[0]).append(as[1]).toString());
        // The count is sent both as the text to highlight and inside the formatted message, so it
        // is drawn in the accent color at 1.125 times the size.
        String count = String.valueOf(largefilesactivity.files.size());
        String message = largefilesactivity.getString(R.string.large_files_num, new Object[] {
            String.valueOf(largefilesactivity.files.size())
        });
        // The count is highlighted inside the formatted message.
        AppUtils.setHighlightText(largefilesactivity, largefilesactivity.numText, 1.125F, count, message, R.color.theme_color_accent);
    }

    static void updateDeleteButton(LargeFilesActivity largefilesactivity)
    {
        largefilesactivity.deleteBtnImage.setVisibility(View.VISIBLE);
        // The button counts as active only while the checked bytes are above zero. If it is
        // inactive, it shows "0", uses the disabled background and has no click listener.
        if (largefilesactivity.selectedSize > 0L)
        {
            largefilesactivity.selectedNumText.setText(String.valueOf(largefilesactivity.selectedFiles.size()));
            largefilesactivity.deleteButton.setBackgroundResource(R.drawable.large_file_delete_bg);
            // A fresh listener is attached on each refresh. Tapping it opens the bulk delete
            // confirmation.
            largefilesactivity.deleteButton.setOnClickListener(new LargeFilesDeleteAllListener(largefilesactivity));
        } else
        {
            largefilesactivity.selectedNumText.setText("0");
            // View.setBackground exists only from API 16, so older releases set the drawable by
            // resource id.
            if (android.os.Build.VERSION.SDK_INT >= 16)
                largefilesactivity.deleteButton.setBackground(largefilesactivity.getResources().getDrawable(R.drawable.large_file_delete_disable));
            else
                largefilesactivity.deleteButton.setBackgroundResource(R.drawable.large_file_delete_disable);
            // Removing the listener makes taps on the disabled button do nothing.
            largefilesactivity.deleteButton.setOnClickListener(null);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_large_files);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.large_files));
        fileListView = (ListView)findViewById(R.id.file_manager_lv);
        deleteButton = findViewById(R.id.delete_btn);
        deleteBtnImage = (ImageView)findViewById(R.id.delete_btn_image);
        progressLayout = findViewById(R.id.init_apk_progress_layout);
        // The progress overlay stays hidden until a delete is running.
        progressLayout.setVisibility(View.GONE);
        headerLayout = findViewById(R.id.header_layout);
        sizeText = (TextView)findViewById(R.id.large_files_size);
        numText = (TextView)findViewById(R.id.large_files_num);
        selectedNumText = (TextView)findViewById(R.id.selected_files_num);
        scanLayout = findViewById(R.id.scan_layout);
        searchIcon = (ImageView)findViewById(R.id.ic_search_line);
        emptyLayout = findViewById(R.id.empty_layout);
        searchHeight = getResources().getDimensionPixelSize(R.dimen.large_file_search_height);
        marginSize = getResources().getDimensionPixelSize(R.dimen.margin_44);
        // The scan starts only after every view field is bound, because ScanFilesTask.onPreExecute
        // uses them right away.
        new ScanFilesTask().execute(new Void[0]);

        Intent i = getIntent();
        // Only an intent whose "target" extra is "large_files" (ignoring case) is checked for a
        // notification source.
        if(i != null && i.getStringExtra("target") != null && i.getStringExtra("target").equalsIgnoreCase("large_files")) {
            String fromNotification = i.getStringExtra("from_notification");
            if (fromNotification != null) {
                // When the screen was opened from the notification, notification 114 is cancelled
                // and the click is reported to two trackers, with the "from_notification" value as
                // the source.
                NotificationHelper.cancelNotification(this, 114, false);
                EventReporter.reportNotificationClick(this, "large_files_notice", fromNotification);
                EventTracker.trackEvent(this, "notification", "click_notice");
            }
        }
	}

    /**
     * Gets its rows from the activity's files list instead of ArrayAdapter's own storage, which is
     * why the adapter is built with no items.
     */
    public final class LargeFilesAdapter extends ArrayAdapter
    {
        final LargeFilesActivity activity = LargeFilesActivity.this;

        @Override
        public final int getCount()
        {
            // Every time the list asks for the count, this also switches the screen: an empty list
            // hides the header, list and delete button and shows the empty layout. With at least
            // one file it does the reverse.
            int s = files.size();
            if(s == 0){
                headerLayout.setVisibility(View.GONE);
                fileListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }else{

                headerLayout.setVisibility(View.VISIBLE);
                fileListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);

            }
            return s;
        }

        @Override
        public final View getView(final int position, View view, ViewGroup viewgroup)
        {
            ViewHolder viewholder;
            // Rows are looked up in files by position, so files must not change size between
            // getCount and getView.
            final LargeFileItem item = (LargeFileItem)files.get(position);
            if (view == null)
            {
                viewholder = new ViewHolder();
                view = LayoutInflater.from(LargeFilesActivity.this).inflate(R.layout.large_files_list_item, viewgroup, false);
                viewholder.name = (TextView)view.findViewById(R.id.name);
                viewholder.size = (TextView)view.findViewById(R.id.size);
                viewholder.time = (TextView)view.findViewById(R.id.time);
                viewholder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
                viewholder.icon = (ImageView)view.findViewById(R.id.file_icon);
                viewholder.optionLayout = (LinearLayout)view.findViewById(R.id.app_option_layout);
                viewholder.divider = view.findViewById(R.id.divider);
                view.setTag(viewholder);
            } else
            {
                viewholder = (ViewHolder)view.getTag();
            }
            if (item != null)
            {
                viewholder.name.setText(item.name);
                viewholder.time.setText(item.time);
                // The icon's tag remembers which path it last showed. A recycled row that shows
                // the same file skips the extension lookup.
                if((viewholder.icon.getTag() == null) || (!viewholder.icon.getTag().equals(item.path))){
                    LargeFilesActivity.setFileIcon(viewholder.icon, item.path);
                    viewholder.icon.setTag(item.path);
                }
                viewholder.size.setText(AppUtils.formatSize(item.size));
                viewholder.checkBox.setVisibility(View.VISIBLE);
                // The check state is set again from selectedFiles on every bind, because recycled
                // rows still carry the previous row's state.
                viewholder.checkBox.setChecked(selectedFiles.contains(item));
                // New listeners are attached on each bind so that taps reach the item this row now
                // shows, not the one it showed before.
                viewholder.checkBox.setOnClickListener(new LargeFileCheckBoxClickListener(this, item));
                // The top row has no divider.
                viewholder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                view.setOnClickListener(new LargeFileItemClickListener(this, item));
                view.setOnLongClickListener(new LargeFileItemLongClickListener(this, item));
            }
            return view;
        }

        public LargeFilesAdapter(Context context)
        {
            super(context, R.layout.large_files_list_item);
        }
    }

    /**
     * Holds a row's child views so they are looked up once, when the row is inflated.
     */
    static final class ViewHolder
    {
        TextView name;
        TextView size;
        TextView time;
        ImageView icon;
        CheckBox checkBox;
        LinearLayout optionLayout;
        View divider;
    }

    /**
     * One large file found by the scan. time is already formatted for display and size is in
     * bytes.
     */
    final class LargeFileItem
    {
        String name;
        long size;
        String path;
        String time;

        public LargeFileItem(String name, long size, String path, String time)
        {
            this.name = name;
            this.size = size;
            this.path = path;
            this.time = time;
        }
    }

    /**
     * Deletes the given items in the background and returns the bytes removed. Items that could
     * not be deleted are dropped from the given list, which is then removed from files, so it
     * must hold the item objects that files holds.
     */
    final class DeleteFilesTask extends BackgroundTask
    {

        /**
         * The caller's list, not the activity's files. Failed items are removed from it during the
         * background pass, and onPostExecute then takes what remains out of the activity's files.
         */
        private List files;

        @Override
        protected final void onPreExecute()
        {
            // Shows the progress overlay for the length of the delete.
            progressLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Adds up the sizes of the files that were removed. After each successful delete it asks
         * the media scanner to update that path and sends one analytics event tagged with the
         * file's extension.
         */
        private Long deleteSelectedFiles()
        {
            long i = 0;
            try {
                // iterator.remove is called on failure, so the list passed in must support
                // removal.
                for (Iterator iterator = files.iterator(); iterator.hasNext();) {
                    LargeFileItem f = (LargeFileItem) iterator.next();
                    // A file that could not be deleted stays listed and is not counted as freed.
                    if (LargeFilesActivity.deleteFile(LargeFilesActivity.this, f.path) != 0) {
                        iterator.remove();
                        continue;
                    }
                    // Rescanning the deleted path lets MediaStore drop the row, so the next query
                    // stops listing the file.
                    LargeFilesActivity.scanFile(f.path, LargeFilesActivity.this);
                    // A file counts as freed with the size MediaStore reported, not a size
                    // measured on disk.
                    i = i + f.size;
                    LargeFilesActivity activity = LargeFilesActivity.this;
                    String path = f.path;
                    int dotIndex;
                    String extension;
                    // extension after the last dot, or "null" when there is none
                    if (path != null && path.length() > 0 && (dotIndex = path.lastIndexOf('.')) >= 0
                            && dotIndex < path.length() - 1)
                        extension = path.substring(dotIndex + 1);
                    else
                        extension = "null";
                    if (activity != null) {
                        try {
                            // A failure while tracking is ignored so that it cannot stop the
                            // deletes.
                            AnalyticsTracker.getInstance(activity).trackEvent("largefiles", "large_files_delete", extension);
                        } catch (Exception e) {
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // The sum is boxed because doInBackground returns Object.
            return Long.valueOf(i);
        }

        @Override
        protected final Object doInBackground()
        {
            return deleteSelectedFiles();
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            Long deletedSize = (Long)obj;
            // Lowers the header total by the freed bytes before it is shown again.
            totalSize = totalSize - deletedSize.longValue();
            // removeAll compares by identity here, so only the exact item objects that were
            // deleted leave the list.
            LargeFilesActivity.this.files.removeAll(files);
            adapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(LargeFilesActivity.this, getString(R.string.deleted_toast, new Object[] {
                AppUtils.formatSize(deletedSize.longValue())
            }), Toast.LENGTH_SHORT).show();
            // The selection is cleared as a whole after the delete, and selectedSize is reset with
            // it, so the button goes back to disabled.
            selectedFiles.clear();
            selectedSize = 0;
            updateSummary(LargeFilesActivity.this);
            updateDeleteButton(LargeFilesActivity.this);
        }

        public DeleteFilesTask(List list)
        {
            files = list;
        }
    }

    final class ScanFilesTask extends BackgroundTask
    {
        final LargeFilesActivity activity = LargeFilesActivity.this;

        @Override
        protected final void onPreExecute()
        {
            // Hides the header, list and delete button and shows the scan layout with its
            // animation while the query runs.
            headerLayout.setVisibility(View.GONE);
            deleteBtnImage.setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= 16)
                deleteButton.setBackground(getResources().getDrawable(R.drawable.large_file_delete_disable));
            else
                deleteButton.setBackgroundResource(R.drawable.large_file_delete_disable);
            deleteButton.setOnClickListener(null);
            deleteButton.setVisibility(View.GONE);
            fileListView.setVisibility(View.GONE);
            scanLayout.setVisibility(View.VISIBLE);
            LargeFilesActivity.startSearchAnimation(LargeFilesActivity.this);
        }

        /**
         * Clears files and totalSize, then adds one item for each cursor row whose file still
         * exists on disk. It returns null in every case.
         */
        private Void scanFiles()
        {
            Cursor cursor = LargeFilesActivity.queryLargeFiles(LargeFilesActivity.this);
            totalSize = 0L;
            files.clear();
            if (cursor != null){
                try{
                    if (cursor.moveToFirst()){
                        do{
                            String s = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            String lastModified = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                            long cursorSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                            // Rows for files that are gone from disk are skipped and left out of
                            // totalSize.
                            if(new File(s).exists()){
                                String s1 = LargeFilesActivity.getFileName(s);
                                // The name comes from the path first. If that is empty, it comes
                                // from _display_name, and if that is also empty, from title.
                                if (TextUtils.isEmpty(s1)){
                                    s1 = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                    if (TextUtils.isEmpty(s1))
                                        s1 = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                }
                                // date_modified is stored in seconds, so it is multiplied by 1000
                                // to get the milliseconds formatTime expects.
                                files.add(new LargeFileItem(s1, cursorSize, s, AppUtils.formatTime(Long.valueOf(lastModified).longValue() * 1000L)));
                                totalSize = totalSize + cursorSize;
                            }
                        }
                        while (cursor.moveToNext());
                    }
                }
                catch (Exception exception) {
                    // On an error the rows read so far stay in files and totalSize. The cursor is
                    // closed here, and again in finally.
                    if (cursor != null)
                        cursor.close();
                    return null;
                }
                finally
                {
                    if (cursor != null)
                        cursor.close();
                }
            }
            return null;
        }

        @Override
        protected final Object doInBackground()
        {
            return scanFiles();
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            // Waits a random 1000 to 1999 ms (nextInt(1000) is 0 to 999, plus 1000) before posting
            // LargeFilesRefreshRunnable, which receives this task.
            int i = (new Random()).nextInt(1000) + 1000;
            (new Handler()).postDelayed(new LargeFilesRefreshRunnable(this), i);
        }
    }

    //获取文件名称
    public static String getFileName(String filePath) {
        // Returns the part after the last slash, so "/sdcard/a.mp4" gives "a.mp4". A path ending
        // in "/" gives "", which makes scanFiles fall back to the display name.
        if (filePath == null) {
            return null;
        } else {
            int index = 0;
            if (filePath.contains("/"))
                index = filePath.lastIndexOf("/");
            if (index >= 0)
                return filePath.substring(index + 1);
            else
                return "";
        }
    }

    public static void scanFile(String path, Context context) {
        try {
            // From API 19 the single path goes to MediaScannerConnection. Older releases send a
            // media-mounted broadcast with the file's URI. Any exception is ignored.
            if(Build.VERSION.SDK_INT >= 19){
                MediaScannerConnection.scanFile(context,new String[]{path},null,new EmptyMediaScanListener());
            }else{
                File file=new File(path);
                Uri contentUri=Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,contentUri));
            }
        } catch (Exception e) {
        }
    }

    /**
     *
     * @param filePath  文件绝对路径
     *
     * @return int   0：删除成功  -1：删除失败
     */
    public static int deleteFile(Context context, String filePath) {
        // A regular file is deleted directly. A readable directory is emptied depth-first and then
        // deleted. A missing path or an unreadable directory returns -1.
        int result = 0;
        File file = new File(filePath);


        if(file.exists() && file.isFile()) {

            result = file.delete() ? 0 : -1;
        } else if(file.exists() && file.isDirectory() && file.canRead()){

            String[] children = file.list();
            // An empty directory is deleted at once. A null from list() skips the child loop and
            // goes on to the final delete attempt.
            if(children != null && children.length== 0){

                result = file.delete() ? 0 : -1;

            }else{


                if(children!= null && children.length > 0) {

                    // Results for the children are not checked. Whether the directory itself can
                    // be deleted afterwards decides what is returned.
                    for(int count = 0; count < children.length; ++count) {
                        File childrenFile = new File(file.getAbsolutePath() + "/" + children[count]);
                        if(childrenFile.isDirectory()) {
                            deleteFile(context, childrenFile.getAbsolutePath());
                        } else if(childrenFile.isFile()) {
                            childrenFile.delete();
                        }
                    }
                }
                // If the directory is already gone at this point, result stays 0.
                if(file.exists()) {
                    result = file.delete() ? 0 : -1;
                }
            }

        } else {
            result = -1;
        }

        return result;
    }

}
