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
     * Null input gives null. The area is the branch's city; the branch id arrives under name.
     */
    @Override
    public IMedicineStoreBranchModel map2(LocationInfo domain) {
        IMedicineStoreBranchModel model = null;
        if (domain != null) {
            model = new MedicineStoreBranchModel();
            model.setId(domain.name);
            // the data mapper keeps the branch id under name, its name under province, its city
            // under city, its address under district and its phone under address
            model.setName(domain.province);
            model.setAddress(domain.district);
            model.setPhone(domain.address);
            model.setPosition(domain.position);
            model.getArea().set(CommonUtils.nullToEmpty(domain.city));
        }
        return model;
    }
}
