/*
 * Holds one lazily created controller per process. It records whether the device declares a camera
 * flash and reports torch state from its public camera and parameters fields. isTorchOn is true
 * only when the flash feature exists, both fields are set, and the flash mode is torch.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public final class FlashController {
    private static FlashController instance = null;
    private FlashListener listener;
    public boolean hasFlash;
    public Camera camera;
    public Camera.Parameters parameters;
    Context context;

    public interface FlashListener {
    }

    /**
     * Only the context from the first call is kept. Later calls return the same instance and
     * ignore their argument.
     */
    public static FlashController getInstance(Context context) {
        if (instance == null) {
            instance = new FlashController(context);
        }
        return instance;
    }

    private FlashController(Context context) {
        this.context = context;
        // A null context makes hasFlash false.
        this.hasFlash = this.context == null ? false : this.context.getApplicationContext()
                .getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        this.listener = null;
    }

    /**
     * Calling equals on the constant means a null getFlashMode result gives false instead of
     * throwing.
     */
    public final boolean isTorchOn() {
        boolean isOn = false;
        if (this.hasFlash && this.camera != null && this.parameters != null &&
                Camera.Parameters.FLASH_MODE_TORCH.equals(this.parameters.getFlashMode())) {
            isOn = true;
        }
        return isOn;
    }
}
