/*
 * Static list of entity classes whose tables Ver1UpgradeStrategy checks and rebuilds; it holds
 * RMessage.
 */
package com.lanbelor.im.impl.rongim.data.db;

import com.lanbelor.im.impl.rongim.data.entity.RMessage;

import java.util.ArrayList;
import java.util.List;

public class DbTableRegistry {

    public static List<Class<?>> entityClasses = new ArrayList<>();

    static {
        entityClasses.add(RMessage.class);
    }

}
