package com.bririfen.clean.security.android.boost.anmal;

import android.view.View;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.util.AppUtils;
import com.e.a.m;

/**
 * Maps the animated 0–100 value to bytes freed and drives the memory text and bottom bar.
 */
final class BoostProgressListener implements m.b_2 {
    final HorseBt outer;

    final long total;

    final int maxProgress;

    BoostProgressListener(HorseBt horseBt, long totalMemory) {
        this.outer = horseBt;
        this.total = totalMemory;
        this.maxProgress = 100;
    }

    // update progress UI
    @Override
    public final void a(final m animator) {
        int value = (Integer) animator.h();
        // Long arithmetic, e.g. total 314,572,800 bytes at value 40 gives 125,829,120.
        long mem = value * this.total / this.maxProgress;

        if (outer.bottomProgressBar.getVisibility() == View.GONE) {
            outer.bottomProgressBar.setVisibility(View.VISIBLE);
        }

        String array[] = AppUtils.formatSize(mem);
        String result = array[0] + " " + array[1];
        // update mem text
        AppUtils.setSpannableText(outer, outer.processInfo, 2.5f, array[0], result,
                R.color.white);

        outer.stopButton.setVisibility(View.VISIBLE);
        outer.scanningLayout.setVisibility(View.VISIBLE);
        if (total > 0) {
            // Equals the animated value, e.g. 40.
            int progress = (int) (100 * mem / total);
            outer.bottomProgressBar.setProgress(progress);
        } else {
            int progress;
            // Used when total is zero or negative; 838,860,800 bytes is 800 MiB. Within 5% of it
            // the bar shows 90, at or above it 95.
            if (mem >= 838860800L) {
                progress = 95;
            } else {
                long base = 838860800L;
                long rate = (base - mem) * 100 / base;
                if (rate <= 5) {
                    progress = 90;
                } else {
                    progress = (int) (100 * mem / base);
                }
            }
            outer.bottomProgressBar.setProgress(progress);
        }
    }
}
