/*
 * Maps domain MedicineStoreModel2 records one way into IMedicineStoreSelectModel items, copying
 * the same seven fields MedicineStoreConverter2 copies. There is no mapBack, so nothing converts
 * these items back.
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineStoreSelectModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineStoreSelectConverter  extends AbstractListMapper<MedicineStoreModel2, IMedicineStoreSelectModel> {
    @Override
    public IMedicineStoreSelectModel map2(MedicineStoreModel2 medicineStoreModel) {
        IMedicineStoreSelectModel storeModel = null;

        // A null store gives back null. A newly added field must be copied here and in
        // MedicineStoreConverter2 separately, since the two share no code.
        if(medicineStoreModel != null){

            storeModel = new MedicineStoreSelectModel();
            storeModel.setId(medicineStoreModel.id);
            storeModel.setName(medicineStoreModel.name);
            storeModel.setAddress(medicineStoreModel.address);
            storeModel.setPhone(medicineStoreModel.phone);
            storeModel.setLogo(medicineStoreModel.logo);
            storeModel.setDescription(medicineStoreModel.description);
            storeModel.setBusinessHoursText(medicineStoreModel.businessHours);

        }


        return storeModel;
    }

}
