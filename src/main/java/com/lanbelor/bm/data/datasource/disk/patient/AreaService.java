/*
 * Supplies the full list of Area objects in one synchronous call.
 */
package com.lanbelor.bm.data.datasource.disk.patient;

import com.lanbelor.bm.data.entity.Area;

import java.util.List;

public interface AreaService {
    List<Area> areas();

}
