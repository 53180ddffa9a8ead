/*
 * Starts the activity picked from the side menu once the posted delay has passed. The guide screen
 * gets a "page_from" extra that marks the menu as its source, and any other class opens through a
 * plain explicit intent.
 */
package com.bririfen.clean.security.android.boost.fragment;

import android.content.Intent;

import com.bririfen.clean.security.android.boost.activity.NotificationCleanerGuideActivity;

final class NavigateRunnable implements Runnable
{
    final SideNavigationFragment fragment;
    final Class targetActivity;
    
    NavigateRunnable(final SideNavigationFragment fragment, final Class targetActivity) {
        this.fragment = fragment;
        this.targetActivity = targetActivity;
    }
    
    @Override
    public final void run() {
        // Only an exact class match gets the extra. This branch builds its intent from the
        // fragment's context, while the general path uses its activity.
        if (this.targetActivity.equals(NotificationCleanerGuideActivity.class)) {
            final Intent intent = new Intent(this.fragment.getContext(), NotificationCleanerGuideActivity.class);
            intent.putExtra("page_from", "slide_menu");
            this.fragment.startActivity(intent);
            return;
        }
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), this.targetActivity));
    }
}
