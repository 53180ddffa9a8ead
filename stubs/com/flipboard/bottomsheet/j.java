// Stand-in for Flipboard BottomSheet's OnSheetDismissedListener (obfuscated
// com.flipboard.bottomsheet.j, as this modified copy calls it): a() runs when the sheet is dismissed.
package com.flipboard.bottomsheet;

public interface j {
    void a();
}
