/*
 * Measures heart rate from camera frames. It opens the first listed camera, previews it into a
 * TextureView, and on every new frame sums the red channel of a small patch and smooths that sum.
 * A beat is marked when the previous frame's smoothed value was a local peak. Beat times flow from
 * the texture listener through the shared counters and beatTimestamps into calculateHeartRate,
 * which shows a result dialog after 15 beats. The camera is opened from surface availability or
 * onResume and closed on pause; resetMeasurement clears the counters and reopens it.
 */
package com.lorvaria.base.utils.bpm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorvaria.base.R;

import java.util.Arrays;

import unnamed.ModularUiHelper;
import unnamed.RetestClickListener;
import unnamed.DismissClickListener;
import unnamed.ResetClickListener;
import unnamed.HeartRateUpdateRunnable;
import unnamed.SessionStateCallback;
import unnamed.StatusBarHelper;

public class HeartRateActivity extends AppCompatActivity {
    /**
     * Set in cameraStateCallback.onOpened and cleared by onError, onPause and resetMeasurement;
     * the null checks before close() rely on that clearing.
     */
    public CameraDevice cameraDevice;
    public CaptureRequest.Builder previewRequestBuilder;
    public CameraCaptureSession captureSession;
    public String cameraId;
    /**
     * First output size the camera reports for SurfaceTexture; onOpened sizes the texture buffer
     * to it, so openCamera must set it before the camera opens.
     */
    public Size previewSize;
    public TextureView textureView;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    /**
     * Frames seen since the last reset. Frames 0 to 19 are skipped, frames 20 to 48 build the
     * running average, and beat detection starts at frame 49.
     */
    public int sampleCount = 0;
    /**
     * Static, so the last computed rate is shared by every instance of this activity.
     */
    public static int heartRate;
    public int previousSmoothedValue;
    /**
     * Wall-clock milliseconds of up to 15 detected beats. Unused slots stay 0, and the frame
     * handler reads all 15 slots on every frame, so the array must exist before the first frame.
     */
    public long[] beatTimestamps;
    public int beatCount = 0;
    public TextView heartRateText;
    /**
     * Smoothed red-channel sum for the current frame, on the same scale as the raw sum rather than
     * per pixel.
     */
    public int averageBrightness;
    public int smoothedValue;


