/*
 * Reloads DSP tracking URLs saved by earlier runs and schedules them to be sent. run() parses the
 * stored time-out map and process-over list, moves every time-out entry into processOverUrls and
 * writes both stores back. It then posts a DspProcessOverTask to the main handler 120000 ms (two
 * minutes) later.
 */
package ad.dsp.report;

import android.text.TextUtils;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import safewallpaper.log.DensityUtil;

public final class DspUrlLoadTask implements Task {

  @Override
  public String getTag() {
    return "XmUnShowHelper";
  }

  @Override
  public Priority getPriority() {
    return Priority.NORMAL;
  }

  @Override
  public void run() {
    String timeOutUrlGet =
        DensityUtil.getStoredString(
            AppEnvironmentWrapper.defaultInstance.getAppContext(), "dsp_time_out_urls", "");
    // The stored text is the HashMap.toString() written by persistTimeOutUrls, e.g. "{k1=u1#u2,
    // k2=u3}". Stripping the braces and splitting on "," gives "k1=u1#u2" and " k2=u3", which
    // after trim map k1 to "u1#u2" and k2 to "u3".
    if (!TextUtils.isEmpty(timeOutUrlGet)
        && (!TextUtils.isEmpty(timeOutUrlGet)
            && timeOutUrlGet.startsWith("{")
            && timeOutUrlGet.endsWith("}"))) {
      String[] timeOutArray =
          timeOutUrlGet.replace("{", "").replace("}", "").split(",");
      for (String url : timeOutArray) {
        if (!TextUtils.isEmpty(url)) {
          url = url.trim();
          int keyEqualIndex = url.indexOf("=");
          // The key ends at the first "="; entries with no "=" or an empty key are skipped.
          if (keyEqualIndex > 0 && keyEqualIndex < url.length()) {
            String key = url.substring(0, keyEqualIndex);
            String paramUrl = url.substring(keyEqualIndex + 1);
            DspUrlStore.timeOutUrls.put(key, paramUrl);
          }
        }
      }
    }
    String processOverUrlGet =
        DensityUtil.getStoredString(
            AppEnvironmentWrapper.defaultInstance.getAppContext(), "dsp_porcess_over_urls", "");
    // Stored as ArrayList.toString(), e.g. "[u1#u2, u3]", which yields the entries "u1#u2" and
    // "u3".
    if (!TextUtils.isEmpty(processOverUrlGet)
        && (processOverUrlGet.startsWith("[") && processOverUrlGet.endsWith("]"))) {
      String[] processOverArray =
          processOverUrlGet.replace("[", "").replace("]", "").split(",");
      for (String url : processOverArray) {
        if (!TextUtils.isEmpty(url)) {
          DspUrlStore.processOverUrls.add(url.trim());
        }
      }
    }
    if (!DspUrlStore.timeOutUrls.isEmpty()) {
      for (String timeUrl : DspUrlStore.timeOutUrls.values()) {
        DspUrlStore.processOverUrls.add(timeUrl);
      }
      DspUrlStore.timeOutUrls.clear();
    }
    if (!DspUrlStore.processOverUrls.isEmpty()) {
      // timeOutUrls is always empty by now, so this stores "{}".
      DspUrlStore.persistTimeOutUrls();
      DensityUtil.putStoredString(
          AppEnvironmentWrapper.defaultInstance.getAppContext(),
          "dsp_porcess_over_urls",
          DspUrlStore.processOverUrls.toString());
      AppEnvironmentWrapper.defaultInstance
          .getMainHandler()
          .postDelayed(
              new DspProcessOverTask(),
              120000L);
    }
  }
}
