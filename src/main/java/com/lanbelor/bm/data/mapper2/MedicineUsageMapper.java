/*
 * Copies medicine-usage data field by field between the entity and the domain model, and returns
 * null for null input. map2 also writes the medicine id and name a second time, into medicineId
 * and medicineName.
 */
package com.lanbelor.bm.data.mapper2;

import com.lanbelor.bm.data.entity.MedicineUsage;
import com.lanbelor.bm.domain.model.MedicineUsage2;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineUsageMapper extends AbstractTwoWayListMapper<MedicineUsage, MedicineUsage2> {

	@Override
	public MedicineUsage2 map2(MedicineUsage entity) {
		MedicineUsage2 model;
		if (entity == null) {
			model = null;
		} else {
			model = new MedicineUsage2();
			model.id = entity.id;
			model.meId = entity.meId;
			model.enterpriseName = entity.enterpriseName;
			model.medicinalName = entity.medicinalName;
			// the presentation converter reads the id and name under these names
			model.medicineId = entity.meId;
			model.medicineName = entity.medicinalName;
			model.specifications = entity.specifications;
			model.usage = entity.usage;
			model.doctorAdvice = entity.doctorAdvice;
			model.quantity = entity.quantity;
			model.marketPrice = entity.marketPrice;
			model.sysPrice = entity.sysPrice;
		}
		return model;
	}

	/**
	 * Only meId and medicinalName are read back, so changes made to medicineId or medicineName on
	 * the model do not reach the entity.
	 */
	@Override
	public MedicineUsage mapBack(MedicineUsage2 model) {
		MedicineUsage entity;
		if (model == null) {
			entity = null;
		} else {
			entity = new MedicineUsage();
			entity.id = model.id;
			entity.meId = model.meId;
			entity.enterpriseName = model.enterpriseName;
			entity.medicinalName = model.medicinalName;
			entity.specifications = model.specifications;
			entity.usage = model.usage;
			entity.doctorAdvice = model.doctorAdvice;
			entity.quantity = model.quantity;
			entity.marketPrice = model.marketPrice;
			entity.sysPrice = model.sysPrice;
		}
		return entity;
	}
}
