/*
 * Gives the shadow TelephonyManager thirteen cells, runs CellLocationTask to refresh CellUtils,
 * and checks the JSON from getCellInfoJson. The cell whose LAC is unavailable is dropped, the rest
 * keep their order, and the list stops at ten entries.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

@RunWith(RobolectricTestRunner.class)
public class CellUtilsTest {

    @Test
    public void towersFromTheRefreshTaskAsJsonAtMostTenWithoutUnknownCells() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Coarse location is granted because Android guards cell info behind a location
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<CellInfo> cells = new ArrayList<>();
        // a cell whose location area is unavailable is left out
        cells.add(CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                .setLac(Integer.MAX_VALUE).setCid(7).setMcc("460").setMnc("00").build()).build());
        // GSM and LTE cells alternate, so the twelve usable ones run gsm 100, lte 300, gsm 101,
        // lte 301, and so on.
        for (int i = 0; i < 6; i++) {
            cells.add(CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                    .setLac(100 + i).setCid(200 + i).setMcc("460").setMnc("00").build()).build());
            cells.add(CellInfoLteBuilder.newBuilder().setCellIdentity(CellIdentityLteBuilder.newBuilder()
                    .setTac(300 + i).setCi(400 + i).setMcc("460").setMnc("11").build()).build());
        }
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(cells);
        // the refresh has just been handed to the environment's task queue; it runs here
        CellUtils.lastCellUpdate = System.currentTimeMillis();
        new CellLocationTask(app).run();
        // Idling the main looper runs anything the task posted there before the JSON is read.
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray towers = new JSONArray(CellUtils.getCellInfoJson(app));
        assertEquals(10, towers.length());
        assertEquals("gsm 460 100 200", towers.getJSONObject(0).getString("type") + " " + towers.getJSONObject(0).getString("mcc")
                + " " + towers.getJSONObject(0).getString("lac") + " " + towers.getJSONObject(0).getString("cid"));
        assertEquals("lte", towers.getJSONObject(1).getString("type"));
        // Index 9 is the fifth LTE cell (i = 4), whose tac 300 + 4 appears under "lac"; the list
        // ends there, so gsm 105 and lte 305 are cut.
        assertEquals("304", towers.getJSONObject(9).getString("lac"));
    }
}
