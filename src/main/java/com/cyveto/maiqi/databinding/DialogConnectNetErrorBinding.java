/*
 * Binds a small dialog layout: a LinearLayout root with a ShapeView tvAgree and a TextView
 * tvWifiName. The one-argument inflate delegates with no parent. Every path goes through bind,
 * which checks both children and returns a binding only when both exist.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class DialogConnectNetErrorBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final com.melrivik.thirdlibrary.widget.shapview.ShapeView tvAgree;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvWifiName;

    private DialogConnectNetErrorBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull com.melrivik.thirdlibrary.widget.shapview.ShapeView tvAgree,
            @androidx.annotation.NonNull android.widget.TextView tvWifiName) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogConnectNetErrorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogConnectNetErrorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root instead of parent; attaching happens below only
        // when requested.
        android.view.View root = inflater.inflate(2131492943, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogConnectNetErrorBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.tv_agree;
            // Unlike a plain TextView lookup, this view is typed as ShapeView, so the layout must
            // declare that class under tv_agree.
            com.melrivik.thirdlibrary.widget.shapview.ShapeView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            android.widget.TextView tvWifiName = rootView.findViewById(id);
            if (tvWifiName == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; the LinearLayout cast is the last check.
            return new DialogConnectNetErrorBinding((android.widget.LinearLayout) rootView, tvAgree, tvWifiName);
        }
        // id holds either tv_agree or tv_wifi_name, whichever failed first, and its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
