/*
 * Orders objects by the String that a given no-argument method returns for each one, compared with
 * a Collator for the default locale. The order is descending unless the first sort argument is
 * something other than "desc".
 */
package com.bm.lib.common.android.comparator;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MethodResultComparator<T> implements Comparator<T> {
    private Method method;
    private static Collator COLLATOR = Collator.getInstance(Locale.getDefault());
    private String sortOrder="desc";
    public MethodResultComparator(Method method, String... sortOrders) {
        this.method = method;
        // Only the first sort argument is used; no arguments or a null array keeps "desc".
        if(sortOrders!=null&&sortOrders.length>0){
            this.sortOrder=sortOrders[0];
        }
    }

    public int compare(final T o1, final T o2) {
        String s1, s2;
        int rs=0;
        try {
            s1 = (String) method.invoke(o1);
            s2 = (String) method.invoke(o2);
            rs= COLLATOR.compare(s1, s2);
            // Only the exact lowercase "desc" reverses the order. With it, "a" against "b" gives a
            // positive result, so "b" comes first; "DESC" or "asc" keeps ascending order.
            rs=("desc".equals(sortOrder))?-rs:rs;
        } catch (Exception e) {
            // Any failure, such as an invocation error or a non-String return, leaves the result
            // at 0, so those two objects count as equal.
            e.printStackTrace();
        }

        return rs;
    }
}
