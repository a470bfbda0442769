package app.cycle;

import android.content.Context;
import android.content.Intent;

import app.sdk.api.AppEnvironmentWrapper;

/**
 * Starts the surface Activity that hosts the popup scenes outside the app.
 */
public class AssistSurface {

    public static void launchSurfaceActivity() {
        Context context = AppEnvironmentWrapper.defaultInstance.getAppContext();
        Intent intent = new Intent(context, AssistSurfaceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
