/*
 * Runs one Volley request with extra properties and returns the raw HTTP response, throwing
 * IOException or AppException on failure.
 */
package app.sdk.api;

import java.io.IOException;
import java.util.Map;

public interface RequestExecutor {

    com.android.volley.toolbox.HttpResponse execute(com.android.volley.Request<?> request, Map<String, String> extraProperties) throws IOException, AppException;

}
