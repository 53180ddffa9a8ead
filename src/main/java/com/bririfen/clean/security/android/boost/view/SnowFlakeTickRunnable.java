/*
 * Runs one tick for the snow-flake group. Unless the group is stopped, it increments tickCount
 * before calling onTick, so onTick sees the updated count.
 */
package com.bririfen.clean.security.android.boost.view;

final class SnowFlakeTickRunnable implements Runnable {
    final SnowFlakeViewGroup group;

    SnowFlakeTickRunnable(SnowFlakeViewGroup group) {
        this.group = group;
    }

    public final void run() {
        if (!group.stopped) {
            group.tickCount++;
            SnowFlakeViewGroup.onTick(group);
        }
    }
}
