/*
 * Empty event type; @Keep stops code shrinking from removing or renaming it.
 */
package com.lanbelor.bm.data.entity.event;

import android.support.annotation.Keep;

@Keep
public class LocationDeniedEvent {
	
}
