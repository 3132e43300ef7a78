/*
 * Throws IllegalArgumentException naming both classes unless the object's runtime class is the
 * given class or a subtype of it.
 */
package com.lanvolio.app.util;

public class TypeChecks {
    public static void requireInstanceOf(Object object, Class<?> instanceClass) {
        if (!instanceClass.isAssignableFrom(object.getClass())) {
            throw new IllegalArgumentException("Object of class " + object.getClass().getCanonicalName() + " does not implement " + instanceClass.getCanonicalName());
        }
    }
}
