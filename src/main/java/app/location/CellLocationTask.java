package app.location;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import app.sdk.api.Priority;
import app.sdk.api.Task;

import device.cell.CellInfoCollector;
import device.cell.CellInfoUpdater;

/**
 * Low-priority task tagged "BS" that refreshes CellInfoCollector.cachedRecord from the single
 * legacy cell location.
 */
public final class CellLocationTask implements Task {
    public final Context context;

    public CellLocationTask(Context context) {
        this.context = context;
    }

    @Override
    public String getTag() {
        return "BS";
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public void run() {
        CellInfoCollector collector = CellInfoCollector.getInstance(this.context);
        try {
            Context collectorContext = collector.appContext;
            // Runs only with a context, a telephony manager and coarse location permission, where
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (collectorContext != null && CellInfoCollector.telephonyManager != null
                    && ContextCompat.checkSelfPermission(collectorContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                try {
                    CellLocation cellLocation = CellInfoCollector.telephonyManager.getCellLocation();
                    if (cellLocation != null) {
                        String networkOperator = CellInfoCollector.telephonyManager.getNetworkOperator();
                        // Other CellLocation types leave the cached record as it was.
                        if (cellLocation instanceof GsmCellLocation) {
                            CellInfoCollector.cachedRecord = collector.buildGsmRecord((GsmCellLocation) cellLocation, networkOperator);
                        } else if (cellLocation instanceof CdmaCellLocation) {
                            CellInfoCollector.cachedRecord = collector.buildCdmaRecord((CdmaCellLocation) cellLocation, networkOperator);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // on API 26+ neighbouring cell info is requested once through the collector's handler
                if (!collector.enabled && Build.VERSION.SDK_INT >= 26) {
                    // The flag is set before posting, so later runs never post again, even if the
                    // update itself fails.
                    collector.enabled = true;
                    collector.mainHandler.post(new CellInfoUpdater(collector, collectorContext));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
