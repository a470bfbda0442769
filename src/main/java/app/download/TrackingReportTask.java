/*
 * Builds a GET StringRequest for each URL in the list and hands each one to the default
 * environment through setEventListener. All requests share one header map, whose User-Agent comes
 * from the environment's AdConfig extras. The result callbacks are empty, and the task runs at
 * NORMAL priority under a fixed tag.
 */
package app.download;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Result2;
import app.sdk.api.Task;
import app.support.AdConfig;
import imageloader.request.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackingReportTask implements Task {
  
  public final List<String> urls;
  
  public TrackingReportTask(List<String> urls) {
    this.urls = urls;
  }
  
  @Override
  public void run() {
    // The map is built once per run and returned by every request's getHeaders. The cast runs
    // outside the per-URL try, so extras that are not an AdConfig throw out of run before any
    // request is made.
    Map<String, String> headers = new HashMap<>();
    headers.put("User-Agent", ((AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getUserAgent());
    for (String url : urls) {
      // Each URL has its own try, so a failure while building or handing off one request is
      // swallowed and the loop moves on to the next URL.
      try {
        // method 0 = GET
        StringRequest request = new StringRequest(0, url, new Result2.ResultCallback<String>() {
          @Override
          public void onSuccess(Result2<String> result) {
          
          }
          
          @Override
          public void onFailure(Result2<String> result) {
          
          }
        }) {
          @Override
          public Map<String, String> getHeaders() {
            return headers;
          }
        };
        AppEnvironmentWrapper.defaultInstance.setEventListener(request);
      } catch (Exception ignored) {
      }
    }
  }
  
  @Override
  public Priority getPriority() {
    return Priority.NORMAL;
  }
  
  @Override
  public String getTag() {
    return "union_reward_tracking_report";
  }
}
