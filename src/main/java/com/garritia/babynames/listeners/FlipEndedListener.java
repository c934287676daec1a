/*
 * Abstract callback with one no-argument method for subclasses to implement; it holds no state.
 */
package com.garritia.babynames.listeners;

public abstract class FlipEndedListener {
    public abstract void OnFlipFinished();
}
