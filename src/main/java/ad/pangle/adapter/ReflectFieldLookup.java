package ad.pangle.adapter;

import java.lang.reflect.Field;

/**
 * Field search helpers; all three methods run the same search.
 */
public class ReflectFieldLookup {

    public static Field reservedField1;
    public static Field reservedField2;
    public static Field reservedField3;
    public static Field reservedField4;
    public static Field reservedField5;
    public static Field reservedField6;
    public static Field reservedField7;
    public static Field reservedField8;
    public static Field reservedField9;
    public static Field reservedField10;
    public static Field reservedField11;
    public static Field reservedField12;
    public static Field reservedField13;
    public static Field reservedField14;
    public static Field reservedField15;
    public static Field reservedField16;
    public static Field reservedField17;
    public static Field reservedField18;
    public static Field reservedField19;
    public static Field reservedField20;
    public static Field reservedField21;
    public static Field reservedField22;
    public static Field reservedField23;
    public static Field reservedField24;
    public static Field reservedField25;
    public static Field reservedField26;

    /**
     * Returns the nearest declared field with the name, searching the object's class and then each
     * superclass but not Object. Private fields are found too, so callers must call setAccessible
     * before reading. Returns null when nothing matches.
     */
    public static Field findDeclaredField(Object object, String name) {
        Field field = null;
        try {
            for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    field = clazz.getDeclaredField(name);
                    break;
                } catch (NoSuchFieldException e) {
                }
            }
        } catch (Exception e) {
        }
        return field;
    }


    /**
     * Same search and null result as findDeclaredField.
     */
    public static Field lookupDeclaredField(Object object, String name) {
        Field field = null;
        try {
            for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    field = clazz.getDeclaredField(name);
                    break;
                } catch (NoSuchFieldException e) {
                }
            }
        } catch (Exception e) {
        }
        return field;
    }

    /**
     * Same search and null result as findDeclaredField.
     */
    public static Field resolveDeclaredField(Object object, String name) {
        Field field = null;
        try {
            for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    field = clazz.getDeclaredField(name);
                    break;
                } catch (NoSuchFieldException e) {
                }
            }
        } catch (Exception e) {
        }
        return field;
    }

}
