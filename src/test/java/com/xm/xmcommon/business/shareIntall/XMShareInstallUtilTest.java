/*
 * Follows invite data from the clipboard through XMShareInstallUtil. Handling the JSON stores the
 * invite code, clears the clipboard and uploads the batch id and qid through a proxy that records
 * each call and keeps its callback. An upload stays unconfirmed until the test calls onSuccess.
 * Before that, reReportLogIfNeed uploads again; after it, reReportLogIfNeed does not, and the
 * app's qid becomes the inviter's.
 */
package com.xm.xmcommon.business.shareIntall;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMShareInstallUtilTest {

    @Test
    public void inviteDataIsStoredUploadedAndRetriedUntilTheUploadSucceeds() {
        Context context = RuntimeEnvironment.getApplication();
        XMCommonManager.getInstance().init();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String invite = "{\"qqid\":\"share01\",\"invite_code\":\"K7Q2\",\"from\":\"wechat\",\"installbatchid\":\"b9\"}";
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", invite));
        List<String> uploads = new ArrayList<>();
        List<IXMShareInstallLogUpload.UploadCallback> pending = new ArrayList<>();
        // The proxy never answers by itself. pending keeps each callback in upload order, so the
        // test decides which upload succeeds.
        XMShareInstallUtil.setShareInstallUploadProxy((batchId, qid, callback) -> {
            uploads.add(batchId + "/" + qid);
            pending.add(callback);
        });

        XMShareInstallUtil.handleShareInstallData(context, invite);
        assertEquals(List.of("b9/share01"), uploads);
        assertEquals("K7Q2", XMCommonSpManager.getInstance().getString("share_install_invite_code", null));
        // After handling, the clipboard holds an empty text clip.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // not confirmed yet: uploaded again, then confirmed; the app's qid becomes the inviter's
        XMShareInstallUtil.reReportLogIfNeed();
        assertEquals(2, uploads.size());
        // Confirms the second upload, the retry; the next reReportLogIfNeed then sends nothing.
        pending.get(1).onSuccess();
        assertEquals("share01", XMGlobal.getAppQid());
        XMShareInstallUtil.reReportLogIfNeed();
        assertEquals(2, uploads.size());
    }
}
