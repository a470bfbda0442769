// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): a template ad the SDK renders into its own view, sized by the
// request's express view size in dp (0 width fills the parent, 0 height wraps the content).
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TTNtExpressObject extends TTNtObject {
    private final VfSlot slot;
    private ExpressNtInteractionListener listener;
    private View expressView;

    TTNtExpressObject(Context context, VfData data, VfSlot slot) {
        super(context, data);
        this.slot = slot;
    }

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }

    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        this.listener = listener;
    }

    /** Builds the template view and tells the listener on the main thread. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (expressView == null) {
                float density = context.getResources().getDisplayMetrics().density;
                LinearLayout view = VfViews.content(context, c, c.o);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        slot.expressWidth > 0 ? Math.round(slot.expressWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        slot.expressHeight > 0 ? Math.round(slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(v -> {
                    click();
                    if (listener != null) listener.onClicked(v, c.interactionType);
                });
                VfViews.onShown(view, () -> {
                    if (listener != null) listener.onShow(view, c.interactionType);
                });
                expressView = view;
            }
            if (listener != null) listener.onRenderSuccess(expressView, slot.expressWidth, slot.expressHeight);
        });
    }
}
