package com.lanbelor.bm.presentation.model.service;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * 服务信息模型接口
 */
public interface IServiceModel extends Parcelable {
    /**
     * 获取服务id
     * @return 服务id
     */
    String getId();

    /**
     * 设置服务id
     * @param id 服务id
     */
    void setId(String id);

    /**
     * 获取服务名称
     * @return 服务名称
     */
    RxProperty<String> getName();

    /**
     * 设置服务描述
     * @param description 服务描述
     */
    void setDescription(String description);

    /**
     * 获取服务描述
     * @return 服务描述
     */
    RxProperty<String> getDescription();

    /**
     * 设置服务说明
     * @param note 服务说明
     */
    void setNote(String note);

    /**
     * 获取价格
     * @return 服务费用
     */
    RxProperty<Double> getPrice();

    /**
     * 设置价格
     * @param price 服务费用
     */
    void setPrice(double price);

    /**
     * 获取服务分类
     * @return 服务分类
     */
    RxProperty<ServiceCategory> getCategory();

    /**
     * 设置服务分类
     * @param category 服务分类
     */
    void setCategory(ServiceCategory category);

    /**
     * 获取服务提供者
     * @return 服务提供者
     */
    RxProperty<IDoctorModel> getDoctor();

    /**
     * 设置服务提供者
     * @param doctor 服务提供者
     */
    void setDoctor(IDoctorModel doctor);

    /**
     * 获取服务时长
     * @return 服务时长
     */
    RxProperty<Integer> getDuration();

    /**
     * 设置服务的值
     * @param count 服务的值
     */
    void setCount(int count);

    /**
     * 获取服务的值
     * @return 服务的值
     */
    RxProperty<Integer> getCount();

    /**
     * 设置服务时长
     * @param duration 服务时长
     */
    void setDuration(int duration);

    /**
     * 获取服务说明
     * @return 服务说明
     */
    RxProperty<String> getNote();

    /**
     * 设置服务名称
     * @param name 服务名称
     */
    void setName(String name);
}
