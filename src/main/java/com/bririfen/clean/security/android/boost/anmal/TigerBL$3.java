/*
 * Handles key presses on the search field: a key-down with key code 66 passes the current text to
 * TigerBL.access$1900, hides the keyboard and is reported as handled.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.view.KeyEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class TigerBL$3 implements View.OnKeyListener {
    final TigerBL this$0;

    TigerBL$3(TigerBL activity) {
        this.this$0 = activity;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Any other key or action returns false, so the view's default handling goes on. Code 66
        // is consumed even when searchInput is null.
        if(event.getAction() == 0) {
            if(keyCode == 66) {
                if(this.this$0.searchInput != null) {
                    String query = this.this$0.searchInput.getText().toString();
                    TigerBL.access$1900(this.this$0, query);
                    AppUtils.hideKeyboard(this.this$0);
                }

                handled = true;
            }
        }

        return handled;
    }
}
