/*
 * Finishes BoostShortCutActivity when run, reaching it through the done-animation listener it was
 * built with.
 */
package com.bririfen.clean.security.android.boost.activity;

final class BoostShortCutFinishRunnable implements Runnable {
    final BoostShortCutDoneAnimListener parent;

    BoostShortCutFinishRunnable(BoostShortCutDoneAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.finish();
    }
};
