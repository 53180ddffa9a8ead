/*
 * Produces one frame of the radar sweep. While the view is not stopped, it advances the angle by
 * angleStep, rebuilds the rotation matrix about the centre, asks for a redraw and schedules the
 * view's rotateRunnable 10 ms later.
 */
package com.bririfen.clean.security.android.boost.view;

import android.graphics.Matrix;

final class RadarRotateRunnable implements Runnable {
    final RadarScanView radarView;

    RadarRotateRunnable(RadarScanView view) {
        radarView = view;
    }

    public final void run() {
        if (!radarView.stopped) {
            radarView.angle += radarView.angleStep;
            radarView.matrix = new Matrix();
            radarView.matrix.postRotate(radarView.angle, radarView.centerX, radarView.centerY);//设置扇形扫面旋转角度
            radarView.postInvalidate();
            // Setting stopped ends the loop at the next run, because nothing is rescheduled then.
            radarView.handler.postDelayed(radarView.rotateRunnable, 10);
        }
    }
}
