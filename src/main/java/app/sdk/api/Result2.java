/*
 * Holds the outcome of one request: either a parsed result with its Volley cache entry, or an
 * AppException with the other two fields null. ResultCallback receives a Result2 for success or
 * failure, and isCancelled is the only mutable field.
 */
package app.sdk.api;

import com.android.volley.Cache;

public class Result2<T> {

    public final T result;
    public final Cache.Entry response;
    public final AppException error;
    public boolean isCancelled = false;

    public Result2(T parsed, Cache.Entry response) {
        this.result = parsed;
        this.response = response;
        error = null;
    }

    public Result2(AppException e) {
        this.result = null;
        this.response = null;
        this.error = e;
    }

    public interface ResultCallback<T>{
        void onSuccess(Result2<T> result);
        void onFailure(Result2<T> result);
    }

}