    /**
     * Drives the whole measurement: availability opens the camera and each preview update
     * processes one frame.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // 相机打开
            onSurfaceReady(HeartRateActivity.this);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            Bitmap bitmap = textureView.getBitmap();

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // Reads a patch width/20 by height/20 whose top-left corner is the bitmap centre, so
            // the patch lies right of and below the centre. The patch is packed at the start of
            // the full-size array and the rest stays 0, so summing the whole array adds nothing
            // extra.
            bitmap.getPixels(pixels, 0, width, width / 2, height / 2, width / 20, height / 20);

            // 累加红色通道
            int sum = 0;
            // Example: a 1920x1080 frame gives a 96x54 patch of 5184 pixels. The red sum is at
            // most 5184*255 = 1,321,920, so it fits an int, and so does the later average*29.
            for (int i = 0; i < pixels.length; i++) {
                sum += (pixels[i] >> 16) & 0xFF;
            }

            // Frame 20 seeds the average with the raw sum. Frames 21 to 48 keep a plain running
            // mean: at frame 21 it is (avg*1+sum)/2, and at frame 48 it is (avg*28+sum)/29. From
            // frame 49 each new sum gets weight 1/30.
            if (getSampleCount(HeartRateActivity.this) == 20) {
                setAverageBrightness(HeartRateActivity.this, sum);
            } else if (getSampleCount(HeartRateActivity.this) > 20 && getSampleCount(HeartRateActivity.this) < 49) {
                setAverageBrightness(HeartRateActivity.this, (getAverageBrightness(HeartRateActivity.this) * (getSampleCount(HeartRateActivity.this) - 20) + sum) / (getSampleCount(HeartRateActivity.this) - 19));
            } else if (getSampleCount(HeartRateActivity.this) >= 49) {
                setAverageBrightness(HeartRateActivity.this, (getAverageBrightness(HeartRateActivity.this) * 29 + sum) / 30);
                // The beat test compares three consecutive averages. smoothedValue still holds the
                // previous frame's average and previousSmoothedValue the one before it. A beat is the
                // previous frame being a local peak: higher than both its neighbours.
                if (HeartRateActivity.getSmoothedValue(HeartRateActivity.this) > HeartRateActivity.getAverageBrightness(HeartRateActivity.this)) {
                    // Together with the check above, this requires the previous frame's value to
                    // exceed both the current average and the value before it.
                    int smoothedValue = getSmoothedValue(HeartRateActivity.this);
                    int previousValue = HeartRateActivity.this.previousSmoothedValue;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // Only 15 beats fit in beatTimestamps, so later peaks are ignored until a
                    // reset.
                    if (smoothedValue > previousValue && HeartRateActivity.getBeatCount(HeartRateActivity.this) < 15) {
                        long[] timestamps = HeartRateActivity.this.beatTimestamps;
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        timestamps[HeartRateActivity.getBeatCount(HeartRateActivity.this)] = System.currentTimeMillis();
                        HeartRateActivity.this.beatCount++;
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // Runs once per measurement, when the 15th slot is filled.
                        if (HeartRateActivity.getBeatCount(HeartRateActivity.this) == 15) {
                            HeartRateActivity.this.calculateHeartRate();
                            for (int i = 0; i < 10; i++) {
                            }
                        }
                    }
                }
            }
            HeartRateActivity.this.sampleCount++;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Order matters here. previousSmoothedValue must take the old smoothedValue before
            // smoothedValue is overwritten; swapping these lines would make the two values equal
            // and no peak could ever pass.
            HeartRateActivity.this.previousSmoothedValue = HeartRateActivity.getSmoothedValue(HeartRateActivity.this);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            HeartRateActivity.this.smoothedValue = HeartRateActivity.getAverageBrightness(HeartRateActivity.this);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // A live rate is recomputed on every frame from whatever beats exist. Unfilled slots
            // are 0, so with k beats (k below 15) the sorted intervals hold one negative value,
            // 14-k zeros and k-1 positive gaps. Index 7 becomes positive only once k is 8 or more.
            long[] intervals = new long[14];
            for (int i = 0; i < 14; i++) {
                intervals[i] = beatTimestamps[i + 1] - beatTimestamps[i];
            }
            Arrays.sort(intervals);
            int middleInterval = (int) intervals[7];

            // Before enough beats exist, the middle interval is 0 or negative. This branch skips
            // it and avoids a division by zero.
            if (middleInterval <= 0) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            } else {
                // Example: a middle interval of 800 ms gives 60000/800 = 75 beats per minute. The
                // value is handed to HeartRateUpdateRunnable on the UI thread.
                int currentRate = 60000 / middleInterval;
                runOnUiThread(new HeartRateUpdateRunnable(HeartRateActivity.this, currentRate));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    };

    /**
     * Receives the camera opened by openCamera, which passes a null handler, so these callbacks
     * run on the looper of the thread that called openCamera.
     */
    public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            HeartRateActivity.this.cameraDevice = camera;
            for (int i = 0; i < 10; i++) {
            }
            try {
                SurfaceTexture texture = textureView.getSurfaceTexture();
                // The buffer must match previewSize before the Surface is wrapped, so the preview
                // stream has a supported size.
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface surface = new Surface(texture);
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(surface);
                // The session's only output is the TextureView surface, so frames reach the
                // listener's onSurfaceTextureUpdated.
                cameraDevice.createCaptureSession(Arrays.asList(surface), new SessionStateCallback(HeartRateActivity.this), null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            // Closes the device stored in the field rather than the callback argument, then clears
            // the field so later null checks skip it.
            if (getCameraDevice(HeartRateActivity.this) != null) {
                getCameraDevice(HeartRateActivity.this).close();
            }
            HeartRateActivity.this.cameraDevice = null;
            for (int i = 0; i < 10; i++) {
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    };

    /**
     * Clears the beat state and reopens the camera. averageBrightness and smoothedValue are not
     * cleared, but sampleCount restarts at 0, so frame 20 overwrites the average before beat
     * detection resumes at frame 49.
     */
    public final void resetMeasurement() {
        beatTimestamps = new long[15];
        sampleCount = 0;
        beatCount = 0;
        heartRateText.setText("正在检测心率");
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        openCamera();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setTransparent(this, true);

        setContentView(R.layout.activity_heart_rate);

        textureView = findViewById(R.id.screen_texture);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        // Allocated here because onSurfaceTextureUpdated reads all 15 slots from the very first
        // frame.
        beatTimestamps = new long[15];
        heartRateText = findViewById(R.id.currentRate);
        findViewById(R.id.btnRetestBPM).setOnClickListener(new ResetClickListener(this));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    @Override
    public void onPause() {
        // The camera is closed before its background thread stops.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // quitSafely lets already queued messages finish, then join waits for the thread to end.
        // If join is interrupted, the fields keep their old values.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        super.onPause();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one sent by openCamera. On a denial the activity closes. On a
        // grant nothing happens here; the camera opens on the next openCamera call.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "Sorry!!!, you can't use this app without granting permission", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new thread and handler are created on each resume because onPause ends the previous
        // thread.
        backgroundThread = new HandlerThread("Camera Background");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // When the texture already exists, onSurfaceTextureAvailable will not fire again, so the
        // camera is opened directly. Otherwise the listener opens it once the surface appears.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Helper used by the surface listener to open the camera for the given activity.
     */
    public static void onSurfaceReady(HeartRateActivity activity) {

        activity.openCamera();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @SuppressLint("MissingPermission")
    public final void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first ID in the list is used, whichever way that camera faces.
            cameraId = manager.getCameraIdList()[0]; // 获取第一个摄像头的 ID
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0]; // 获取摄像头支持的预览尺寸
            // Without the camera permission it asks for it with request code 1 and returns before
            // opening. cameraId and previewSize are already set by then.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            // The null handler delivers cameraStateCallback on the calling thread's looper.
            manager.openCamera(cameraId, cameraStateCallback, null); // 打开摄像头
        } catch (CameraAccessException e) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Runs after exactly 15 beats, so all 14 gaps are real intervals. intervals[7] is the upper of
     * the two middle values after sorting, which keeps one odd gap from moving the result.
     */
    public final void calculateHeartRate() {
        long[] intervals = new long[14];
        for (int i = 0; i < 14; i++) {
            intervals[i] = beatTimestamps[i + 1] - beatTimestamps[i];
        }

        Arrays.sort(intervals);
        long middleInterval = intervals[7];

        // Example: a middle gap of 1000 ms gives 60. A gap of 2500 ms gives 24, which the dialog
        // below reports as a failed test.
        heartRate = 60000 / (int) middleInterval;

        // The label and dialog are touched only on the UI thread. runOnUiThread runs the task at
        // once if already on that thread, and otherwise posts it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                heartRateText.setText(ModularUiHelper.newStringBuilder("心率检测完成，当前心率:").append(heartRate).append("").toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(HeartRateActivity.this);

                // Rates of 30 or below are treated as a failed reading. That dialog offers a
                // retest through RetestClickListener instead of a plain dismiss.
                if (heartRate > 30) {
                    builder.setTitle("当前检查的每分钟心率");
                    builder.setMessage("每分钟心率:" + heartRate);

                    builder.setPositiveButton("完成", DismissClickListener.INSTANCE);
                } else {
                    builder.setTitle("心率检查失败");
                    builder.setMessage("请重新检测!!!");

                    builder.setPositiveButton("重新检测", new RetestClickListener(HeartRateActivity.this));
                }
                builder.show();

                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static int getAverageBrightness(HeartRateActivity activity) {
        int value = activity.averageBrightness;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * Returns the value it stores so the call can be used inside an expression.
     */
    public static int setAverageBrightness(HeartRateActivity activity, int value) {
        activity.averageBrightness = value;
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

    public static int getSmoothedValue(HeartRateActivity activity) {
        int value = activity.smoothedValue;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public static int getSampleCount(HeartRateActivity activity) {
        int value = activity.sampleCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    /**
     * Returns the field as it is, possibly null after a close or an error.
     */
    public static CameraDevice getCameraDevice(HeartRateActivity activity) {
        CameraDevice device = activity.cameraDevice;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return device;
    }

    /**
     * Returns the number of beats recorded so far, from 0 to 15.
     */
    public static int getBeatCount(HeartRateActivity activity) {
        int value = activity.beatCount;
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }
}
