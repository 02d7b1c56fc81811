// Stand-in for AndroidPicker (cn.qqtheme.framework) 1.5.x WheelItem, which no registry serves.
package cn.qqtheme.framework.entity;

/** An entry shown by a WheelView. */
public interface WheelItem {
    String getName();
}
