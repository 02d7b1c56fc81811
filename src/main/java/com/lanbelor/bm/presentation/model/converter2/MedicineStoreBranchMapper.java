package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineStoreBranchMapper extends AbstractListMapper<LocationInfo,IMedicineStoreBranchModel> {
    /**
     * Null input gives null. The area joins province, city and district; LocationInfo carries no
     * id, hours or distance, so the name stands in as the id.
     */
    @Override
    public IMedicineStoreBranchModel map2(LocationInfo domain) {
        IMedicineStoreBranchModel model = null;
        if (domain != null) {
            model = new MedicineStoreBranchModel();
            model.setId(domain.name);
            // the data mapper keeps the branch id under name and its name under province
            model.setName(domain.province);
            model.setAddress(domain.address);
            model.setPhone(domain.phone);
            model.setPosition(domain.position);
            model.getArea().set(CommonUtils.nullToEmpty(domain.province) + CommonUtils.nullToEmpty(domain.city)
                    + CommonUtils.nullToEmpty(domain.district));
        }
        return model;
    }
}
