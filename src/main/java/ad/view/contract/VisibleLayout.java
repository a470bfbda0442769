/*
 * Exposes a root view and accepts an integer visibility value.
 */
package ad.view.contract;

import android.view.View;

public interface VisibleLayout {
    View getRoot();

    void setVisibility(int vi);
}
