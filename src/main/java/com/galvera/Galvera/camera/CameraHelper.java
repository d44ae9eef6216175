/*
 * Picks a front-facing camera and a capture size for it using the legacy android.hardware.Camera
 * API. Both helpers return null when nothing fits, so callers must check the result.
 */
package com.galvera.Galvera.camera;

import android.hardware.Camera;

import java.util.List;

public final class CameraHelper {
    /**
     * An exact 640x480 entry wins at once. Otherwise the last entry whose width lies strictly
     * between 320 and 720 wins. For example, 1280x720, 480x360, 352x288 yields 352x288. A null
     * camera or no match gives null.
     */
    public static Camera.Size selectPreviewSize(Camera camera, boolean previewOnly) {
        Camera.Size selected = null;
        if (camera != null) {
            List<Camera.Size> videoSizes = null;
            if (!previewOnly) {
                videoSizes = camera.getParameters().getSupportedVideoSizes();
            }
            // When previewOnly is true, or the device reports no separate video sizes, the preview
            // size list is used instead.
            if (videoSizes == null) {
                videoSizes = camera.getParameters().getSupportedPreviewSizes();
            }
            for (Camera.Size size : videoSizes) {
                if (size.width == 640 && size.height == 480) {
                    return size;
                }
                if (size.width > 320 && size.width < 720) {
                    selected = size;
                }
            }
        }
        return selected;
    }

    public static Camera openFrontCamera(Camera.CameraInfo cameraInfo) {
        try {
            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount;  i++) {
                // cameraInfo is filled in place, so on success it describes the camera that was
                // opened.
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    try {
                        return Camera.open(i);
                    } catch (RuntimeException e) {
                        // Just go on and try with the next camera
                    }
            }
        } catch (Exception e) {

        }
        return null;
    }
}
