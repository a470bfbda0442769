package app.dialog;

import app.ad.TouchInfo;

public interface DialogMarker {
    /** Whether closing the end card earns the reward. */
    boolean closeWithReward();

    void closeDialog(boolean skipped);

    void onClick(TouchInfo touchInfo);
}
