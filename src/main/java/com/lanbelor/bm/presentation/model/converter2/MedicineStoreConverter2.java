/*
 * Converts pharmacy records both ways between the domain MedicineStoreModel2 and the presentation
 * IMedicineStoreModel. The mapper entry points map2 and mapBack delegate to the two public
 * conversion methods. Both of those return null for null input, and otherwise copy the same seven
 * fields: id, name, address, phone, logo, description and business hours.
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineStoreModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineStoreConverter2 extends AbstractTwoWayListMapper<MedicineStoreModel2, IMedicineStoreModel> {
    @Override
    public IMedicineStoreModel map2(MedicineStoreModel2 medicineStoreModel) {
        return toMedicineStoreModel(medicineStoreModel);
    }

    @Override
    public MedicineStoreModel2 mapBack(IMedicineStoreModel medicineStoreModel) {
        return toMedicineStoreDomain(medicineStoreModel);
    }


    public IMedicineStoreModel toMedicineStoreModel(MedicineStoreModel2 medicineStoreModel){
        IMedicineStoreModel model = null;
        if(null != medicineStoreModel){
            model = new MedicineStoreModel();
            model.setId(medicineStoreModel.id);
            model.setName(medicineStoreModel.name);
            model.setAddress(medicineStoreModel.address);
            model.setPhone(medicineStoreModel.phone);
            model.setLogo(medicineStoreModel.logo);
            model.setDescription(medicineStoreModel.description);
            // Business hours go in through setBusinessHoursText, while toMedicineStoreDomain reads
            // them back through getBusinessHours.
            model.setBusinessHoursText(medicineStoreModel.businessHours);

        }

        return model;
    }

    public MedicineStoreModel2 toMedicineStoreDomain(IMedicineStoreModel medicineStoreModel){
        MedicineStoreModel2 model = null;

        if(null != medicineStoreModel){
            model = new MedicineStoreModel2();
            // Only id is read directly. Each other getter returns a holder whose get() gives the
            // value, so a null holder here would throw NullPointerException.
            model.id = medicineStoreModel.getId();
            model.name = medicineStoreModel.getName().get();
            model.address = medicineStoreModel.getAddress().get();
            model.phone = medicineStoreModel.getPhone().get();
            model.logo = medicineStoreModel.getLogo().get();
            model.description = medicineStoreModel.getDescription().get();
            model.businessHours = medicineStoreModel.getBusinessHours().get();
        }

        return model;
    }

}
