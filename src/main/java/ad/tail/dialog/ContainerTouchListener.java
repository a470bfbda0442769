/*
 * Records where the user pressed and released inside the container into the dialog's shared
 * touchInfo, which TailDialogBase.onClick then passes with each ad click report.
 */
package ad.tail.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.fenvenex.shadow.widget.XMContainer;

public class ContainerTouchListener implements XMContainer.TouchListener {
  public final TailDialogBase dialog;

  public ContainerTouchListener(TailDialogBase dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onTouch(View view, MotionEvent event) {
    // On press the up point is preset to the down point, so a press with no later UP still leaves
    // a full, consistent record; the view size is saved only here.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      int xPos = (int) event.getX();
      int yPos = (int) event.getY();
      int vw = view.getWidth();
      int vh = view.getHeight();
      dialog.touchInfo.downX = xPos;
      dialog.touchInfo.downY = yPos;
      dialog.touchInfo.upX = xPos;
      dialog.touchInfo.upY = yPos;
      dialog.touchInfo.width = vw;
      dialog.touchInfo.height = vh;
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      int xPos = (int) event.getX();
      int yPos = (int) event.getY();
      dialog.touchInfo.upX = xPos;
      dialog.touchInfo.upY = yPos;
    }
  }
}
