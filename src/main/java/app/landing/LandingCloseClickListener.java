/*
 * Closes the landing activity. It calls the static pending callback's onDismiss once, nulls it so
 * later closes cannot fire it again, and then finishes the activity.
 */
package app.landing;

import android.view.View;

import com.fenvenex.xm.activity.XMLandingActivity;

// 落地页关闭按钮监听器
public class LandingCloseClickListener implements View.OnClickListener {
    public final XMLandingActivity activity;

    public LandingCloseClickListener(XMLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (XMLandingActivity.pendingCallback != null) {
            XMLandingActivity.pendingCallback.onDismiss();
            XMLandingActivity.pendingCallback = null;
        }
        activity.finish();
    }
}
