/*
 * Watches the search input of TigerBL. The clear button's visibility follows whether the field has
 * text, and after every change the whole current text is passed to TigerBL.access$1900.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.text.Editable;
import android.text.TextWatcher;

final class TigerBL$2 implements TextWatcher {
    final TigerBL this$0;

    TigerBL$2(TigerBL activity) {
        this.this$0 = activity;
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // The clear button gets visibility 0 while text is present and 4 once the field is empty.
        if(text.length() > 0) {
            this.this$0.clearButton.setVisibility(0);
        } else {
            this.this$0.clearButton.setVisibility(4);
        }

    }

    public final void afterTextChanged(Editable editable) {
        TigerBL.access$1900(this.this$0, this.this$0.searchInput.getText().toString());
    }
}
