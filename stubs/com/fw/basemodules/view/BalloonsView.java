// Stand-in for the maker's balloon view (com.fw.basemodules.view.BalloonsView): a plain FrameLayout;
// hide() takes the shown balloon away.
package com.fw.basemodules.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BalloonsView extends FrameLayout {
    public boolean shown;

    public BalloonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide(boolean animate) {
        shown = false;
        setVisibility(GONE);
    }
}
