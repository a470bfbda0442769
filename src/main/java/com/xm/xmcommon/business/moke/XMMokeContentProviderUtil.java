package com.xm.xmcommon.business.moke;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the keep-alive values that the keep-alive processes publish through the app's
 * "<package>.xmmoke" content provider (one row, first column the value).
 */
public class XMMokeContentProviderUtil {

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".xmmoke/" + key);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                return value == null ? defValue : value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
