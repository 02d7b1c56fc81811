/*
 * Converts patients both ways between the domain OrderDetail and the presentation IPatientModel.
 * map2 and mapBack cast their untyped argument and delegate to the typed methods, so an argument
 * of the wrong type throws ClassCastException.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.PatientModel;

import org.androidannotations.annotations.EBean;

@EBean
public class PatientConverter extends AbstractTwoWayListMapper {

    @Override
    public Object map2(Object model) {
        return toPatientModel((OrderDetail) model);
    }

    @Override
    public Object mapBack(Object dto) {
        return toPatientDto((IPatientModel) dto);
    }

    public IPatientModel toPatientModel(OrderDetail o) {
        if (o == null)
            return null;

        IPatientModel result = new PatientModel();
        // Id, gender, relationship, the three area parts and height are written through their
        // holders' set, and the rest use setters. toPatientDto reads every field back through
        // get().
        result.getId().set(o.id);
        result.setName(o.name);
        result.getGender().set(o.gender);
        result.setBirthday(o.birthday);
        result.getRelationship().set(o.relationship);
        result.getProvince().set(o.province);
        result.getCity().set(o.city);
        result.getDistrict().set(o.district);
        // mobile on the domain side is phone on the model side, in both directions.
        result.setPhone(o.mobile);
        result.setAge(o.age);
        result.setRemark(o.remark);
        result.height().set(o.height);
        return result;
    }

    /**
     * Mirrors toPatientModel over the same twelve fields, so a field added on one side needs a
     * line in each method.
     */
    public OrderDetail toPatientDto(IPatientModel m) {
        if (m == null)
            return null;

        OrderDetail result = new OrderDetail();
        result.id = m.getId().get();
        result.name = m.getName().get();
        result.gender = m.getGender().get();
        result.birthday = m.getBirthday().get();
        result.relationship = m.getRelationship().get();
        result.province = m.getProvince().get();
        result.city = m.getCity().get();
        result.district = m.getDistrict().get();
        result.mobile = m.getPhone().get();
        result.age = m.getAge().get();
        result.remark = m.getRemark().get();
        result.height = m.height().get();
        return result;
    }
}
