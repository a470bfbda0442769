/*
 * Records where a touch begins on the cover container into the cover's TouchInfo, so a later
 * bottom-bar click can report that position through onCoverClick.
 */
package app.reward.cover;

import android.view.MotionEvent;
import android.view.View;

import com.fenvenex.shadow.widget.XMContainer;

public class CoverTouchListener implements XMContainer.TouchListener {

    public final RewardCoverBase cover;

    public CoverTouchListener(RewardCoverBase cover) {
        this.cover = cover;
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only the down action writes anything: it sets the up coordinates to the same point
            // as down, together with the view size.
            case MotionEvent.ACTION_DOWN:
                // The casts drop the fraction, so a touch at 120.7 is stored as 120.
                int x = (int) event.getX();
                int y = (int) event.getY();
                int width = v.getWidth();
                int height = v.getHeight();
                cover.touchInfo.downX = x;
                cover.touchInfo.downY = y;
                cover.touchInfo.upX = x;
                cover.touchInfo.upY = y;
                cover.touchInfo.width = width;
                cover.touchInfo.height = height;

                break;
            default:
                break;
        }
    }
}
