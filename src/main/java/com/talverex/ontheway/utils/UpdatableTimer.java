package com.talverex.ontheway.utils;

/**
 * Simple implementation of the updatable timer
 */

public class UpdatableTimer {
    private float mWaitTimeSeconds;

    private Callback mTimerCallback;

    /**
     * Cleared before the callback runs, so it fires once even if update is called again, including
     * from inside the callback.
     */
    private boolean mRun;

    /**
     *
     * @param waitTimeSeconds Time until the callback is called
     * @param callback callback to be called after waitTimeSeconds
     */
    public UpdatableTimer(float waitTimeSeconds, Callback callback) {
        this.mWaitTimeSeconds = waitTimeSeconds;
        this.mTimerCallback = callback;
        mRun = true;
    }

    /**
     * Method should be called in update method of the current screen
     * @param delta elapsed time in seconds
     */
    public void update(float delta){
        if (mRun) {
            mWaitTimeSeconds -= delta;
            // Overshoot is dropped; one large delta still fires just once.
            if (mWaitTimeSeconds <= 0) {
                mRun = false;
                mTimerCallback.call();
            }
        }

    }
}
