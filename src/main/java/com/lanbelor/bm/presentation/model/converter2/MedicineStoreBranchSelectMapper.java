/*
 * Maps location records to branch selection models, one per record. A null record gives a null
 * model.
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.LocationInfo;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineStoreBranchSelectModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchSelectModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineStoreBranchSelectMapper extends AbstractListMapper<LocationInfo,IMedicineStoreBranchSelectModel> {
    @Override
    public IMedicineStoreBranchSelectModel map2(LocationInfo domain) {
        IMedicineStoreBranchSelectModel model = null;
        if (domain != null) {
            model = new MedicineStoreBranchSelectModel();
            // The id comes from name, the branch name from province and the address from district.
            // The address field feeds both phone and business hours, and distance is read from
            // phone.
            model.setId(domain.name);
            model.setName(domain.province);
            model.setAddress(domain.district);
            model.setPhone(domain.address);
            model.setPosition(domain.position);
            model.setBusinessHours(domain.address);
            model.setDistance(domain.phone);
        }
        return model;
    }
}
