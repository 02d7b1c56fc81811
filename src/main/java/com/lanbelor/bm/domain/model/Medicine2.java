/*
 * Plain mutable holder of a medicine's fields, all public and unchecked. recommended starts true,
 * so a new object counts as recommended until a mapper clears it, while checked starts false.
 * Look-alike pairs such as specification/specifications, producer/manufacturer and note/remark are
 * separate fields that nothing keeps in step.
 */
package com.lanbelor.bm.domain.model;

/**
 * Medicine of the domain layer: data.mapper2.MedicineMapper copies the fields of
 * data.entity.Medicine; presentation converter2.MedicineMapper shows the rest.
 */
public class Medicine2 {
    public String id;
    public String name;
    public String brand;
    public String specification;
    public String specifications;
    public String specificationsId;
    public String dosage;
    public String usage;
    public String frequency;
    public String unit;
    public String price;
    public String packaging;
    public boolean checked;
    public boolean recommended = true;
    public String producer;
    public String manufacturer;
    public String properties;
    public String ingredients;
    public String indications;
    public String contraindications;
    public String adverseReactions;
    public String nationalDrugCertificate;
    public String note;
    public String remark;
}
