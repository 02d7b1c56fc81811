/*
 * Converts pharmacy-branch entities to the generic LocationInfo model and back, reusing
 * LocationInfo fields under other meanings. map2 takes the position from the JSON coordinate
 * string when it parses to a non-empty list, and otherwise from the separate latitude and
 * longitude strings. The inner GeoPositionConverter turns strings into doubles and back for both
 * directions.
 */
package com.lanbelor.bm.data.mapper2;

import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.MedicineStoreBranch;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineStoreBranchMapper extends AbstractTwoWayListMapper<MedicineStoreBranch, LocationInfo> {

    /**
     * The field pairs are shifted: id goes to name, name to province, area to city, address to
     * district, contactNumber to address and distance to phone. mapBack follows the same pairs in
     * reverse.
     */
    @Override
    public LocationInfo map2(MedicineStoreBranch entity) {
        LocationInfo model = null;
        if (entity != null) {
            model = new LocationInfo();
            model.name = entity.id;
            model.province = entity.name;
            model.city = entity.area;
            model.district = entity.address;

            List<String> locations = parseCoordinates(entity.coordinate);
            // A blank or unparsable coordinate, or an empty array, falls back to the separate
            // fields. Example: coordinate ["116.4","39.9"] gives latitude "39.9" and longitude
            // "116.4".
            if (CommonUtils.isEmptyCollection(locations)) {
                model.position = new GeoPositionConverter().toGeoPosition(entity.latitude, entity.longitude);
            } else {
                /**
                 * [longitude, latitude]
                 */
                model.position = new GeoPositionConverter().toGeoPosition(locations.get(1), locations.get(0));
            }
            model.address = entity.contactNumber;
            model.phone = entity.distance;
        }
        return model;
    }

    /**
     * Returns null for a blank string. Otherwise Gson parses the string as a JSON array of
     * strings, with null passed to callLoggedOr as the fallback.
     */
    private List<String> parseCoordinates(String coordinate) {
        List<String> coordinates = null;
        if (!CommonUtils.isBlank(coordinate)) {
            coordinates = CommonUtils.callLoggedOr(() -> new Gson().fromJson(coordinate, new TypeToken<List<String>>() {
            }.getType()), (List<String>)null);
        }
        return coordinates;
    }

    @Override
    public MedicineStoreBranch mapBack(LocationInfo model) {
        MedicineStoreBranch entity = null;
        if (model != null) {
            entity = new MedicineStoreBranch();
            entity.id = model.name;
            entity.name = model.province;
            entity.area = model.city;
            entity.address = model.district;

            // Only latitude and longitude are written and coordinate stays unset, so running map2
            // on the result takes the fallback path.
            String[] coordinates = new GeoPositionConverter().toCoordinates(model.position);
            if (coordinates != null) {
                entity.latitude = coordinates[0];
                entity.longitude = coordinates[1];
            }
            entity.contactNumber = model.address;
            entity.distance = model.phone;
        }
        return entity;
    }

    private class GeoPositionConverter {

        /**
         * Double.valueOf throws on a null or non-numeric string. The call therefore runs inside
         * callLoggedOr, with null as the fallback GeoPosition.
         */
        public GeoPosition toGeoPosition(String latitude, String longitude) {
            return CommonUtils.callLoggedOr(() -> new GeoPosition(Double.valueOf(latitude), Double.valueOf(longitude)), (GeoPosition) null);
        }

        /**
         * Index 0 holds the latitude and index 1 the longitude, each made by String.valueOf, so
         * 39.9 becomes "39.9". A null position gives null, and mapBack then leaves both fields
         * unset.
         */
        public String[] toCoordinates(GeoPosition geoPosition) {
            return geoPosition == null ? null
                    : new String[]{String.valueOf(geoPosition.latitude),
                    String.valueOf(geoPosition.longitude)};
        }
    }
}
