/*
 * Converts between a Medicine entity and a Medicine2 model in both directions, copying the same
 * fourteen fields by name each way. A round trip returns the same field values, and null input
 * returns null in both directions.
 */
package com.lanbelor.bm.data.mapper2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.domain.model.Medicine2;

import org.androidannotations.annotations.EBean;

@EBean
public class MedicineMapper extends AbstractTwoWayListMapper {
    @Override
    public Object map2(final Object medicine) {
        // The untyped map2 and mapBack cast their argument, so passing the wrong class throws
        // ClassCastException. Null passes the cast and comes back as null.
        return toModel((Medicine) medicine);
    }

    @Override
    public Object mapBack(final Object medicine2) {
        return toEntity((Medicine2) medicine2);
    }

    public Medicine2 toModel(final Medicine medicine) {
        if (medicine == null) {
            return null;
        }
        Medicine2 medicine2 = new Medicine2();
        // Each value or reference is assigned as is, with no conversion or deep copy. A field
        // added to both classes must be added here and in toEntity to survive a round trip.
        medicine2.id = medicine.id;
        medicine2.name = medicine.name;
        medicine2.producer = medicine.producer;
        medicine2.properties = medicine.properties;
        medicine2.ingredients = medicine.ingredients;
        medicine2.specifications = medicine.specifications;
        medicine2.usage = medicine.usage;
        medicine2.adverseReactions = medicine.adverseReactions;
        medicine2.contraindications = medicine.contraindications;
        medicine2.note = medicine.note;
        medicine2.recommended = medicine.recommended;
        medicine2.nationalDrugCertificate = medicine.nationalDrugCertificate;
        medicine2.indications = medicine.indications;
        medicine2.specificationsId = medicine.specificationsId;
        return medicine2;
    }

    public Medicine toEntity(final Medicine2 medicine2) {
        if (medicine2 == null) {
            return null;
        }
        Medicine medicine = new Medicine();
        // Mirrors toModel field for field and in the same order, which keeps the two lists easy to
        // compare.
        medicine.id = medicine2.id;
        medicine.name = medicine2.name;
        medicine.producer = medicine2.producer;
        medicine.properties = medicine2.properties;
        medicine.ingredients = medicine2.ingredients;
        medicine.specifications = medicine2.specifications;
        medicine.usage = medicine2.usage;
        medicine.adverseReactions = medicine2.adverseReactions;
        medicine.contraindications = medicine2.contraindications;
        medicine.note = medicine2.note;
        medicine.recommended = medicine2.recommended;
        medicine.nationalDrugCertificate = medicine2.nationalDrugCertificate;
        medicine.indications = medicine2.indications;
        medicine.specificationsId = medicine2.specificationsId;
        return medicine;
    }
}
