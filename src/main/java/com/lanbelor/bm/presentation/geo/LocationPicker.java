/*
 * Contract for a component that starts and stops locating and reports either a location or an
 * error code to its single listener.
 */
package com.lanbelor.bm.presentation.geo;

import com.lanbelor.bm.data.entity.Location;

public interface LocationPicker {

    interface LocationPickerListener {

        void onLocationFailed(String errorCode);

        void onLocationReceived(Location location);
    }

    void setListener(LocationPickerListener listener);

    void startLocating();

    void stopLocating();
}
