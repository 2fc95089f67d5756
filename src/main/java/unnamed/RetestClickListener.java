/*
 * Dialog-button listener bound to one HeartRateActivity that calls resetMeasurement whichever
 * button fired it, without dismissing the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvaria.base.utils.bpm.HeartRateActivity;

public final class RetestClickListener implements DialogInterface.OnClickListener {
    public final HeartRateActivity activity;

    public RetestClickListener(HeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.resetMeasurement();
    }
}
