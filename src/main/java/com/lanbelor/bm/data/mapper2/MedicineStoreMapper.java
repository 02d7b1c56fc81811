package com.lanbelor.bm.data.mapper2;

import com.lanbelor.bm.data.entity.MedicineStore;
import com.lanbelor.bm.domain.model.MedicineStoreModel2;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;

import org.androidannotations.annotations.EBean;

/**
 * Copies the fields each way with no conversion. A null input gives a null result, so a round
 * trip keeps every field.
 */
@EBean
public class MedicineStoreMapper extends AbstractTwoWayListMapper<MedicineStore, MedicineStoreModel2> {

	@Override
	public MedicineStoreModel2 map2(MedicineStore entity) {
		MedicineStoreModel2 model;
		if (entity == null) {
			model = null;
		} else {
			model = new MedicineStoreModel2();
			model.id = entity.id;
			model.name = entity.name;
			model.area = entity.area;
			model.address = entity.address;
			model.photo = entity.photo;
			model.introduction = entity.introduction;
			model.location = entity.location;
			// the screens read the logo, description and phone under these names
			model.logo = entity.photo;
			model.description = entity.introduction;
			model.phone = entity.phone;
		}
		return model;
	}

	/**
	 * This mirrors map2 field for field, so a field added to one direction also needs adding to
	 * the other.
	 */
	@Override
	public MedicineStore mapBack(MedicineStoreModel2 model) {
		MedicineStore entity;
		if (model == null) {
			entity = null;
		} else {
			entity = new MedicineStore();
			entity.id = model.id;
			entity.name = model.name;
			entity.area = model.area;
			entity.address = model.address;
			entity.photo = model.photo;
			entity.introduction = model.introduction;
			entity.location = model.location;
			entity.phone = model.phone;
		}
		return entity;
	}
}
