/*
 * Drives HeartRateActivity under Robolectric with a fake camera and a TextureView whose preview
 * bitmap the test paints. setUp registers a camera with a 640x480 output and a 40x40 frame. start
 * runs the lifecycle up to resume and idles the main looper, so the camera opens and its session
 * configures. measure paints frames red or black, moves the clock on and reports each frame to the
 * activity's surface listener, so the beat timing follows the simulated clock. The tests check the
 * running and final rate, both retest paths, camera release on pause and disconnect, and a denied
 * permission.
 */
package com.lorvaria.base.utils.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvaria.base.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

// The activity's clock follows the test's, so the frames' timing sets the rate
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorvaria.base.utils.bpm",
        shadows = {HeartRateActivityTest.CameraDeviceShadow.class, HeartRateActivityTest.CameraPreviewShadow.class})
public class HeartRateActivityTest {

    // The host's camera device fails on a null handler, which on a device means the caller's looper
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class CameraDeviceShadow extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            // Because the handler is on the current looper, SessionStateCallback's onConfigured
            // runs during start's idle, and captureSession is set by the time the first test
            // checks it.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    // The camera is the device: the preview shows the frame that the test holds up to it
    @Implements(TextureView.class)
    public static class CameraPreviewShadow extends ShadowTextureView {
        /**
         * Static because Robolectric creates the shadow instances itself; setUp replaces the
         * bitmap for each test, and measure repaints it in place.
         */
        static Bitmap frame;

        @Implementation
        protected Bitmap getBitmap() {
            return frame;
        }
    }

    @Before
    public void setUp() {
        // Moves the clock a day forward, so recorded beat times are far from zero and the check
        // that beatTimestamps[0] is 0 after a reset stays meaningful.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Gives the camera a stream configuration map offering a single 640x480 output size.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", characteristics);
        // eraseColor fills the whole bitmap, so every pixel of a frame has the same colour.
        CameraPreviewShadow.frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    }

    private static ActivityController<HeartRateActivity> start() {
        ActivityController<HeartRateActivity> controller = Robolectric.buildActivity(HeartRateActivity.class).create().start();
        // The surface texture is attached between start and resume, so it already exists when
        // resume runs.
        controller.get().textureView.setSurfaceTexture(new SurfaceTexture(0));
        controller.resume();
        // Runs the queued camera callbacks: opening the camera, then configuring the session.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // Shared across measure calls, so the pulse continues in phase from one call to the next
    // instead of restarting.
    private int frames;

    // Frames of a pulse that is bright for the first half of each period, until the given beat
    private void measure(HeartRateActivity activity, int beats, int periodFrames, long frameMillis) {
        // A cap of 1000 frames per call keeps a run that never reaches the beat count from looping
        // forever; otherwise the loop stops as soon as beatCount reaches beats.
        for (int i = 0; i < 1000 && activity.beatCount < beats; i++, frames++) {
            // With a 20-frame period, frames 0 to 9 are red and 10 to 19 black, which gives one
            // beat per period.
            CameraPreviewShadow.frame.eraseColor(frames % periodFrames < periodFrames / 2 ? Color.RED : Color.BLACK);
            // The clock moves before the update, so each frame is stamped frameMillis after the
            // previous one.
            ShadowSystemClock.advanceBy(Duration.ofMillis(frameMillis));
            activity.surfaceTextureListener.onSurfaceTextureUpdated(activity.textureView.getSurfaceTexture());
        }
    }

    private static String text(AlertDialog dialog) {
        // Reads an AlertDialog's message through its standard message TextView.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void measuresThePulseOfTheFramesAndShowsTheRate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<HeartRateActivity> controller = start();
        HeartRateActivity activity = controller.get();
        // A non-null session shows that the camera opened and the session configured during start.
        assertNotNull(activity.captureSession);

        // 20 frames of 40 ms: a beat every 800 ms, 75 a minute
        measure(activity, 8, 20, 40);
        // After 8 beats the running text shows 60000 / 800 = 75.
        assertEquals("正在检测，当前心率:75", activity.heartRateText.getText().toString());
        // Continues to 15 beats, by which point the activity has shown its result dialog.
        measure(activity, 15, 20, 40);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("每分钟心率:75", text(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button closes the dialog once the main looper runs.
        assertTrue(!dialog.isShowing());

        // The retest button clears beatCount and puts back the idle text.
        activity.findViewById(R.id.btnRetestBPM).performClick();
        assertEquals(0, activity.beatCount);
        assertEquals("正在检测心率", activity.heartRateText.getText().toString());

        // Pausing releases the camera and stops the background thread, which leaves both fields
        // null.
        controller.pause();
        assertNull(activity.cameraDevice);
        assertNull(activity.backgroundThread);
    }

    @Test
    public void aRateOf30OrBelowFailsAndItsButtonStartsAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HeartRateActivity activity = start().get();

        // A beat every 2500 ms: 24 a minute
        measure(activity, 15, 20, 125);
        // 60000 / 2500 gives 24, which is 30 or below, so the dialog asks for a new test instead
        // of showing a rate.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请重新检测!!!", text(dialog));

        // This dialog's button resets the measurement: beatCount, the first timestamp and the text
        // all return to their starting values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.beatCount);
        assertEquals(0, activity.beatTimestamps[0]);
        assertEquals("正在检测心率", activity.heartRateText.getText().toString());
    }

    @Test
    public void aCameraLostBeforeItsFieldIsSetIsStillClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HeartRateActivity activity = start().get();
        CameraDevice camera = activity.cameraDevice;
        // As when another app takes the camera before onOpened has stored it
        activity.cameraDevice = null;

        // The disconnect goes through the camera's state callback, which closes the device it is
        // handed even though the field was cleared.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).triggerDisconnect();
        shadowOf(Looper.getMainLooper()).idle();
        // A closed CameraDevice throws IllegalStateException from createCaptureRequest, which
        // proves the close happened.
        assertThrows(IllegalStateException.class, () -> camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    @Test
    public void aDeniedCameraPermissionEndsTheScreen() {
        // No permission is granted here, so start leads the activity to request CAMERA.
        HeartRateActivity activity = start().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 with a denial brings up the toast and finishes the screen.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry!!!, you can't use this app without granting permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
