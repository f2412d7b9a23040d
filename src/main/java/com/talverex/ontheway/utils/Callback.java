package com.talverex.ontheway.utils;

/**
 * Interface used as callback for some actions
 */

public interface Callback {
    /**
     * Run by UpdatableTimer when its time is up, and by Utils.thread on a new thread.
     */
    void call();
}
