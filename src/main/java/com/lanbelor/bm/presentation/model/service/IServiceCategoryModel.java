package com.lanbelor.bm.presentation.model.service;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * IServiceCategoryModel
 * 服务类别模型
 */

public interface IServiceCategoryModel extends Parcelable {

    /**
     * 获取服务类别名称
     *
     * @return 服务类别名称
     */
    RxProperty<String> getName();

    /**
     * 设置服务类别名称
     *
     * @param name 服务类别名称
     */
    void setName(String name);

    /**
     * 获取服务类别代码
     *
     * @return 服务类别代码
     */
    RxProperty<String> getCode();

    /**
     * 设置服务类别代码
     * @param code 服务类别代码
     */
    void setCode(String code);

    /**
     * 获取服务类别图标地址
     *
     * @return 服务类别图标地址
     */
    RxProperty<String> getIcon();

    /**
     * 设置服务类别图标
     *
     * @param icon 服务类别图标地址
     */
    void setIcon(String icon);

    /**
     * 获取服务类别描述
     *
     * @return 服务类别描述
     */
    RxProperty<String> getDescription();

    /**
     * 设置服务类别描述
     * @param description 服务类别描述
     */
    void setDescription(String description);
}
