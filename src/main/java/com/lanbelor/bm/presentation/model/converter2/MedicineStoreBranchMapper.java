package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineStoreBranchMapper extends AbstractListMapper<LocationInfo,IMedicineStoreBranchModel> {
    /**
     * Null input gives null. The field pairing is the same as in MedicineStoreBranchSelectMapper,
     * but the result is the branch model.
     */
    @Override
    public IMedicineStoreBranchModel map2(LocationInfo domain) {
        IMedicineStoreBranchModel model = null;
        if (domain != null) {
            model = new MedicineStoreBranchModel();
            model.setId(domain.name);
            model.setName(domain.province);
            model.setAddress(domain.city);
            model.setPhone(domain.district);
            model.setPosition(domain.position);
            model.setBusinessHours(domain.address);
            model.setDistance(domain.phone);
        }
        return model;
    }
}
