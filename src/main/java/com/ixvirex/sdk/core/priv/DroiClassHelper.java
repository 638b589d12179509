package com.ixvirex.sdk.core.priv;

import com.ixvirex.sdk.core.DroiObjectName;

/**
 * Table names of DroiObject classes.
 */
public class DroiClassHelper {
    /**
     * The @DroiObjectName of the class or its nearest annotated superclass, else the simple name.
     */
    public static String getTableName(Class<?> clazz) {
        // Walks up to Object. The nearest annotation wins, so a subclass can rename its parent's
        // table.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            DroiObjectName name = c.getAnnotation(DroiObjectName.class);
            if (name != null) {
                return name.value();
            }
        }
        // The simple name of the class asked for, never of an ancestor.
        return clazz.getSimpleName();
    }
}
