package app.location;

import android.content.Context;
import android.text.TextUtils;

import app.callback3.Event;

import safewallpaper.log.DensityUtil;

public final class OaidSaver implements Event {

    public final Context context;

    public OaidSaver(Context context) {
        this.context = context;
    }

    @Override
    public void saveOaid(String str) {
        // Empty values and repeats of the current oaid are ignored, so storage is written only on
        // a change.
        if (!TextUtils.isEmpty(str) && !str.equals(DeviceInfo.oaid)) {
            DeviceInfo.oaid = str;
            DensityUtil.putStoredString(this.context, "KEY_PHONE_OAID", str);
        }
    }
}
