package app.sdk.api;

import java.io.IOException;
import java.util.Map;

public interface RequestExecutor {

    /**
     * Returns the result directly, so the caller waits for completion; failures throw IOException
     * or AppException.
     */
    b.n.a.a.b_2 execute(b.n.a.a.c<?> request, Map<String, String> extraProperties) throws IOException, AppException;

}
