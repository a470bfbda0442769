/*
 * Holds static Field caches and three lookup helpers that find a declared field by name on an
 * object's class or any superclass below Object. All three helpers run the same search and return
 * the same Field. They return null when no class declares the name or the object is null. The
 * static fields start null and this class assigns none of them, so each holds whatever other code
 * stores there.
 */
package ad.pangle.adapter;

import java.lang.reflect.Field;

public class ReflectFieldLookup {

    /**
     * Public statics shared across the process, so any caller can set or reset them.
     */
    public static Field adDataField;
    public static Field adCodeField;
    public static Field titleField;
    public static Field descField;
    public static Field actionTextField;
    public static Field imageField;
    public static Field iconUrlField;
    public static Field appInfoField;
    public static Field imageUrlField;
    public static Field appNameField;
    public static Field sourceNameField;
    public static Field imageListField;
    public static Field mainImageField;
    public static Field videoField;
    public static Field videoUrlField;
    public static Field nativeAdDataField;
    public static Field nativeAdInfoListField;
    public static Field nativeAdLlsidField;
    public static Field adBaseInfoField;
    public static Field appPackageNameField;
    public static Field adConversionInfoField;
    public static Field h5UrlField;
    public static Field appDownloadUrlField;
    public static Field drawAdDataField;
    public static Field drawAdInfoListField;
    public static Field drawAdLlsidField;

    /**
     * The first matching class wins, so a subclass field hides a superclass field with the same
     * name. NoSuchFieldException moves the search up one class.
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
     * Same walk as findDeclaredField: when the object's own class declares the name, the loop
     * stops at the first step.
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
     * Third copy of the same search. Given the same object and name, all three helpers return the
     * same Field or null.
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
