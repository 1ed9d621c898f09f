package com.dravavik.bledemo.dravavik;

/**
 * Told the ruler's value whenever the user moves it.
 */
public interface onViewUpdateListener {
    void onViewUpdate(float value);
}
