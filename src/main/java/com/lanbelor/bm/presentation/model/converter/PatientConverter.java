package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.impl.PatientModel;

import org.androidannotations.annotations.EBean;

/**
 * Two-way mapper between OrderDetail and IPatientModel; map2 and mapBack cast their Object
 * arguments, so other types throw ClassCastException.
 */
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

    /**
     * A null OrderDetail gives null.
     */
    public IPatientModel toPatientModel(OrderDetail o) {
        if (o == null)
            return null;

        IPatientModel result = new PatientModel();
        result.setName(o.id);
        result.setEmail(o.userId);
        result.setPhone(o.doctorId);
        result.setIdCard(o.title);
        result.setAddress(o.description);
        result.setWeight(o.amount);
        result.setBirthday(o.createTime);
        result.setAllergy(o.status);
        result.setMedicalHistory(o.payType);
        result.setRemark(o.payId);
        result.setEmergencyContact(o.remark);
        result.setEmergencyPhone(o.code);
        result.setAge(o.count);
        return result;
    }

    /**
     * Each field is the exact reverse of toPatientModel, so a change to one direction must be
     * repeated in the other to keep round trips intact. Every property holder must be non-null for
     * get().
     */
    public OrderDetail toPatientDto(IPatientModel m) {
        if (m == null)
            return null;

        OrderDetail result = new OrderDetail();
        result.id = m.getName().get();
        result.userId = m.getEmail().get();
        result.doctorId = m.getPhone().get();
        result.title = m.getIdCard().get();
        result.description = m.getAddress().get();
        result.amount = m.getWeight().get();
        result.createTime = m.getBirthday().get();
        result.status = m.getAllergy().get();
        result.payType = m.getMedicalHistory().get();
        result.payId = m.getRemark().get();
        result.remark = m.getEmergencyContact().get();
        result.code = m.getEmergencyPhone().get();
        result.count = m.getAge().get();
        return result;
    }
}
