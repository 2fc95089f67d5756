/*
 * View click listener bound to one HeartRateActivity that calls its resetMeasurement on every
 * click.
 */
package unnamed;

import android.view.View;

import com.lorvaria.base.utils.bpm.HeartRateActivity;

public final class ResetClickListener implements View.OnClickListener {
    public final HeartRateActivity activity;

    public ResetClickListener(HeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetMeasurement();
    }
}
