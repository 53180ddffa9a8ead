// Stand-in for the maker's balloon view (com.fw.basemodules.view.AudiBlV): a plain FrameLayout that
// is expanded or not.
package com.fw.basemodules.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AudiBlV extends FrameLayout {
    public boolean expanded;

    public AudiBlV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
