/*
 * Holds the entity classes, in the order HeartRate, Weight, Temperature, that Ver1UpgradeStrategy
 * walks to create and check each table.
 */
package com.lanbelor.bluetooth.data.db;

import com.lanbelor.bluetooth.data.entity.HeartRate;
import com.lanbelor.bluetooth.data.entity.Temperature;
import com.lanbelor.bluetooth.data.entity.Weight;

import java.util.ArrayList;
import java.util.List;

public class EntityRegistry {
    public static List<Class<?>> entityClasses = new ArrayList<>();

    static {
        entityClasses.add(HeartRate.class);
        entityClasses.add(Weight.class);
        entityClasses.add(Temperature.class);
    }
}
