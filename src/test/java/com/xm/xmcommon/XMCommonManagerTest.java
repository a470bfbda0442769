package com.xm.xmcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.XMLogManager;
import com.zennora.dialog.ProtocolDialog;

import java.lang.reflect.Field;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XMCommonManagerTest {

    /**
     * Sets a private boolean field to false; target is null for a static field.
     */
    private static void reset(Class<?> type, Object target, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.setBoolean(target, false);
    }

    @Test
    public void agreeingToThePrivacyTermsStartsBothSdks() throws Exception {
        StandInServer server = StandInServer.start();
        // a fresh process: neither SDK has been initialised
        reset(XMGlobal.class, null, "sdkInit");
        reset(XMLogManager.class, XMLogManager.getInstance(), "initialised");
        // Counted first, so the test looks only for the report its own agreement causes.
        int reports = server.received("/xmlog/active").size();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] agreed = new boolean[1];
        ProtocolDialog dialog = new ProtocolDialog(activity, agree -> {
            agreed[0] = agree;
            return Unit.INSTANCE;
        });
        dialog.show();
        dialog.getBinding().tvAgree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        assertTrue(XMGlobal.isSdkInit());
        assertEquals(RuntimeEnvironment.getApplication(), XMGlobal.getContext());
        // Polls up to 100 times at 20 ms intervals for the report to reach the server.
        for (int i = 0; i < 100 && server.received("/xmlog/active").size() == reports; i++) {
            Thread.sleep(20);
        }
        List<StandInServer.Request> active = server.received("/xmlog/active");
        assertEquals(reports + 1, active.size());
        // The new report sits at index reports and carries the app's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), active.get(reports).param("packagename"));
    }
}
