/*
 * Holds the telephony service and the latest list of cell infos, and turns legacy GSM or CDMA cell
 * locations into CellRecord objects. A lazily created singleton sets the static TelephonyManager.
 * CellInfoUpdater then uses that manager and refills cellInfos. The build methods return null for
 * unknown location ids. They split the operator code into country and network parts.
 */
package device.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.concurrent.CopyOnWriteArrayList;

import device.cell.model.CellRecord;

public class CellInfoCollector {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    public static volatile CellInfoCollector instance;
    /**
     * Static and reassigned by every constructor call. It is shared with CellInfoUpdater, which
     * needs an instance to have been built first.
     */
    public static TelephonyManager telephonyManager;
    public static CellRecord cachedRecord;
    public boolean enabled = false;

    /**
     * Copy-on-write list, so other threads can read it while the listener replaces its contents.
     */
    public CopyOnWriteArrayList<CellInfo> cellInfos = new CopyOnWriteArrayList<>();

    public Context appContext;
    public Handler mainHandler;

    /**
     * The first caller's context creates the instance. Later calls return the same instance,
     * whatever context they pass.
     */
    public static CellInfoCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (CellInfoCollector.class) {
                if (instance == null) {
                    instance = new CellInfoCollector(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public CellInfoCollector(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        // Keeps the application context rather than the caller's, so an activity is not retained.
        appContext = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Integer.MAX_VALUE is the Android CellInfo marker for an unavailable field.
     */
    public final boolean isUnavailable(int info) {
        return info == Integer.MAX_VALUE;
    }

    @SuppressLint("MissingPermission")
    public final CellRecord buildGsmRecord(GsmCellLocation gsmCellLocation, String operator) {
        int lac = gsmCellLocation.getLac();
        int cid = gsmCellLocation.getCid();
        // The legacy location API reports -1 for an unknown area code or cell id. Such a location
        // yields null, not a record.
        if (lac == -1 || cid == -1) {
            // invalid cellInfo
            return null;
        }

        CellRecord gsmRecord = new CellRecord();
        gsmRecord.type = "gsm";
        gsmRecord.lac = String.valueOf(lac);
        gsmRecord.cid = String.valueOf(cid);

        // The operator string starts with a 3-digit country code followed by the network code. For
        // "310260", mcc is "310" and mnc is "26".
        if (operator != null && operator.length() >= 5) {
            gsmRecord.mcc = operator.substring(0, 3);
            gsmRecord.mnc = operator.substring(3, 5);
        }

        return gsmRecord;
    }

    public final CellRecord buildCdmaRecord(CdmaCellLocation location, String operator) {
        int networkId = location.getNetworkId();
        int baseStationId = location.getBaseStationId();
        if (networkId == -1 || baseStationId == -1) {
            // invalid cellInfo
            return null;
        }

        CellRecord cdmaRecord = new CellRecord();
        cdmaRecord.type = "cdma";
        // CDMA ids are stored in the GSM-named fields: network id as lac and base station id as
        // cid.
        cdmaRecord.lac = String.valueOf(networkId);
        cdmaRecord.cid = String.valueOf(baseStationId);

        // Only the country code is taken from the operator string here. The network code comes
        // from the CDMA system id.
        if (operator != null && operator.length() >= 3) {
            cdmaRecord.mcc = operator.substring(0, 3);
        }
        cdmaRecord.mnc = String.valueOf(location.getSystemId());

        return cdmaRecord;
    }

}
