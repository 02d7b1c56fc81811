/*
 * Copies field values by reflection from one object into another whose class is the same as, or a
 * supertype of, the source's runtime class.
 */
package com.lanbelor.bm.presentation.chain;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldCopier<T> {

    /**
     * 复制fields, 属性为final 无效，属性值为null 无效
     * @param originalField
     * @param destField
     */
    public void copyFields(T originalField, T destField) {
        // Nothing is copied unless both objects are non-null and the source is an instance of the
        // target's runtime class or a subclass of it.
        if (originalField != null && destField != null && destField.getClass().isAssignableFrom(originalField.getClass())) {
            // Only fields declared directly on the target's runtime class are visited, so
            // inherited fields are never copied.
            for (Field field : destField.getClass().getDeclaredFields()) {
                // An exception on one field drops that field and the loop goes on to the next.
                try {
                    field.setAccessible(true);
                    Object fieldValue = field.get(originalField);
                    if (!Modifier.isFinal(field.getModifiers())) {
                        if (fieldValue != null)
                            field.set(destField, fieldValue);
                    }
                    field.setAccessible(false);
                } catch (Exception e) {
                }
            }
        }
    }

}
