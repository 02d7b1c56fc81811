/*
 * Immutable value holding the outcome of one runtime permission request: the permission's name,
 * whether it was granted, and whether a rationale should be shown. equals and hashCode both use
 * all three fields, so two results match only when every field is equal.
 */
package com.bm.lib.common.android.presentation.permission;

/**
 * 实体类，单一权限请求的结果
 */

public class Permission {

    /** 权限名称 */
    public final String  name;
    /** where false indicates the permission is denied. */
    public final boolean granted;
    /**
     * 是否需要提供 Rationale 信息
     * In Android framework, the return value is the same with
     * {@link android.app.Activity#shouldShowRequestPermissionRationale(String)}
     *
     * True, 如果权限被用户拒绝，并且没有选择"Never ask again"，否则 false
     */
    public final boolean rationaleNeeded;

    /**
     * Two-argument form for results where no rationale applies; rationaleNeeded defaults to false.
     */
    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean rationaleNeeded) {
        this.name = name;
        this.granted = granted;
        this.rationaleNeeded = rationaleNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission)o;

        if (granted != that.granted) return false;
        if (rationaleNeeded != that.rationaleNeeded) return false;
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // Folds the fields together with the usual 31 multiplier: for a name hash h, granted true
        // and rationaleNeeded false, the result is (h*31+1)*31+0 = 961h+31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (rationaleNeeded ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" + "name='" + name + '\'' + ", granted=" + granted + ", shouldShowRequestPermissionRationale=" + rationaleNeeded + '}';
    }
}
