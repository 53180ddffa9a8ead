/*
 * Ties the result list to a slide animation: at its start a new EntryAdapter over the activity's
 * entries is set on the list view, and at its end the list is rebuilt from buildEntries when no
 * type 1 item is present but an ad view from FacebookAdWrapper has arrived.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.animation.Animation;

final class BoostFinishSlideAnimListener implements Animation.AnimationListener {
    final BoostFinishResultTask parent;

    BoostFinishSlideAnimListener(BoostFinishResultTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (parent.activity.entryAdapter != null) {
            BoostFinishActivity.EntryAdapter adapter = parent.activity.entryAdapter;
            boolean contains = false;

            // A null item list counts as holding no type 1 entry.
            if (adapter.items != null) {
                for ( BoostFinishActivity.EntryItem item : adapter.items ) {
                    if (item.type == 1) {
                        contains = true;
                        break;
                    }
                }
            }

            if ( !contains && (parent.activity.facebookNativeAd != null) ) {
                parent.activity.entryAdapter.setItems( parent.activity.buildEntries() );
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.activity.entryAdapter = parent.activity.new EntryAdapter(parent.activity.entries);
        parent.activity.listView.setAdapter(parent.activity.entryAdapter);
    }
};
