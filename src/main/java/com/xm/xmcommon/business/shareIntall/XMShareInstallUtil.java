/*
 * Handles install-attribution JSON received on the first app open: it stores the invite code,
 * source, batch id and the raw JSON in shared preferences, asks a registered proxy to upload a
 * log, then clears the clipboard. Upload success sets a persisted flag and resets the app qid.
 * reReportLogIfNeed retries from the stored JSON until that flag is set, while handleHistoryData
 * overwrites the stored values and sets the flag without uploading. With no proxy registered
 * through setShareInstallUploadProxy, uploads are skipped silently.
 */
package com.xm.xmcommon.business.shareIntall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

public class XMShareInstallUtil {

    private static final String KEY_INVITE_CODE = "share_install_invite_code";
    private static final String KEY_FROM = "share_install_from";
    private static final String KEY_SHARE_INSTALL_BATCHID = "share_install_batchid";
    private static final String KEY_SHARE_INSTALL_CUSTOMER_DATA = "share_install_customer_data";
    private static final String KEY_ALREADY_UPLOAD = "share_install_log_already_upload";

    private static IXMShareInstallLogUpload uploadInstallLogProxy;

    
    /**
     * With no proxy the upload is skipped and the flag stays false, so reReportLogIfNeed can try
     * again later. The qid is captured before the call so the callback resets the app qid to the
     * same qid whose log was uploaded.
     */
    private static void uploadShareInstallLog(XMShareInstallInfo info) {
        if (info == null) return;
        if (uploadInstallLogProxy == null) return;
        String batchId = info.getInstallbatchid();
        String shareInstallQid = info.getQqid();
        uploadInstallLogProxy.uploadInstallLog(batchId, shareInstallQid, new IXMShareInstallLogUpload.UploadCallback() {
            @Override
            public void onSuccess() {
                // The flag is saved before the qid reset so that the upload status and the qid
                // match.
                XMCommonSpManager.getInstance().putBoolean(KEY_ALREADY_UPLOAD, true);
                /*
                 * 日志上传状态和对应的qid对应上，再重置qid
                 * */
                XMGlobal.resetAppQid(shareInstallQid);
            }
        });
        
    }

    public static void setShareInstallUploadProxy(IXMShareInstallLogUpload proxy) {
        uploadInstallLogProxy = proxy;
    }

    /**
     * Checks run in order: SDK initialised, non-null context and non-empty text, first open, and
     * text that parses to a JSON object with at least one key. Each failure returns silently; for
     * example "{}" parses but has length 0, and "abc" throws.
     */
    public static void handleShareInstallData(Context context, String installdata) {
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        if (context == null || TextUtils.isEmpty(installdata)) {
            return;
        }
        if (!XMGlobal.isFirstOpen()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(installdata);
            if (jsonObject.length() <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            XMShareInstallInfo shareInstallInfo = new Gson().fromJson(installdata, XMShareInstallInfo.class);
            if (shareInstallInfo == null) {
                return;
            }
            // Without a qid nothing is stored, uploaded or cleared.
            if (TextUtils.isEmpty(shareInstallInfo.getQqid())) {
                return;
            }
            //保存 invite_code
            XMCommonSpManager.getInstance().putString(KEY_INVITE_CODE, shareInstallInfo.getInvite_code());
            //保存 from
            XMCommonSpManager.getInstance().putString(KEY_FROM, shareInstallInfo.getFrom());
            //batchid和customerdata用于重新上传日志
            XMCommonSpManager.getInstance().putString(KEY_SHARE_INSTALL_BATCHID, shareInstallInfo.getInstallbatchid());
            // Stores the raw input, not a re-serialised copy, so reReportLogIfNeed parses exactly
            // what arrived.
            XMCommonSpManager.getInstance().putString(KEY_SHARE_INSTALL_CUSTOMER_DATA, installdata);
            //上传日志
            uploadShareInstallLog(shareInstallInfo);
            // Runs only after the values are stored and the upload is requested, whether or not a
            // proxy exists.
            clearClipboard(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing when no JSON is stored or the flag is already true; otherwise it parses the
     * stored JSON and tries the upload again. Malformed data is caught and printed.
     */
    public static void reReportLogIfNeed() {
        String customerData = XMCommonSpManager.getInstance().getString(KEY_SHARE_INSTALL_CUSTOMER_DATA, "");
        //没有数据，没必要上传日志
        if (TextUtils.isEmpty(customerData)) return;
        boolean alreadyUpload = XMCommonSpManager.getInstance().getBoolean(KEY_ALREADY_UPLOAD, false);
        if (alreadyUpload) return;
        try {
            XMShareInstallInfo shareInstallInfo = new Gson().fromJson(customerData, XMShareInstallInfo.class);
            uploadShareInstallLog(shareInstallInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有新的邀请码数据时候覆盖之前的数据，并标记日志已上传
     * */
    public static void handleHistoryData(XMShareInstallInfo shareInstallInfo) {
        // Stores a Gson serialisation of the object rather than raw input, and sets the flag to
        // true so reReportLogIfNeed will not upload for these values.
        if (shareInstallInfo == null ) return;
        try {
            String customerData = new Gson().toJson(shareInstallInfo);
            XMCommonSpManager.getInstance().putString(KEY_INVITE_CODE, shareInstallInfo.getInvite_code());
            XMCommonSpManager.getInstance().putString(KEY_FROM, shareInstallInfo.getFrom());
            XMCommonSpManager.getInstance().putString(KEY_SHARE_INSTALL_BATCHID, shareInstallInfo.getInstallbatchid());
            XMCommonSpManager.getInstance().putString(KEY_SHARE_INSTALL_CUSTOMER_DATA, customerData);
            XMCommonSpManager.getInstance().putBoolean(KEY_ALREADY_UPLOAD, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在处理完要上报的日志后将邀请码存储到本地，这时就可以将剪切板里的东西清空了
     * */
    private static void clearClipboard(Context context) {
        try {
            // Replaces the primary clip with empty plain text labelled "simple text"; any failure,
            // such as a null service, is only printed.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("simple text", "");
            clipboard.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * 登录成功后清除邀请码
     * */
    public static void clearInviteInfoAfterLogin() {
        // Only the invite code and source are cleared; the batch id, raw JSON and upload flag are
        // kept, so the retry logic is unaffected.
        XMCommonSpManager.getInstance().putString(KEY_INVITE_CODE, null);
        XMCommonSpManager.getInstance().putString(KEY_FROM, null);
    }

    /**
     * True when the stored JSON is missing or empty.
     */
    public static boolean isCustomDataLocalNotExist() {
        String customerData = XMCommonSpManager.getInstance().getString(KEY_SHARE_INSTALL_CUSTOMER_DATA, "");
        return XMStringUtil.isEmpty(customerData);
    }
}
