package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.sdk.api.AppEnvironmentWrapper;

import device.cell.CellInfoCollector;
import device.cell.model.CellRecord;

import safewallpaper.log.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Process-wide static caches for device and cell values; nothing here is synchronized.
 */
public class CellUtils {

    public static String macAddress;
    public static String serialNumber;

    public static String imei;
    public static float density;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean permissionGranted;

    public static String networkName = null;
    public static String carrierName = null;
    public static int lastOperatorCode;
    public static long lastCellUpdate = 0;
    public static boolean cellLocationReady = false;

    public static final List<String> knownDeviceIds = new ArrayList<String>();

    static {
        knownDeviceIds.add("9774d56d682e549c");
        knownDeviceIds.add("0123456789abcdef");
        knownDeviceIds.add("a5f5faddde9e9f02");
        knownDeviceIds.add("8e17f7422b35fbea");
    }

    /**
     * Lookup order is the memory cache, then the "xm_imei" preference, then TelephonyManager. The
     * last step runs only when getPrefInt returns 0 for READ_PHONE_STATE.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // Overwrites the field with the stored value, which may be null.
        imei = DensityUtil.getStoredString(context, "xm_imei", null);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            if (AppEnvironmentWrapper.defaultInstance.getPrefInt(context, "android.permission.READ_PHONE_STATE") == 0) {
                // A null device id is stored and returned as is.
                imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                DensityUtil.putStoredString(context, "xm_imei", imei);
                return imei;
            }
        } catch (Exception unused) {

        }
        return imei;

    }

    /**
     * Returns a JSON array string of up to ten cell records from the API 26+ list, or else the one
     * cached record. Returns "" when there is nothing to report. A refresh is submitted after the
     * string is built, so the result reflects earlier data.
     */
    public static String getCellInfoJson(Context context) {
        JSONArray array;
        CellInfoCollector instance = CellInfoCollector.getInstance(context);
        if (Build.VERSION.SDK_INT >= 26 && instance.cellInfos != null && !instance.cellInfos.isEmpty()) {
            array = new JSONArray();
            try {
                int count = 0;
                Iterator<CellInfo> listIterator = instance.cellInfos.iterator();
                while (listIterator.hasNext()) {
                    CellInfo next = listIterator.next();
                    // Caps the output at ten records; count rises only when a record is added, so
                    // skipped cells use no slot.
                    if (count >= 10) {
                        break;
                    }
                    CellRecord buildGsmRecord = null;
                    if (next instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) next;
                        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
                        int lac = cellIdentity.getLac();
                        int cid = cellIdentity.getCid();

                        // Cells that isUnavailable rejects for either value are skipped.
                        if (instance.isUnavailable(lac) || instance.isUnavailable(cid)) {
                            continue;
                        }

                        buildGsmRecord = new CellRecord();
                        buildGsmRecord.type = "gsm";
                        buildGsmRecord.mcc = String.valueOf(cellIdentity.getMcc());
                        buildGsmRecord.mnc = String.valueOf(cellIdentity.getMnc());
                        buildGsmRecord.lac = String.valueOf(lac);
                        buildGsmRecord.cid = String.valueOf(cid);
                        CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
                        if (cellSignalStrength != null) {
                            buildGsmRecord.signalStrength = String.valueOf(cellSignalStrength.getAsuLevel());
                        }
                    } else if (next instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte) next;
                        CellIdentityLte cellIdentity2 = cellInfoLte.getCellIdentity();
                        int tac = cellIdentity2.getTac();
                        int ci = cellIdentity2.getCi();
                        if (instance.isUnavailable(tac) || instance.isUnavailable(ci)) {
                            continue;
                        }

                        buildGsmRecord = new CellRecord();
                        buildGsmRecord.type = "lte";
                        buildGsmRecord.mcc = String.valueOf(cellIdentity2.getMcc());
                        buildGsmRecord.mnc = String.valueOf(cellIdentity2.getMnc());
                        // LTE tac and ci go into the lac and cid fields so every type shares one
                        // record shape.
                        buildGsmRecord.lac = String.valueOf(tac);
                        buildGsmRecord.cid = String.valueOf(ci);
                        CellSignalStrengthLte cellSignalStrength2 = cellInfoLte.getCellSignalStrength();
                        if (cellSignalStrength2 != null) {
                            buildGsmRecord.signalStrength = String.valueOf(cellSignalStrength2.getAsuLevel());
                        }
                    } else if (next instanceof CellInfoCdma) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma) next;
                        CellIdentityCdma cellIdentity3 = cellInfoCdma.getCellIdentity();
                        int networkId = cellIdentity3.getNetworkId();
                        int basestationId = cellIdentity3.getBasestationId();
                        if (instance.isUnavailable(networkId) || instance.isUnavailable(basestationId)) {
                            continue;
                        }

                        buildGsmRecord = new CellRecord();
                        buildGsmRecord.type = "cdma";
                        // The CDMA identity gives no mcc, so the first three digits of the network
                        // operator are used. mcc stays unset when the operator string is shorter.
                        if (CellInfoCollector.telephonyManager != null) {
                            String networkOperator = CellInfoCollector.telephonyManager.getNetworkOperator();
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                buildGsmRecord.mcc = networkOperator.substring(0, 3);
                            }
                        }
                        // The CDMA system id is stored as mnc.
                        buildGsmRecord.mnc = String.valueOf(cellIdentity3.getSystemId());
                        buildGsmRecord.lac = String.valueOf(networkId);
                        buildGsmRecord.cid = String.valueOf(basestationId);
                        CellSignalStrengthCdma cellSignalStrength3 = cellInfoCdma.getCellSignalStrength();
                        if (cellSignalStrength3 != null) {
                            buildGsmRecord.signalStrength = String.valueOf(cellSignalStrength3.getAsuLevel());
                        }
                    }

                    if (buildGsmRecord != null) {
                        array.put(buildGsmRecord.toJson());
                        count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            array = new JSONArray();
            CellRecord fallbackRecord = CellInfoCollector.cachedRecord;
            if (fallbackRecord != null) {
                array.put(fallbackRecord.toJson());
            }
        }
        String jsonStr = array.length() > 0 ? array.toString() : "";
        // refresh the cached cell location at most every ten minutes
        if (System.currentTimeMillis() - lastCellUpdate > 10 * 60 * 1000) {
            // lastCellUpdate starts at 0, so the first call always submits a task. Setting the
            // time first stops resubmits for ten minutes even if the task fails.
            lastCellUpdate = System.currentTimeMillis();
            CellLocationTask task = new CellLocationTask(context);
            AppEnvironmentWrapper.defaultInstance.submitTask(task);
        }
        return jsonStr;
    }

    public static int getScreenWidth(Context context) {
        // Width and height are cached together; this fills both from getMetrics on the first call
        // with a non-positive width.
        if (screenWidth <= 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        // Uses getRealMetrics; whichever getter runs first fills both cached fields.
        if (screenHeight <= 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;
    }
}
