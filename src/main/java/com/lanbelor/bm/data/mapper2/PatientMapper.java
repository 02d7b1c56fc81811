/*
 * Maps patient entities to OrderDetail models and back, with null mapping to null. On the way in,
 * map2 normalizes the gender code to a character and fills a zero age from the birthday. mapBack
 * copies the model fields unchanged, so the entity it builds receives the normalized gender and
 * the computed age.
 */
package com.lanbelor.bm.data.mapper2;

import com.lanbelor.bm.data.entity.Patient;
import com.lanbelor.bm.domain.model.OrderDetail;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;

import java.util.Date;

import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class PatientMapper extends AbstractTwoWayListMapper<Patient, OrderDetail> {

    @Override
    public OrderDetail map2(Patient entity) {
        OrderDetail model;
        if (entity == null) {
            model = null;
        } else {
            model = new OrderDetail();
            model.id = entity.id;
            model.userId = entity.userId;
            model.name = entity.name;
            // Accepts either the character form or the digit codes coming from the source.
            model.gender = normalizeGender(entity.gender);
            model.avatar = entity.avatar;
            model.height = entity.height;
            //生日
            model.birthday = entity.birthday;
            model.relationship = entity.relationship;
            model.province = entity.province;
            model.city = entity.city;
            model.district = entity.district;
            model.mobile = entity.mobile;
            model.age = calculateAge(entity.age, entity.birthday);
        }
        return model;
    }

    /**
     * A positive stored age wins; otherwise getAge derives the age from the birthday, and with
     * neither the result is 0. Examples: age 30 gives 30, and age 0 with a birthday gives getAge
     * of that date. Age 0 with a null birthday leaves both streams empty, so firstOrDefault
     * returns 0. A negative age is treated like 0.
     */
    private int calculateAge(int age, Date birthdate) {
        Observable<Integer> ob = Observable.just(birthdate).filter(date -> date != null)
                                                .map(date -> com.bm.lib.common.android.utils.CommonUtils.getAge(date));
        return Observable.just(age).filter(value -> value > 0)
                        //如果为0，从Date中计算
                        .switchIfEmpty(ob)
                        .toBlocking()
                        .firstOrDefault(0);
    }

    /**
     * A blank value gives null, and the female and male characters pass through as they are. "0"
     * becomes the female character and "1" the male one, while any other value is returned
     * unchanged.
     */
    private String normalizeGender(String gender) {
        if (CommonUtils.isBlank(gender)) return null;
        if (gender.equals("女") || gender.equals("男")) return gender;
        else if (gender.equals("0")) return "女";
        else if (gender.equals("1")) return "男";

        return gender;
    }

    @Override
    public Patient mapBack(OrderDetail model) {
        Patient entity;
        if (model == null) {
            entity = null;
        } else {
            entity = new Patient();
            entity.id = model.id;
            entity.userId = model.userId;
            entity.name = model.name;
            // Gender is copied without turning it back into a digit, so an entity read with "1" is
            // written back with the male character.
            entity.gender = model.gender;
            entity.avatar = model.avatar;
            entity.height = model.height;
            entity.birthday = model.birthday;
            entity.relationship = model.relationship;
            entity.province = model.province;
            entity.city = model.city;
            entity.district = model.district;
            entity.mobile = model.mobile;
            entity.age = model.age;
        }
        return entity;
    }
}
