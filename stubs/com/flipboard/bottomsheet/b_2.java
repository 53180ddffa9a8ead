// Stand-in for com.flipboard.bottomsheet.b (named b_2 in this source): the sheet-dismissed listener
// (j) under another name.
package com.flipboard.bottomsheet;

public interface b_2 extends j {
}
