/*
 * Holds a length of service time, converted to seconds once at construction.
 */
package com.lanbelor.bm.presentation.view.im;

import com.lanbelor.bm.data.entity.ServiceTimeUnit;

public class ServiceDuration {
    private final long seconds;

    public ServiceDuration(int time, ServiceTimeUnit timeUnit) {
        // The count is multiplied by the unit's second field, so 3 of a unit whose second is 60
        // gives 180.
        this.seconds = time * timeUnit.second;
    }

    public long getSeconds() {
        return seconds;
    }
}
