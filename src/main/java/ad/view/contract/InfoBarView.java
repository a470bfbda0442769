/*
 * Info bar that also receives download callbacks through DownloadListener2.
 */
package ad.view.contract;

import app.ad.listener.Size;
import app.ad.listener.DownloadListener2;

public interface InfoBarView extends DownloadListener2 {
    void setAdvListener(Size listener);

    void setSource(String source);
}
