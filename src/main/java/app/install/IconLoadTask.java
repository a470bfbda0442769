/*
 * Runs when a package is removed. It rebuilds the icon path that AppInstallMonitor and
 * IconSaveTask write, reads the PNG into memory if one exists and decodes it into a drawable. It
 * then posts a type 2 IconResult to the owner's subscribers on the main handler. A missing or
 * unreadable file still produces a notification, with a null icon.
 */
package app.install;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.text.TextUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IconLoadTask implements Task {
    public final AppInstallMonitor owner;
    public final String packageName;

    public IconLoadTask(AppInstallMonitor owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Context ctx = owner.appContext;
        // The name must match the writers: for example, a package whose hashCode is -123 maps to
        // "-123.png" in the files directory.
        String fileName = packageName.hashCode() + ".png";
        String path = TextUtils2.appendTwoStrings(new StringBuilder().append(ctx.getFilesDir()), File.separator, fileName);
        Drawable drawable = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                // The whole file is copied in 1024-byte chunks, and try-with-resources closes the
                // stream even if a read fails.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                try (InputStream in = new FileInputStream(file)) {
                    while ((len = in.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                }
                buf = baos.toByteArray();
                // decodeByteArray returns null for bytes that are not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                drawable = new BitmapDrawable(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This final copy is needed so the anonymous Runnable below can capture the result.
        final Drawable loadedIcon = drawable;
        // Notification is posted to the main handler, so onRemoved runs there rather than on the
        // task's thread.
        AppEnvironmentWrapper.defaultInstance.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IconResult result = new IconResult(loadedIcon, packageName, 2);
                AppInstallMonitor.notifyListeners(owner, 2, result);
            }
        });
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public String getTag() {
        return "getIconFromFile";
    }
}
