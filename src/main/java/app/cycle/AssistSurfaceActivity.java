package app.cycle;

import android.app.Activity;
import android.os.Bundle;

import app.ad.popup.CleanWastePopup;

/**
 * The bare host of the popup scenes: it shows the pending clean-remains popup, or closes when
 * none is pending.
 */
public class AssistSurfaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CleanWastePopup.show(this)) {
            finish();
        }
    }
}
