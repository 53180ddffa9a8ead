/*
 * Builds a single-choice list dialog whose checked row mirrors the integer stored under
 * "trigger_method" in the SwipeSettings preferences. The constructor reads the stored index to
 * pre-check a row. A tap writes the tapped position back and closes the dialog, so a stored value
 * written here is a position in swipe_trigger_methods.
 */
package com.bririfen.clean.security.android.boost.traff;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririfen.clean.security.android.boost.R;
import com.fw.si.settings.SwipeSettings;

/**
 * Picks how the swipe panel is opened. The choice is kept in the swipe module's settings under
 * "trigger_method"; the caller sizes the window (dialogWidth wide) and shows baseDialog.
 */
public class SwipeTriggerDialog {

    public Dialog baseDialog;
    public int dialogWidth;

    public SwipeTriggerDialog(Activity activity) {
        // Five sixths of the screen width, computed by multiplying before dividing. For example, a
        // 1080 px wide screen gives 1080 * 5 / 6 = 900 px.
        dialogWidth = activity.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        final SharedPreferences prefs = SwipeSettings.getInstance().prefs;
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice,
                activity.getResources().getStringArray(R.array.swipe_trigger_methods)));
        // With nothing stored yet, the first row (index 0) is checked.
        list.setItemChecked(prefs.getInt("trigger_method", 0), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is written with apply, so the write does not wait for disk before
                // the dialog closes.
                prefs.edit().putInt("trigger_method", position).apply();
                // baseDialog is assigned later in this constructor. The listener only runs on a
                // tap, which needs the shown dialog, so the field is set by then.
                baseDialog.dismiss();
            }
        });
        baseDialog = new Dialog(activity);
        baseDialog.setTitle(R.string.swipe_trigger_method);
        baseDialog.setContentView(list);
    }
}
