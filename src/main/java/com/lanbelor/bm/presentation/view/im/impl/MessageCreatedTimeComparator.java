/*
 * Orders RMessageModel objects by createdTime so that newer messages come first. compare casts
 * both raw arguments, so anything that is not an RMessageModel throws ClassCastException, and
 * compareCreatedTime reduces the long difference to -1, 0 or 1.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import java.util.Comparator;

class MessageCreatedTimeComparator implements Comparator {


    @Override
    public int compare(Object object, Object t1) {

        RMessageModel t = (RMessageModel) object;
        RMessageModel t2 = (RMessageModel) t1;

        return compareCreatedTime(t, t2);
    }

    public static MessageCreatedTimeComparator newInstance() {
        return new MessageCreatedTimeComparator();
    }

    // Newer messages sort first
    public int compareCreatedTime(RMessageModel t, RMessageModel t2) {
        // Example: t created at 100 and t2 at 200 gives 200 - 100 = 100, then 1, so t sorts after
        // the newer t2.
        return signOf(t2.createdTime.get() - t.createdTime.get());
    }

    private int signOf(long t1) {
        System.out.println("long:" + t1 + "int:" + (int) t1);
        // Only the sign is returned, so a long difference larger than the int range cannot be
        // truncated into the wrong sign.
        return t1 > 0 ? 1 : t1 < 0 ? -1 :0;
    }
}
