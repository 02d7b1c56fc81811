package com.lanbelor.bm.presentation.model.service;

import android.os.Parcelable;

import com.lanbelor.bm.presentation.model.IPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * IServiceAppraiseModel
 * 服务评价接口
 */

public interface IServiceAppraiseModel extends Parcelable {

    /**
     * 获取服务单对象
     *
     * @return 服务单对象
     */
    RxProperty<IServiceOrderModel> getServiceOrder();

    /**
     * 设置服务单对象
     *
     * @param serviceOrder 服务单对象
     */
    void setServiceOrder(IServiceOrderModel serviceOrder);

    /**
     * 获取服务对象
     *
     * @return 服务对象
     */
    RxProperty<IServiceModel> getService();

    /**
     * 设置服务对象
     *
     * @param service 服务对象
     */
    void setService(IServiceModel service);

    /**
     * 获取病人对象
     *
     * @return 病人对象
     */
    RxProperty<IPatientModel> getPatient();

    /**
     * 设置病人对象
     *
     * @param patient 病人对象
     */
    void setPatient(IPatientModel patient);

    /**
     * 获取总得分
     *
     * @return 总得分
     */
    RxProperty<Integer> getScore();

    /**
     * 设置总得分
     *
     * @param score 总得分
     */
    void setScore(Integer score);

    /**
     * 获取评价id
     *
     * @return 评价id
     */
    String getId();

    /**
     * 设置评价id
     *
     * @param id 评价id
     */
    void setId(String id);

    /**
     * 获取评价内容
     *
     * @return 评价内容
     */
    RxProperty<String> getComment();

    /**
     * 设置评价内容
     *
     * @param comment 评价内容
     */
    void setComment(String comment);

    /**
     * 获取准时性得分
     *
     * @return 准时性得分
     */
    RxProperty<Integer> getPunctuality();

    /**
     * 设置准时性得分
     *
     * @param punctuality 准时性得分
     */
    void setPunctuality(Integer punctuality);

    /**
     * 获取服务态度得分
     *
     * @return 服务态度得分
     */
    RxProperty<Integer> getAttitude();

    /**
     * 设置服务态度得分
     *
     * @param attitude 服务态度得分
     */
    void setAttitude(Integer attitude);

    /**
     * 获取评价时间
     *
     * @return 评价时间
     */
    RxProperty<Date> getAppraiseTime();

    /**
     * 设置评价时间
     *
     * @param appraiseTime 评价时间
     */
    void setAppraiseTime(Date appraiseTime);
}
