package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Department node whose children are also IDepartmentModel, so departments form a tree. The
 * children are exposed as an RxList.
 */
public interface IDepartmentModel extends Parcelable {

    void setName(String name);

    RxProperty<String> codeProperty();

    void setOrder(Integer order);

    void setCode(String code);

    RxList<IDepartmentModel> childrenList();

    RxProperty<Integer> orderProperty();

    RxProperty<String> nameProperty();

    void setChildren(List<IDepartmentModel> children);
}
