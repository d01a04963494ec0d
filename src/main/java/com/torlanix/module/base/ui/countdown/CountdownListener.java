/*
 * Callback interface that countdown views implement to get ticks from CountdownManager.
 */
package com.torlanix.module.base.ui.countdown;

/**
 * Gets the current time once a second while registered with a {@link CountdownManager}.
 */
public interface CountdownListener {
    void onCountdownTick(long tickTimeMills);
}
