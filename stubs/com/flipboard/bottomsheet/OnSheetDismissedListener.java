// Stand-in for Flipboard BottomSheet's OnSheetDismissedListener, as this modified copy calls it: a()
// runs when the sheet is dismissed.
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void a();
}
