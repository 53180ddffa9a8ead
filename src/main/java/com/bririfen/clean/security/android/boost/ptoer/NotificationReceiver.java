/*
 * Toggles the camera flash as a torch when the torch shortcut broadcast carries this app's own
 * package name in its "pkg" extra. The FlashController singleton holds the camera, its parameters
 * and whether the device has a flash, and its isTorchOn result decides whether this branch
 * switches the torch off or on. Switching off sets the flash mode off, stops the preview, releases
 * the camera and clears the reference. Switching on opens the camera if needed, sets torch mode
 * and starts a preview. TorchNotificationBuilder redraws the notification to match.
 */
package com.bririfen.clean.security.android.boost.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.bririfen.clean.security.android.boost.dialog.FlashController;
import com.bririfen.clean.security.android.boost.receiver.TorchNotificationBuilder;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("com.android.notification.shorcut.torch")) {
                String pkg = intent.getStringExtra("pkg");
                if (pkg != null) {
                    // Broadcasts that name another package are ignored, so only the notification
                    // built with this app's name toggles the torch.
                    if (pkg.equals(context.getPackageName())) {
                        FlashController flashlightHelper = FlashController.getInstance(context);
                        // The notification is flipped before the camera is touched; if switching
                        // the torch on fails below, it is redrawn as off.
                        TorchNotificationBuilder.showTorchNotification(context, !flashlightHelper.isTorchOn());
                        if (flashlightHelper.isTorchOn()) {
                            if (flashlightHelper.hasFlash && flashlightHelper.camera != null
                                    && flashlightHelper.parameters != null) {
                                try {
                                    flashlightHelper.parameters.setFlashMode("off");
                                    flashlightHelper.camera.setParameters(flashlightHelper.parameters);
                                    flashlightHelper.camera.stopPreview();
                                    flashlightHelper.camera.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The reference is cleared even when releasing threw, so the next
                                // switch-on opens a fresh camera instead of reusing the old one.
                                flashlightHelper.camera = null;
                            }
                        } else {
                            if (flashlightHelper.hasFlash) {
                                // An existing camera is reused. Parameters are fetched here only
                                // when none were stored, but they are read again below before
                                // torch mode is set.
                                if (flashlightHelper.camera == null) {
                                    try {
                                        flashlightHelper.camera = Camera.open();
                                        if (flashlightHelper.parameters == null) {
                                            flashlightHelper.parameters = flashlightHelper.camera.getParameters();
                                        }
                                    } catch (RuntimeException e) {
                                        // Camera.open throws a RuntimeException when the camera is
                                        // busy or unavailable. The camera then stays null, so the
                                        // block below is skipped.
                                        TorchNotificationBuilder.showTorchNotification(context, false);
                                    }
                                }
                                if (flashlightHelper.camera != null && flashlightHelper.parameters != null) {
                                    try {
                                        // Fresh parameters are read from the open camera, so torch
                                        // mode is applied on top of its current settings.
                                        flashlightHelper.parameters = flashlightHelper.camera.getParameters();
                                        flashlightHelper.parameters.setFlashMode("torch");
                                        flashlightHelper.camera.setParameters(flashlightHelper.parameters);
                                        flashlightHelper.camera.startPreview();
                                        // A texture named 0 gives the preview a target. On any
                                        // failure the camera is released and the torch shown off.
                                        flashlightHelper.camera.setPreviewTexture(new SurfaceTexture(0));
                                    } catch (Exception e) {
                                        flashlightHelper.camera.release();
                                        flashlightHelper.camera = null;
                                        TorchNotificationBuilder.showTorchNotification(context, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
