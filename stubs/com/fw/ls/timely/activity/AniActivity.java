// Stand-in for com.fw.ls.timely.activity.AniActivity, the maker's lock-screen pass-through page.
// Plain: it starts the intent it carries in "target_intent" and closes.
package com.fw.ls.timely.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AniActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra("target_intent");
        if (target != null) {
            startActivity(target);
        }
        finish();
    }
}
