package com.lanbelor.bm.presentation.model.converter2;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.Medicine2;
import com.lanbelor.bm.presentation.model.IMedicineModel;
import com.lanbelor.bm.presentation.model.impl.prescription.MedicineModel;

import org.androidannotations.annotations.EBean;

/**
 * 药品数据映射器
 */
@EBean
public class MedicineMapper extends AbstractTwoWayListMapper {
    @Override
    public Object map2(Object domain) {
        return toModel((Medicine2) domain);
    }

    @Override
    public Object mapBack(Object model) {
        return toDomain((IMedicineModel) model);
    }

    public IMedicineModel toModel(Medicine2 domain) {
        IMedicineModel model = null;
        if (domain != null) {
            model = new MedicineModel();
            model.setId(domain.id);
            model.setName(domain.name);
            model.setBrand(domain.brand);
            model.setSpecification(domain.specifications);
            model.setDosage(domain.dosage);
            model.setUsage(domain.usage);
            model.setFrequency(domain.frequency);
            model.setUnit(domain.unit);
            model.setPrice(domain.price);
            model.setPackaging(domain.packaging);
            model.setChecked(domain.checked);
            model.setNote(domain.note);
            // From here on the domain names differ from the setter names. Producer feeds
            // manufacturer, properties feeds character, ingredients feeds element, indications
            // feeds function and contraindications feeds taboo. Adverse reactions feeds untoward
            // effect, and the national drug certificate feeds the approval number.
            model.setManufacturer(domain.producer);
            model.setRemark(domain.remark);
            model.setCharacter(domain.properties);
            model.setElement(domain.ingredients);
            model.setFunction(domain.indications);
            model.setTaboo(domain.contraindications);
            model.setUntowardEffect(domain.adverseReactions);
            model.setApprovalNumber(domain.nationalDrugCertificate);
            model.setRecommended(domain.recommended);
        }
        return model;
    }

    public Medicine2 toDomain(IMedicineModel model) {
        Medicine2 domain = null;
        if (model != null) {
            domain = new Medicine2();
            // Only id, name, brand, specification, dosage, usage, frequency, unit, price,
            // packaging, checked and remark come back. Note, manufacturer, character, element,
            // function, taboo, untoward effect, approval number and recommended are not copied.
            domain.id=model.getId();
            domain.name=model.getName().get();
            domain.brand=model.getBrand().get();
            domain.specification=model.getSpecification().get();
            domain.dosage=model.getDosage().get();
            domain.usage=model.getUsage().get();
            domain.frequency=model.getFrequency().get();
            domain.unit=model.getUnit().get();
            domain.price=model.getPrice().get();
            domain.packaging=model.getPackaging().get();
            domain.checked=model.getChecked().get();
            // Remark is read straight from getRemark without a holder, unlike the fields above.
            domain.remark=model.getRemark();
        }
        return domain;
    }

}
