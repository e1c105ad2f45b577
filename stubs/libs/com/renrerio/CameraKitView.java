// Stand-in for the in-app camera view com.renrerio.CameraKitView (a camera library fork the Maven
// registry does not serve). There is no camera behind it: the preview is a plain colour, and while
// the view is resumed captureImage hands back a small real JPEG (res/raw/camera_kit_frame.jpg) on
// the main thread.
package com.renrerio;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import uk.co.elririx.camera.R;

public class CameraKitView extends View {

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    private static final String TAG = "CameraKitView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int cameraApiVersion;
    private int flash;
    private boolean started;
    private boolean resumed;

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCameraApiVersion(int cameraApiVersion) {
        this.cameraApiVersion = cameraApiVersion;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    /**
     * Does nothing unless the preview is running (started and resumed).
     */
    public void captureImage(final ImageCallback callback) {
        if (!started || !resumed) {
            Log.w(TAG, "captureImage called while the camera is not running");
            return;
        }
        final byte[] jpeg;
        try (InputStream in = getResources().openRawResource(R.raw.camera_kit_frame)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            jpeg = out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "Unable to capture image", e);
            return;
        }
        mainHandler.post(() -> callback.onImage(CameraKitView.this, jpeg));
    }
}
