package com.lanbelor.bm.domain.settings;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.lanbelor.bm.domain.model.CreditCardDto;
import com.lanbelor.bm.domain.model.OrderSummary;

import java.util.Map;

import rx.Observable;

public interface SettingsApi {

    Observable<UniResult<Object>> saveSetting(String key, String value, int index);


    Observable<UniResult<CreditCardDto>> listSettings(String key, Page page);

    Observable<UniResult<OrderSummary>> listSettingHistory(String key, Page page);

    Observable<UniResult<String>> getAppVersion();

    /**
     * Latitude and longitude are Strings here, so callers format coordinates before the call.
     */
    Observable<UniResultSingleData<Object>> getSettingStatus(String name, String type, String latitude, String longitude);

    /**
     * Each result item is a String-to-String Map rather than a typed model.
     */
    Observable<UniResult<Map<String, String>>> getNearbyPlaces(String query, double city, int region);

    /**
     * Six String arguments precede one int, so a swapped String still compiles.
     */
    Observable<UniResult<CreditCardDto>> searchSettings(String key,
                                                        String departmentId, String position, String parPosition, String num, String supPosition, int roomPosition);

}
