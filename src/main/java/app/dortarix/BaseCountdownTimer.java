/*
 * Abstract CountDownTimer base whose constructor passes zero duration and zero tick interval.
 */
package app.dortarix;

import android.os.CountDownTimer;

public abstract class BaseCountdownTimer extends CountDownTimer {
    protected BaseCountdownTimer() {
        super(0,0);
    }
}
