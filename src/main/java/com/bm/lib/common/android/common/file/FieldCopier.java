package com.bm.lib.common.android.common.file;

import java.lang.reflect.Field;

public class FieldCopier {
    /**
     * Copies field values from src onto target; either being null is a no-op.
     */
    public static void copyFields(Object src, Object target) {
        if (src == null || target == null) return;
        Class<?> srcClass = src.getClass();
        // getFields lists only public fields, inherited ones included, so non-public state is
        // never copied.
        Field[] fields = srcClass.getFields();
        for (Field f : fields) {
            String name = f.getName();
            // 跳过 class 与 serialVersionUID
            if ("class".equals(name))
                continue;
            if ("serialVersionUID".equals(name))
                continue;
            // Each failure, such as target lacking the field's class or a final field, goes to
            // printStackTrace and the loop carries on with the next field.
            f.setAccessible(true);
            try {
                // Null values and blank strings, the text "null" included, leave the target's
                // field as it was.
                Object v = f.get(src);
                // force not to copy a null or blank string field
                if (null != v
                        && (f.getType() != String.class || !CommonUtils.isBlank("" + v)))
                    f.set(target, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
