/*
 * Builds the host's AdData2 record for an SDK native ad by reading values from the SDK object's
 * internal fields through reflection. toAdData resolves each Field on first use, caches it in a
 * static and reuses it for every later ad, so VideoAd and DrawVideoAd share one cache. A
 * reflection failure ends the read early, but the partly filled record is still returned.
 * findField walks the class hierarchy for a declared field by name, and lookupField performs the
 * same walk.
 */
package ad.pangle.adapter;

import com.bykv.vk.openvk.TTNtObject;

import app.ad.listener.AdData2;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;

public class NtExpressConverter {

    /**
     * Resolved on the first call to toAdData and then applied to every later ad object, so every
     * SDK object passed in must have the same internal class layout as the first.
     */
    public static Field ntObjectField;
    public static Field adCodeField;
    public static Field titleField;
    public static Field descField;
    public static Field actionTextField;
    public static Field iconObjectField;
    public static Field iconUrlField;
    public static Field logoObjectField;
    public static Field imageUrlField;
    public static Field appNameField;
    public static Field sourceNameField;
    public static Field imageListField;
    public static Field mainImageUrlField;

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


    public static AdData2 toAdData(TTNtObject object) {
        final AdInfo2 bean = new AdInfo2();
        int imageMode = object.getImageMode();
        // Image modes 15 and 5 give interaction type 2 and every other mode gives 1. This is set
        // before the reflection, so it survives a failed read.
        bean.interactionType = (imageMode == 15 || imageMode == 5) ? 2 : 1;

        // Reads the SDK's internal ad data through reflection
        try {
            // A null cache triggers the lookup. If findField finds nothing, setAccessible fails on
            // null, and the catch below ends the read with only the fields filled so far.
            if (ntObjectField == null) {
                ntObjectField = findField(object, "c");
                ntObjectField.setAccessible(true);
            }
            // The nested object read here is the source for the ad code, title, description,
            // action text and the icon, logo and image-list objects below.
            Object ntObject = ntObjectField.get(object);

            if (adCodeField == null) {
                adCodeField = findField(ntObject, "e");
                adCodeField.setAccessible(true);
            }
            bean.adCode = (String) adCodeField.get(ntObject);

            if (titleField == null) {
                titleField = findField(ntObject, "l");
                titleField.setAccessible(true);
            }
            bean.title = (String) titleField.get(ntObject);

            if (descField == null) {
                descField = findField(ntObject, "m");
                descField.setAccessible(true);
            }
            bean.desc = (String) descField.get(ntObject);

            if (actionTextField == null) {
                actionTextField = findField(ntObject, "o");
                actionTextField.setAccessible(true);
            }
            bean.actionText = (String) actionTextField.get(ntObject);

            if (iconObjectField == null) {
                // The same field name as the outer lookup is resolved again, but on the nested
                // object's class, so it gets its own cache.
                iconObjectField = findField(ntObject, "c");
                iconObjectField.setAccessible(true);
            }
            Object iconObj = iconObjectField.get(ntObject);

            if (iconUrlField == null) {
                iconUrlField = findField(iconObj, "a");
                iconUrlField.setAccessible(true);
            }
            bean.iconUrl = (String) iconUrlField.get(iconObj);

            if (logoObjectField == null) {
                logoObjectField = findField(ntObject, "p");
                logoObjectField.setAccessible(true);
            }
            Object logoObj = logoObjectField.get(ntObject);
            // Image URL, app name and source name are read only when the logo object is present;
            // otherwise they are left unset, while the image list is still read.
            if (logoObj != null) {
                if (imageUrlField == null) {
                    imageUrlField = findField(logoObj, "a");
                    imageUrlField.setAccessible(true);
                }
                bean.imageUrl = (String) imageUrlField.get(logoObj);

                if (appNameField == null) {
                    appNameField = findField(logoObj, "b");
                    appNameField.setAccessible(true);
                }
                bean.appName = (String) appNameField.get(logoObj);

                if (sourceNameField == null) {
                    sourceNameField = findField(logoObj, "c");
                    sourceNameField.setAccessible(true);
                }
                bean.sourceName = (String) sourceNameField.get(logoObj);
            }
            if (imageListField == null) {
                imageListField = findField(ntObject, "h");
                imageListField.setAccessible(true);
            }
            List<Object> imgLst = (List) imageListField.get(ntObject);
            // Only the first image is used, and its URL is stored as the text of a one-element
            // JSON array. A null or empty list leaves mainImage unset.
            if (imgLst != null && !imgLst.isEmpty()) {
                Object imgObj = imgLst.get(0);
                if (mainImageUrlField == null) {
                    mainImageUrlField = findField(imgObj, "a");
                    mainImageUrlField.setAccessible(true);
                }
                String content = (String) mainImageUrlField.get(imgObj);
                JSONArray image = new JSONArray();
                image.put(content);
                bean.mainImage = image.toString();
            }

        } catch (Exception e) {
        }
        // The record is returned even after a failure, holding only the fields read before the
        // exception.
        return bean;
    }

    /**
     * Searches the object's class, then each superclass up to but excluding Object, and returns
     * the first declared field with that name regardless of visibility. It returns null when no
     * class matches, and a null object is caught by the outer catch and also yields null.
     */
    public static Field findField(Object object, String name) {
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
     * Performs the same search as findField and returns the same result for the same arguments.
     */
    public static Field lookupField(Object object, String name) {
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
