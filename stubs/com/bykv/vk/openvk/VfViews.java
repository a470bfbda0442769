// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): the plain views the SDK shows by itself.
package com.bykv.vk.openvk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VfViews {
    private VfViews() {
    }

    /** An ad's own view: its title and description over its media's address. */
    static LinearLayout content(Context context, VfData data, String media) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.DKGRAY);
        for (String text : new String[]{data.l, data.m, media}) {
            if (text == null) continue;
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setText(text);
            layout.addView(view);
        }
        return layout;
    }

    /** Runs the action once the view is on screen. */
    static void onShown(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            view.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
