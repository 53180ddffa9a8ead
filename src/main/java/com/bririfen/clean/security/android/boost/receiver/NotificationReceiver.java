/*
 * Turns the camera flash on or off as a torch when the notification's torch button broadcasts to
 * this app, and redraws the notification to match. It acts only on the torch action whose "pkg"
 * extra equals this app's package name, so the same action from other apps is ignored. Camera
 * state lives in the shared FlashController singleton. Its camera and parameters fields are reused
 * across broadcasts, so each open and release must keep them in step.
 */
package com.bririfen.clean.security.android.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.bririfen.clean.security.android.boost.dialog.FlashController;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null){
            // The action is compared ignoring case, while the pkg extra must equal the package
            // name exactly.
            if (intent.getAction().equalsIgnoreCase("com.android.notification.shorcut.torch")
                    && intent.getStringExtra("pkg") != null
                    && intent.getStringExtra("pkg").equals(context.getPackageName())) {
                
                FlashController controller = FlashController.getInstance(context);
                // The target state is the inverse of what the controller reports now; for example,
                // a torch that is currently off gives newTorchOn true.
                boolean newTorchOn = !controller.isTorchOn();
                // The notification is redrawn with the new state first; if switching the torch on
                // fails below, it is redrawn as off.
                TorchNotificationBuilder.showTorchNotification(context, newTorchOn);
                
                if (controller.isTorchOn()) {
                    // Switch the torch off and release the camera
                    if (controller.hasFlash && controller.camera != null && controller.parameters != null) {
                        try {
                            controller.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            controller.camera.setParameters(controller.parameters);
                            controller.camera.stopPreview();
                            controller.camera.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The camera reference is cleared even if shutting down threw, so the next
                        // tap opens a fresh camera.
                        controller.camera = null;
                    }
                } else if (controller.hasFlash) {
                    if (controller.camera == null) {
                        try {
                            controller.camera = Camera.open();
                            // Parameters are read here only when none are cached; they are read
                            // again below before the flash mode is set.
                            if (controller.parameters == null) {
                                controller.parameters = controller.camera.getParameters();
                            }
                        } catch (RuntimeException e) {
                            TorchNotificationBuilder.showTorchNotification(context, false);
                        }
                    }
                    // If Camera.open threw above, camera stays null and the torch stays off.
                    if (controller.camera != null && controller.parameters != null) {
                        try {
                            controller.parameters = controller.camera.getParameters();
                            controller.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            controller.camera.setParameters(controller.parameters);
                            controller.camera.startPreview();
                            // The preview texture is set after startPreview. Any exception in this
                            // block releases the camera, clears the field and shows the off state.
                            controller.camera.setPreviewTexture(new SurfaceTexture(0));
                        } catch (Exception e) {
                            controller.camera.release();
                            controller.camera = null;
                            TorchNotificationBuilder.showTorchNotification(context, false);
                        }
                    }
                }
            }
        }
    }
}
