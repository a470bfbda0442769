// Stand-in for the TBS browser kernel's log (com.tencent.smtt.utils.TbsLog): writes to Logcat.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
