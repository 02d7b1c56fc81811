/*
 * Converts address entities to the screen's AddressModel2 and back. map2 copies the stored fields,
 * turns the string flag into a boolean and splits mainAddr into province, city and district.
 * mapBack rebuilds an entity from the stored fields only, writing the flag as "1" or "0". A null
 * input gives null in both directions.
 */
package com.lanbelor.bm.data.mapper3;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.domain.model.AddressModel2;

import org.androidannotations.annotations.EBean;

/**
 * 地址转换器
 */
@EBean
public class AddressMapper extends AbstractTwoWayListMapper<Address, AddressModel2> {
    @Override
    public AddressModel2 map2(Address entity) {
        if (entity == null) {
            return null;
        }

        AddressModel2 dto = new AddressModel2();
        dto.id = entity.id;
        dto.uid = entity.uid;
        dto.name = entity.name;
        dto.phone = entity.phone;
        dto.mainAddr = entity.mainAddr;
        dto.detailAddr = entity.detailAddr;
        dto.isDefault = parseFlag(entity.isDefault);
        dto.zipCode = entity.zipCode;
        // the screen's converter reads the area's parts, the street and the flag under these names
        String[] parts = entity.mainAddr == null ? new String[0] : entity.mainAddr.trim().split("\\s+");
        // Trimming first stops leading spaces from producing an empty first token. "Zhejiang
        // Hangzhou Xihu Road" gives province Zhejiang, city Hangzhou and district Xihu, and the
        // fourth token is dropped. A blank mainAddr still splits into one empty token, so province
        // becomes "" rather than null.
        dto.province = parts.length > 0 ? parts[0] : null;
        dto.city = parts.length > 1 ? parts[1] : null;
        dto.district = parts.length > 2 ? parts[2] : null;
        dto.street = entity.detailAddr;
        dto.defaultAddress = dto.isDefault;
        return dto;
    }

    private boolean parseFlag(String value) {
        // Only the exact string "1" gives true; "0", "true" and " 1" all give false.
        return CommonUtils.isNotBlank(value) && value.equals("1");
    }

    @Override
    public Address mapBack(AddressModel2 dto) {
        if (dto == null) {
            return null;
        }

        Address entity = new Address();

        entity.id = dto.id;
        entity.uid = dto.uid;
        entity.name = dto.name;
        entity.phone = dto.phone;
        entity.mainAddr = dto.mainAddr;
        entity.detailAddr = dto.detailAddr;
        // In a round trip, "1" comes back as "1" and every other stored value, null included,
        // comes back as "0". province, city, district, street and defaultAddress are not read
        // here.
        entity.isDefault = dto.isDefault ? "1" : "0";
        entity.zipCode = dto.zipCode;
        return entity;
    }
}
