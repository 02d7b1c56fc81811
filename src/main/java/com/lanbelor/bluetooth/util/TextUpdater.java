package com.lanbelor.bluetooth.util;

import android.widget.TextView;

/**
 * Writes a value into the dash panel's value text.
 */
public interface TextUpdater {

    void update(TextView view, Double value);
}
