/*
 * Checks the keep-alive status string built by XMMokeBusinessManager, using a registered stub
 * provider in place of the keep-alive processes. The provider answers only a query whose last path
 * segment is the wallpaper-running key, returning a one-row cursor holding "1". It returns null
 * for any other key, and its other ContentProvider methods do nothing.
 */
package com.xm.xmcommon.business.moke;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMMokeBusinessManagerTest {

    /** The keep-alive processes' provider: the wallpaper runs, the daemon has published nothing. */
    public static class KeepAliveProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!XMMokeConstant.KEY_IS_WALLPAPER_RUNNING.equals(uri.getLastPathSegment())) return null;
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"1"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void keepAliveStatusFromTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        // Registered under the package name plus ".xmmoke", the authority the status lookup has to
        // reach.
        Robolectric.buildContentProvider(KeepAliveProvider.class).create(context.getPackageName() + ".xmmoke");
        // The restart time is a static field and appears unchanged as t in the JSON that ends the
        // expected status.
        XMMokeFade.serviceReStartTime = 1700000000000L;
        assertEquals("10{\"t\":1700000000000}", XMMokeBusinessManager.getInstance().getKeepLiveStatus(context));
    }
}
