/*
 * Converts each medicine line both ways between the domain MedicineUsage2 and the presentation
 * IMedicineUsageModel. map2 and mapBack, the mapper entry points, hand off to toMedicineUsageModel
 * and toMedicineUsageDomain. Both return null for null input and otherwise build a fresh object.
 * The forward path writes ten fields through setters and three through holders on the new model,
 * and the back path unwraps holders with get().
 */
package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.MedicineUsage2;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineUsageModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineUsageConverter extends AbstractTwoWayListMapper<MedicineUsage2, IMedicineUsageModel> {
    @Override
    public IMedicineUsageModel map2(MedicineUsage2 medicineUsage) {
        return toMedicineUsageModel(medicineUsage);
    }

    @Override
    public MedicineUsage2 mapBack(IMedicineUsageModel medicineUsageModel) {
        return toMedicineUsageDomain(medicineUsageModel);
    }

    /**
     * Copies thirteen fields, and toMedicineUsageDomain reads the same thirteen back. A field added here
     * must also be added there, or a round trip drops it.
     */
    public IMedicineUsageModel toMedicineUsageModel(MedicineUsage2 medicineUsage) {
        // Stays null when the input is null, so null passes through instead of raising.
        IMedicineUsageModel medicineUsageModel = null;
        if (null != medicineUsage) {
            medicineUsageModel = new MedicineUsageModel();
            medicineUsageModel.setMedicineId(medicineUsage.medicineId);
            medicineUsageModel.setMedicineName(medicineUsage.medicineName);
            medicineUsageModel.setDosage(medicineUsage.dosage);
            medicineUsageModel.setFrequency(medicineUsage.frequency);
            medicineUsageModel.setUsage(medicineUsage.usage);
            medicineUsageModel.setTiming(medicineUsage.timing);
            medicineUsageModel.setRemark(medicineUsage.remark);
            medicineUsageModel.setQuantity(medicineUsage.quantity);
            medicineUsageModel.setSingleDose(medicineUsage.singleDose);
            medicineUsageModel.setTotalDose(medicineUsage.totalDose);
            // Specifications and both prices are written into holders that the new
            // MedicineUsageModel must already provide, or this throws NullPointerException.
            medicineUsageModel.getSpecifications().set(medicineUsage.specifications);
            medicineUsageModel.getSysPrice().set(medicineUsage.sysPrice);
            medicineUsageModel.getMarketPrice().set(medicineUsage.marketPrice);

        }
        return medicineUsageModel;
    }

    /**
     * Reads back the thirteen fields toMedicineUsageModel writes, in the same order.
     */
    public MedicineUsage2 toMedicineUsageDomain(IMedicineUsageModel medicineUsageModel) {
        MedicineUsage2 medicineUsage = null;

        if (null != medicineUsageModel) {
            medicineUsage = new MedicineUsage2();
            // medicineId and medicineName are read as plain values, while the other eleven are
            // unwrapped from holders, so every holder must be non-null when this runs.
            medicineUsage.medicineId = medicineUsageModel.getMedicineId();
            medicineUsage.medicineName = medicineUsageModel.getMedicineName();
            medicineUsage.dosage = medicineUsageModel.getDosage().get();
            medicineUsage.frequency = medicineUsageModel.getFrequency().get();
            medicineUsage.usage = medicineUsageModel.getUsage().get();
            medicineUsage.timing = medicineUsageModel.getTiming().get();
            medicineUsage.remark = medicineUsageModel.getRemark().get();
            medicineUsage.quantity = medicineUsageModel.getQuantity().get();
            medicineUsage.singleDose = medicineUsageModel.getSingleDose().get();
            medicineUsage.totalDose = medicineUsageModel.getTotalDose().get();
            medicineUsage.specifications = medicineUsageModel.getSpecifications().get();
            medicineUsage.sysPrice = medicineUsageModel.getSysPrice().get();
            medicineUsage.marketPrice = medicineUsageModel.getMarketPrice().get();
        }

        return medicineUsage;
    }
}
