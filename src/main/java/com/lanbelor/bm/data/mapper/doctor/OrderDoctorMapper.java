/*
 * Maps an OrderDoctor entity to DoctorWithServices, filling the same doctor fields as DoctorMapper
 * and adding the doctor's service orders. The hospital and the order list go through two injected
 * mappers, and the avatar and good-at text are cleaned by private helpers identical to
 * DoctorMapper's. A null entity gives null.
 */
package com.lanbelor.bm.data.mapper.doctor;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.OrderDoctor;
import com.lanbelor.bm.data.entity.ServiceOrder;
import com.lanbelor.bm.data.mapper.hospital.HospitalMapper;
import com.lanbelor.bm.data.mapper.service.ServiceOrderMapper;
import com.lanbelor.bm.domain.model.DoctorWithServices;
import com.lanbelor.bm.domain.model.hospital.HospitalDto;
import com.lanbelor.bm.domain.model.service.ServiceOrderDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.observables.StringObservable;

@EBean
public class OrderDoctorMapper extends AbstractListMapper<OrderDoctor, DoctorWithServices> {

    /**
     * Either injected through the annotation or assigned by ContextOrderDoctorMapper; map2 uses it
     * without a null check.
     */
    @Bean(HospitalMapper.class)
    protected Mapper<Hospital, HospitalDto> hospitalMapper;

    /**
     * Converts the entity's order collection through mapList and must be set before map2 runs.
     */
    @Bean(ServiceOrderMapper.class)
    protected Mapper<ServiceOrder, ServiceOrderDto> serviceOrderMapper;

    @Override
    public DoctorWithServices map2(OrderDoctor entity) {
        if (entity == null)
            return null;
        DoctorWithServices dto = new DoctorWithServices();
        dto.id = entity.id;
        dto.name = entity.name;
        // The domain and avatar path are combined into one URL first, so the placeholder check
        // sees the full address.
        dto.avatar = normalizeAvatar(CommonUtils.decodeUrl(entity.domain(), entity.avatar()));
        dto.job = entity.job;
        dto.address = entity.address;
        dto.district = entity.district;
        // What a null hospital becomes depends on the mapper assigned to hospitalMapper.
        dto.hospital = hospitalMapper.map2(entity.hospital);
        dto.hospitalDistrict = entity.hospitalDistrict;
        dto.hospitalName = entity.hospitalName;
        dto.department = entity.department;
        dto.goodAt = parseGoodAt(entity.goodAt);
        dto.phone = entity.phone;
        dto.isAuth = entity.isAuth;
        dto.grade = entity.grade;
        dto.efficacy = entity.efficacy;
        dto.attitude = entity.attitude;
        dto.description = entity.description;
        // Any nonzero recommend value, such as 1 or 2, maps to true.
        dto.recommend = entity.recommend != 0;
        dto.agentId = entity.agentId;
        dto.groupId = entity.groupId;
        dto.serviceStatus = entity.serviceStatus;
        // The doctor's orders are mapped item by item.
        dto.services = serviceOrderMapper.mapList((List) entity.order);
        return dto;
    }

    // Default placeholder avatars count as no avatar.
    private String normalizeAvatar(String avatar) {
        // Example: a URL ending in patient_default.png becomes null, while other URLs, including
        // blank ones, pass through unchanged.
        if (CommonUtils.isNotBlank(avatar) && (avatar.endsWith("doctor_default.png") || avatar.endsWith("patient_default.png")))
            return null;
        return avatar;
    }

    // The JSON string array is joined with the ideographic comma.
    private String parseGoodAt(String remark) {
        if (CommonUtils.isBlank(remark))
            return null;
        // Example: the JSON ["A","B"] becomes A、B. A null list from the guarded parse also yields
        // null.
        List<String> list = CommonUtils.callLoggedOr(() -> new Gson().fromJson(remark, new TypeToken<List<String>>() {
        }.getType()), null);
        return list == null ? null : StringObservable.join(Observable.from(list), "、").toBlocking().firstOrDefault(null);
    }

}
