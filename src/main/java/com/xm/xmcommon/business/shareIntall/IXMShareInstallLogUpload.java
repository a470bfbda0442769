package com.xm.xmcommon.business.shareIntall;

/**
 * Uploads the share-install log for an attributed install; set by the host app.
 */
public interface IXMShareInstallLogUpload {

    interface UploadCallback {
        void onSuccess();
    }

    void uploadInstallLog(String batchId, String shareInstallQid, UploadCallback callback);
}
