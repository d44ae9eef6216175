/*
 * Runs a front-camera preview that streams into a texture owned by native code, and reads and
 * writes the preview's placement, border and visibility through the native bridge.
 * waitForNativeReady polls on a background thread until the app state is READY and native code is
 * ready to record. It then asks native code whether face cam is supported, or requests camera and
 * audio permission; onPermissionResult re-runs that check. startFaceCam and stopFaceCam open or
 * tear down the camera, optionally posting the work to the UI thread. startPreview binds the
 * camera to a SurfaceTexture built from the native texture id, and each available frame is
 * reported back to native. The previewRunning and recordingActive flags keep repeated start or
 * stop calls from acting twice.
 */
package com.galvera.Galvera.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.galvera.Galvera.GalveraFaceCamColor;
import com.galvera.Galvera.GalveraFaceCamPreviewOrigin;
import com.galvera.Galvera.PreviewState;
import com.galvera.Galvera.editor.data.EditorTracks;
import com.galvera.Galvera.editor.data.EventRegistry;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.device.DeviceLog;
import com.galvera.Galvera.device.PermissionCallback;
import com.galvera.Galvera.state.StateTracker;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaceCamController implements SurfaceTexture.OnFrameAvailableListener, PermissionCallback {
    /**
     * Set by waitForNativeReady and onPermissionResult. startPreview does nothing while this is
     * false.
     */
    public boolean nativeSupported = false;
    public float[] textureMatrix = new float[16];

    /**
     * Stays true while a permission request is outstanding, which holds back the support-checked
     * event. onPermissionResult clears it.
     */
    boolean livefaceCamPermissionRequested = false;
    /**
     * Checked before requesting, so a second request is not issued.
     */
    boolean livefaceCamPermissionPending = false;

    /**
     * Null means the last permission result did not mention this permission, and that counts as
     * not granted.
     */
    private Boolean livefaceCamCameraPermissionGranted = null;
    private Boolean livefaceCamAudioPermissionGranted = null;

    public static boolean isFaceCamSupported() {
        return GalveraDevice.isFaceCamDeviceSupported() && GalveraDevice.isFaceCamRecordingSupported() && isCameraAvailable();
    }

    public static boolean isCameraAvailable() {
        return GalveraDevice.hasCameraPermission() && GalveraDevice.hasRecordAudioPermission();
    }

    public static boolean isLiveFaceCamSupported() {
        return GalveraDevice.isLiveFaceCamSupported();
    }

    /**
     * Cleared by stopFaceCam only when the caller says the session is stopping.
     */
    public static boolean liveActive;

    // Ratio of the longer to the shorter side in landscape, the shorter to the longer otherwise
    public static float aspectRatio(int width, int height, boolean landscape) {
        float numerator;
        int denominator;
        if (landscape) {
            numerator = Math.max(width, height);
            denominator = Math.min(width, height);
        } else {
            numerator = Math.min(width, height);
            denominator = Math.max(width, height);
        }
        // The numerator is a float, so this is float division. For 640x480 it gives 1.333 in
        // landscape and 0.75 otherwise.
        return numerator / denominator;
    }

    /**
     * Reads the "camera_corner" string from the current tracks' data. A missing key, null tracks
     * or data, or a JSONException all give TOP_LEFT.
     */
    public static GalveraFaceCamPreviewOrigin loadCornerPreference() {
        EditorTracks tracks = EventRegistry.current();
        if (tracks != null) {
            JSONObject data = tracks.data;
            if (data != null && data.has("camera_corner")) {
                String camera_corner = null;
                try {
                    camera_corner = (String) data.get("camera_corner");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (camera_corner != null) {
                    return originFromString(camera_corner);
                }
            }
        }
        return GalveraFaceCamPreviewOrigin.TOP_LEFT;
    }

    /**
     * Writes the same strings that originFromString accepts, so a saved corner reads back
     * unchanged. Null tracks do nothing, and failures from update are swallowed.
     */
    public static void saveCornerPreference(GalveraFaceCamPreviewOrigin origin, EditorTracks tracks) {
        if (tracks != null) {
            String camera_corner = null;
            switch (origin) {
                case TOP_LEFT:
                    camera_corner = "TopLeft";
                    break;
                case TOP_RIGHT:
                    camera_corner = "TopRight";
                    break;
                case BOTTOM_LEFT:
                    camera_corner = "BottomLeft";
                    break;
                case BOTTOM_RIGHT:
                    camera_corner = "BottomRight";
                    break;
            }
            if (camera_corner != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("camera_corner", camera_corner);
                    tracks.update(json);
                } catch (Exception e) {}
            }
        }
    }

    public static GalveraFaceCamPreviewOrigin originFromString(String originStr) {
        if (originStr != null) {
            if (originStr.equals("TopLeft"))
                return GalveraFaceCamPreviewOrigin.TOP_LEFT;
            else if (originStr.equals("BottomLeft"))
                return GalveraFaceCamPreviewOrigin.BOTTOM_LEFT;
            else if (originStr.equals("TopRight"))
                return GalveraFaceCamPreviewOrigin.TOP_RIGHT;
            else if (originStr.equals("BottomRight"))
                return GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT;
        }
        return GalveraFaceCamPreviewOrigin.TOP_LEFT;
    }

    /**
     * Codes 0, 1 and 2 map to camera-only, full and off. Any other code falls back to FULL.
     */
    public static int stateFromCode(int code) {
        if (code == 0) {
            return PreviewState.CAMERA_ONLY;
        } else if (code == 1) {
            return PreviewState.FULL;
        } else if (code == 2) {
            return PreviewState.OFF;
        }
        return PreviewState.FULL;
    }

    /**
     * Mirrors originFromCode, so codes 0 to 3 round-trip. An out-of-range code reads back as
     * TOP_LEFT.
     */
    public static int originToCode(GalveraFaceCamPreviewOrigin origin) {
        switch(origin) {
            case TOP_RIGHT:
                return 1;
            case BOTTOM_LEFT:
                return 2;
            case BOTTOM_RIGHT:
                return 3;
            default:
                return 0;
        }
    }

    public static GalveraFaceCamPreviewOrigin originFromCode(int code) {
        if (code == 1)
            return GalveraFaceCamPreviewOrigin.TOP_RIGHT;
        else if (code == 2)
            return GalveraFaceCamPreviewOrigin.BOTTOM_LEFT;
        else if (code == 3)
            return GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT;
        return GalveraFaceCamPreviewOrigin.TOP_LEFT;
    }

    /**
     * Each setter and getter pair shares one native bridge key. The getters pass the bridge a
     * default: 64 for position, 256 for side width, 2 for border width.
     */
    public static void setTargetTextureId(int textureId) {
        GalveraNativeBridge.setInt("faceCamTargetTextureId", textureId);
    }

    public static void setTargetTextureWidth(int width) {
        GalveraNativeBridge.setInt("faceCamTargetTextureWidth", width);
    }

    public static void setTargetTextureHeight(int height) {
        GalveraNativeBridge.setInt("faceCamTargetTextureHeight", height);
    }

    public static void setPositionX(int value) {
        GalveraNativeBridge.setInt("faceCamPreviewPositionX", value);
    }

    public static int getPositionX() {
        return GalveraNativeBridge.getInt("faceCamPreviewPositionX", 64);
    }

    public static void setPositionY(int value) {
        GalveraNativeBridge.setInt("faceCamPreviewPositionY", value);
    }

    public static int getPositionY() {
        return GalveraNativeBridge.getInt("faceCamPreviewPositionY", 64);
    }

    public static void setSideWidth(int value) {
        GalveraNativeBridge.setInt("faceCamPreviewSideWidth", value);
    }

    public static int getSideWidth() {
        return GalveraNativeBridge.getInt("faceCamPreviewSideWidth", 256);
    }

    public static GalveraFaceCamPreviewOrigin getOrigin() {
        return originFromCode(GalveraNativeBridge.getInt("faceCamPreviewOrigin", 0));
    }

    public static void setBorderColor(GalveraFaceCamColor color) {
        GalveraNativeBridge.setFloatArray("faceCamPreviewBorderColor", new float[]{color.r, color.g, color.b, color.a});
    }

    public static GalveraFaceCamColor getBorderColor() {
        // Prefilled with opaque white, which the bridge call may overwrite in place.
        float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
        GalveraNativeBridge.getFloatArray("faceCamPreviewBorderColor", color);
        return new GalveraFaceCamColor(color[0], color[1], color[2], color[3]);
    }

    public static void setBorderWidth(int width) {
        GalveraNativeBridge.setInt("faceCamPreviewBorderWidth", width);
    }

    public static int getBorderWidth() {
        return GalveraNativeBridge.getInt("faceCamPreviewBorderWidth", 2);
    }

    public static void setVisible(boolean isVisible) {
        GalveraNativeBridge.setBoolean("faceCamPreviewVisible", isVisible);
    }

    public static boolean isVisible() {
        return GalveraNativeBridge.getBoolean("faceCamPreviewVisible", true);
    }

    /**
     * Recomputed on each start from stateType, paused and the support checks.
     */
    public int previewMode;
    /**
     * The requested preview state. The constructor starts it at FULL.
     */
    public int stateType;
    public Activity activity = null;
    public EditorTracks eventData = null;
    public String outputPath;

    private Camera.CameraInfo cameraInfo = null;

    /**
     * While paused, startPreview marks the preview running without opening a camera.
     */
    public boolean paused = false;
    public boolean previewRunning = false;
    public boolean recordingEnabled = false;
    public boolean recordingActive = false;

    // Surface and Camera
    public Camera.Size previewSize;
    public Camera.Size videoSize;
    /**
     * The value passed to Camera.setDisplayOrientation, derived in setDisplayOrientation.
     */
    private int rotation;
    public Camera camera = null;
    public SurfaceTexture surfaceTexture = null;
    public MediaRecorder mediaRecorder = null;

    public FaceCamController() {
        nativeSupported = false;
        stateType = PreviewState.FULL;
        paused = false;
    }

    /**
     * Polls every second. It waits up to 10 seconds for the READY phase, then up to another 10
     * seconds for native recording readiness. An interrupt ends the first wait early.
     */
    public void waitForNativeReady() {
        final long waitForTime = 1000;
        final long waitTimeout = 10000;
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Wait for Galvera Init
                float startTime = SystemClock.uptimeMillis();
                boolean canRun = StateTracker.state == StateTracker.Phase.READY;
                while (!canRun) {
                    try {
                        if (SystemClock.uptimeMillis() - startTime >= waitTimeout) {
                            break;
                        }
                        // Sleep a while
                        Thread.sleep(waitForTime);
                        int state = StateTracker.state;
                        canRun = state == StateTracker.Phase.READY;
                    } catch (Exception e) {
                        break;
                    }
                }

                if (canRun) {
                    startTime = SystemClock.uptimeMillis();
                    canRun = GalveraNativeBridge.isReadyForRecording();
                    // With both permissions held, native support is queried. Without them, on API
                    // 23 and above, camera and audio permission are requested once, and the result
                    // re-enters this method through onPermissionResult.
                    if (isCameraAvailable()) {
                        try {
                            // Wait for the client to finish initing
                            while (!canRun && SystemClock.uptimeMillis() - startTime < waitTimeout) {
                                Thread.sleep(waitForTime);
                                canRun = GalveraNativeBridge.isReadyForRecording();
                            }
                        } catch (Exception e) {}
                        nativeSupported = GalveraNativeBridge.callStaticBooleanMethod(false, "isFaceCamNativeSupported");
                    } else {
                        if (!livefaceCamPermissionPending) {
                            GalveraDevice.PermissionActivity.setCallback(FaceCamController.this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !livefaceCamPermissionPending) {
                                livefaceCamPermissionRequested = true;
                                livefaceCamPermissionPending = true;
                                GalveraDevice.requestPermissions("GalveraLiveFacecam", "livefacecamVideo", new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
                            }
                        }
                    }
                }

                // While a request is outstanding the event is held back. onPermissionResult clears
                // the flag and calls this method again, which then sends the event from the UI
                // thread.
                if (!livefaceCamPermissionRequested) {
                    ActivityBridge.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityBridge.sendEvent(ActivityBridge.UiEvent.FACECAM_SUPPORT_CHECKED, nativeSupported ? 1 : 0);
                        }
                    });
                }
            }
        })).start();
    }

    @Override
    public void onPermissionResult(String action, String[] permissions, int[] grantResults) {
        // The callback is cleared first so this controller is not called again for later requests.
        GalveraDevice.PermissionActivity.setCallback(null);
        livefaceCamCameraPermissionGranted = null;
        livefaceCamAudioPermissionGranted = null;

        // Permissions are matched by substring. For example, camera granted and audio denied
        // leaves nativeSupported false.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].contains("android.permission.CAMERA")) {
                livefaceCamCameraPermissionGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            if (permissions[i].contains("android.permission.RECORD_AUDIO")) {
                livefaceCamAudioPermissionGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        nativeSupported = Boolean.TRUE.equals(livefaceCamCameraPermissionGranted) && Boolean.TRUE.equals(livefaceCamAudioPermissionGranted);
        livefaceCamPermissionRequested = false;
        // Re-runs the readiness check. With permissions now held it queries native support, which
        // may replace the value just set.
        waitForNativeReady();
    }

    /**
     * Pass true when the caller is off the UI thread, so the start is posted there.
     */
    public void startFaceCam(boolean onUiThread) {
        if (onUiThread) {
            ActivityBridge.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startPreview();
                }
            });
        } else {
            startPreview();
        }
    }

    /**
     * previewRunning is cleared before anything is posted, so a second call made before the posted
     * stop runs does nothing. Recording is released before the preview is stopped.
     */
    public void stopFaceCam(boolean isStopping, boolean onUiThread) {
        if (previewRunning) {
            previewRunning = false;
            if (isStopping) {
                liveActive = false;
                activity = null;
            }
            stopRecording(onUiThread);
            if (onUiThread) {
                ActivityBridge.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPreview();
                    }
                });
            } else {
                stopPreview();
            }
        }
    }

    /**
     * The flag is cleared up front for the same reason as in stopFaceCam, so only one release is
     * scheduled.
     */
    public void stopRecording(boolean onUiThread) {
        if (recordingActive) {
            recordingActive = false;
            if (onUiThread) {
                ActivityBridge.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        releaseRecorder();
                    }
                });
            } else {
                releaseRecorder();
            }
        }
    }

    /**
     * Converts peak amplitude to decibels relative to 32767. 32767 gives 0, 3277 gives about -20,
     * and an amplitude of 0 gives negative infinity. -100 is returned when not recording.
     */
    public float getAudioLevel() {
        float level = -100.0f;
        if (recordingEnabled && mediaRecorder != null && recordingActive) {
            level = (float) (Math.log10(((double) mediaRecorder.getMaxAmplitude()) / 32767.0d) * 20.0d);
        }
        return level;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Frames are forwarded only while a surface exists. stopPreview nulls it, which silences
        // late callbacks.
        if (surfaceTexture != null) {
            GalveraNativeBridge.callStaticVoidMethod(false, true, "faceCamTextureReady");
        }
    }

    /**
     * Mode example: not paused, stateType FULL and face cam supported gives FULL. Otherwise a
     * state other than OFF with permissions held gives CAMERA_ONLY, and anything else gives OFF.
     */
    private void startPreview() {
        if (previewRunning) return;
        if  (!nativeSupported) return;
        Activity currentActivity = ActivityBridge.getActivity();
        this.activity = currentActivity;
        previewMode = PreviewState.OFF;
        if (!paused && stateType == PreviewState.FULL && isFaceCamSupported()) {
            previewMode = PreviewState.FULL;
        } else {
            if (stateType != PreviewState.OFF && isCameraAvailable()) {
                previewMode = PreviewState.CAMERA_ONLY;
            }
        }

        if (!paused) {
            // The texture id comes from native code. The SurfaceTexture below is built on it.
            int textureId = GalveraNativeBridge.callStaticIntMethod(false, "faceCamGetTextureId");
            // If the given texture id is not valid, just don't fail
            if (textureId <= 0) return;

            cameraInfo = new Camera.CameraInfo();
            camera = CameraHelper.openFrontCamera(cameraInfo);
            if (camera != null) {
                try {
                    Camera.Parameters p = camera.getParameters();
                    // The camera itself gets a size chosen from preview sizes. previewSize records
                    // the size chosen from video sizes, which falls back to preview sizes. If
                    // either is null, the exception is caught below and logged.
                    Camera.Size cameraSize = CameraHelper.selectPreviewSize(camera, true);
                    previewSize = CameraHelper.selectPreviewSize(camera, false);

                    // Default to face cam preview size
                    p.setPreviewSize(cameraSize.width, cameraSize.height);

                    camera.setParameters(p);

                    if (currentActivity != null) {
                        setDisplayOrientation(cameraInfo, camera, currentActivity);
                    }

                    // An existing surface is reused. The listener routes its frames to
                    // onFrameAvailable.
                    if (surfaceTexture == null) {
                        surfaceTexture = new SurfaceTexture(textureId);
                        surfaceTexture.setOnFrameAvailableListener(this);
                    }
                } catch (Exception ex) {
                    StringBuilder sb = new StringBuilder("Galvera Live FaceCam failed to create surface: ");
                    sb.append(ex.getLocalizedMessage());
                    DeviceLog.error(sb.toString());
                }
            }

            // Start the preview
            if (camera != null && surfaceTexture != null) {
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                    previewRunning = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A camera whose preview did not start is released here, as stop only tears down a
            // running preview.
            if (camera != null && !previewRunning) {
                camera.release();
                camera = null;
            }
        } else {
            // A paused start still counts as running, so a later stop sends the stop session call
            // and event.
            previewRunning = true;
        }
        // Notify native
        if (previewRunning) {
            // Native is told the session started before the UI event is posted.
            GalveraNativeBridge.callStaticVoidMethod(false, true, "faceCamStartSession");
            ActivityBridge.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityBridge.sendEvent(ActivityBridge.UiEvent.FACECAM_STARTED, new Object[0]);
                }
            });
        }
    }

    public int displayOrientation;

    /**
     * Example: a front camera with orientation 270 on a display rotated 90 gives
     * displayOrientation (270+90)%360 = 0 and rotation 0. At display rotation 0 it gives 270 and
     * rotation 90. Runtime failures are ignored and leave the previous values.
     */
    private void setDisplayOrientation(Camera.CameraInfo info, Camera camera, Activity activity) {
        try {
            int degrees = 0;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (info.orientation + degrees) % 360;
                rotation = (360 - displayOrientation) % 360;
            } else {
                displayOrientation = (info.orientation - degrees + 360) % 360;
                rotation = displayOrientation;
            }
            camera.setDisplayOrientation(this.rotation);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Also runs with no camera, as after a paused start. It still clears the surface and notifies
     * native and the UI.
     */
    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewTexture(null);
            } catch (IOException e) {}
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        surfaceTexture = null;
        GalveraNativeBridge.callStaticVoidMethod(false, true, "faceCamStopSession");
        ActivityBridge.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityBridge.sendEvent(ActivityBridge.UiEvent.FACECAM_STOPPED, new Object[0]);
            }
        });
    }

    /**
     * If stop fails, the partial output file is deleted. Reset and release are each tried
     * separately, so one failure does not skip the rest. The recorder and path are then cleared.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                StringBuilder sb = new StringBuilder("Live FaceCam stop failed : ");
                sb.append(e.getLocalizedMessage());
                DeviceLog.error(sb.toString());
            }
            try {
                mediaRecorder.reset();
            } catch (Exception e2) {
                StringBuilder sb2 = new StringBuilder("Live FaceCam reset failed : ");
                sb2.append(e2.getLocalizedMessage());
                DeviceLog.error(sb2.toString());
            }
            try {
                mediaRecorder.release();
            } catch (Exception e3) {
                StringBuilder sb3 = new StringBuilder("Release failed : ");
                sb3.append(e3.getLocalizedMessage());
                DeviceLog.error(sb3.toString());
            }
            mediaRecorder = null;
            outputPath = null;
        }
    }
}
