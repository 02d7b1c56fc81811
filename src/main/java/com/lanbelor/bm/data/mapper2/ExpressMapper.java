/*
 * Maps an Express shipment entity to a ServiceGroup model. Contact and carrier fields are copied
 * into generic slots, and the untyped trackList becomes Option items through the track delegate.
 * The reverse direction only produces an empty Express.
 */
package com.lanbelor.bm.data.mapper2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.lanbelor.bm.data.entity.Express;
import com.lanbelor.bm.data.entity.Track;
import com.lanbelor.bm.domain.model.Option;
import com.lanbelor.bm.domain.model.ServiceGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ExpressMapper extends AbstractTwoWayListMapper {

    @Bean(TrackMapper.class)
    protected Mapper<Track, Option> trackMapper;

    @Override
    public Object map2(final Object express) {
        return toModel((Express) express);
    }

    @Override
    public Object mapBack(final Object serviceGroup) {
        return toEntity((ServiceGroup) serviceGroup);
    }

    public ServiceGroup toModel(final Express express) {
        if (express == null) {
            return null;
        }
        ServiceGroup serviceGroup = new ServiceGroup();
        serviceGroup.id = express.id;
        serviceGroup.name = express.consignee;
        serviceGroup.icon = express.address;
        serviceGroup.description = express.phone;
        serviceGroup.remark = express.expressCompany;
        serviceGroup.options = parseTracks(express.trackList, express.type);
        serviceGroup.sort = express.type;
        return serviceGroup;
    }

    /**
     * 轨迹信息
     *
     * @param trackList 轨迹列表 或 轨迹
     * @param type      为1时是json对象，其他为数组
     * @return 轨迹列表
     */
    private List<Option> parseTracks(final Object trackList, final int type) {
        Gson gson = GsonHolder.getGson();
        // trackList is held as a plain Object, so it is written back to JSON and read again with
        // the target type. This turns whatever structure it holds into Track objects.
        String json = gson.toJson(trackList);
        // With type 1, the single Track is wrapped in an immutable one-element list. A null
        // trackList serializes to "null" and reads back as null, and TrackMapper returns null for
        // it, so type 1 then yields a list holding one null.
        return 1 == type ? Collections.singletonList(trackMapper.map2(gson.fromJson(json, Track.class)))
                : trackMapper.mapList(gson.fromJson(json, new TypeToken<List<Track>>() {}.getType()));
    }

    public Express toEntity(final ServiceGroup serviceGroup) {
        if (serviceGroup == null) {
            return null;
        }
        // No fields are copied back: null gives null, and anything else gives a blank Express.
        return new Express();
    }
}
