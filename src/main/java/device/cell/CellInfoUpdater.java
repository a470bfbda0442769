/*
 * Registers a telephony listener that keeps the collector's cellInfos in sync with cell changes.
 * Cell-info callbacks copy their list straight in. Cell-location callbacks re-query all cell info,
 * but only when coarse location permission is granted. run must follow creation of a
 * CellInfoCollector, because it uses the static TelephonyManager that the constructor sets.
 */
package device.cell;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

import androidx.core.content.ContextCompat;

import java.util.List;

public class CellInfoUpdater implements Runnable {

    public final CellInfoCollector collector;
    public final Context context;

    public CellInfoUpdater(CellInfoCollector collector, Context context) {
        this.collector = collector;
        this.context = context;
    }

    @Override
    public void run() {
        // The no-argument PhoneStateListener binds its callbacks to the Looper of the thread that
        // builds it, so run needs a thread with a Looper.
        CellInfoCollector.telephonyManager.listen(new PhoneStateListener() {

            public final void updateCells(List<CellInfo> cells) {
                // A null list keeps the previous contents rather than clearing them.
                if (cells == null) {
                    return;
                }
                // Clear and addAll are separate steps, so a reader may briefly see an empty list.
                collector.cellInfos.clear();
                collector.cellInfos.addAll(cells);
            }

            @Override
            public void onCellInfoChanged(List<CellInfo> cells) {
                super.onCellInfoChanged(cells);
                updateCells(cells);
            }

            @Override
            public void onCellLocationChanged(CellLocation location) {
                super.onCellLocationChanged(location);
                try {
                    int res = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // getAllCellInfo is only called once coarse location access is confirmed. Any
                    // failure is printed and ignored.
                    if (res == PackageManager.PERMISSION_GRANTED) {
                        updateCells(CellInfoCollector.telephonyManager.getAllCellInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CELL_INFO);
    }

}
