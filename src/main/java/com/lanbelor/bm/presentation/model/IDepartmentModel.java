package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.bm.lib.common.android.presentation.util.ViewActions;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Department node whose children are also IDepartmentModel, so departments form a tree. The
 * children are exposed as an RxList.
 */
public interface IDepartmentModel extends Parcelable {

    RxProperty<String> getName();

    RxList<IDepartmentModel> getChildren();

    RxProperty<String> getCode();

    RxProperty<Integer> getSortOrder();

    void setName(String name);

    void setChildren(List<IDepartmentModel> children);

    void setCode(String code);

    void setSortOrder(Integer sortOrder);

    /**
     * Number of doctors in the department, shown beside its name.
     */
    RxProperty<Integer> getDoctorCount();

    /**
     * Size of the department's icon cell; empty until a screen sets it.
     */
    RxProperty<ViewActions.LayoutSize> getIcon();
}
