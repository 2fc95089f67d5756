/*
 * Needs the activity to have built previewRequestBuilder and to have a backgroundHandler before
 * the session finishes configuring. A failed configuration only closes the session and leaves
 * captureSession unset.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.lorvaria.base.utils.bpm.HeartRateActivity;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final HeartRateActivity activity;

    public SessionStateCallback(HeartRateActivity activity) {
        this.activity = activity;
    }

    // Keeps the session and starts the preview, whose frames reach the TextureView
    @Override
    public final void onConfigured(CameraCaptureSession session) {
        activity.captureSession = session;
        try {
            // With a null capture callback, the results of each frame are never observed.
            session.setRepeatingRequest(activity.previewRequestBuilder.build(), null, activity.backgroundHandler);
        } catch (CameraAccessException e) {
            // On CameraAccessException the session stays stored, but no preview runs.
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        session.close();
    }
}
