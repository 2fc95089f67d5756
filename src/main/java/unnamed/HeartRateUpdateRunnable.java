/*
 * Writes the current heart rate into the activity's status text, so 75 gives "正在检测，当前心率:75". It
 * touches a view, so it must run on the main thread.
 */
package unnamed;

import com.lorvaria.base.utils.bpm.HeartRateActivity;

public final class HeartRateUpdateRunnable implements Runnable {
    public final HeartRateActivity activity;
    public final int heartRate;

    public HeartRateUpdateRunnable(HeartRateActivity activity, int heartRate) {
        this.activity = activity;
        this.heartRate = heartRate;
    }

    @Override
    public final void run() {
        activity.heartRateText.setText(ModularUiHelper.newStringBuilder("正在检测，当前心率:").append(heartRate).toString());
    }
}
