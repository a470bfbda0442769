/*
 * Queued by AppInstallMonitor when a package is added. It renders the drawable to a bitmap and
 * writes hashCode.png under the files directory, replacing any earlier file for that package, so
 * IconLoadTask can read it back after removal.
 */
package app.install;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.graphics.drawable.DrawableKt;
import android.graphics.drawable.Drawable;

import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.text.TextUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes one package's icon as a full-quality PNG to the path IconLoadTask reads, drawn at the
 * icon's own size.
 */
public class IconSaveTask implements Task {
    public final AppInstallMonitor owner;
    public final String packageName;
    public final Drawable icon;

    public IconSaveTask(AppInstallMonitor owner, String packageName, Drawable icon) {
        this.owner = owner;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public void run() {
        Context ctx = owner.appContext;
        String pkgName = packageName;
        // The icon must be non-null with a positive intrinsic width and height for the bitmap to
        // be created, and nothing in this method catches a failure at this step.
        Bitmap bitmap = DrawableKt.toBitmap(icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), null);
        String fileName = pkgName.hashCode() + ".png";
        // Same path rule as AppInstallMonitor and IconLoadTask: files directory, separator, then
        // the file name.
        String path = TextUtils2.appendTwoStrings(new StringBuilder().append(ctx.getFilesDir()), File.separator, fileName);
        try {
            OutputStream out = new FileOutputStream(path);
            // Write errors are swallowed, so the task ends without signalling whether the file was
            // stored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public String getTag() {
        return "saveIcon";
    }
}
