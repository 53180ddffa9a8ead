/*
 * When the clear button is clicked, empties the search field and passes an empty query to
 * TigerBL.access$1900.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.view.View;

final class TigerBL$4 implements View.OnClickListener {
    final TigerBL this$0;

    TigerBL$4(TigerBL activity) {
        this.this$0 = activity;
    }

    public final void onClick(View view) {
        this.this$0.searchInput.setText("");
        TigerBL.access$1900(this.this$0, "");
    }
}
