/*
 * Reads the field by reflection, so the row's own class must declare it.
 */
package com.belritra.ocmms_hp.chartLib.data.realm.implementation;

import java.lang.reflect.Field;

/**
 * Chart stand-in: reads a named field of a stored Realm row.
 */
final class RealmFields {

    private RealmFields() {
    }

    static Object read(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getName(), e);
        }
    }
}
