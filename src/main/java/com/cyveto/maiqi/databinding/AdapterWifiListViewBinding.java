/*
 * Wraps a ConstraintLayout row holding two ImageViews and two TextViews, all resolved by id in
 * bind. mainView1 is not looked up: it is the root itself, so it and getRoot return the same
 * object. inflate creates the row, optionally attaches it to parent, and passes it to bind. bind
 * fails with an exception naming the first absent id instead of returning a binding with null
 * fields.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class AdapterWifiListViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imMore;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imWifiStatus;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainView1;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvWifiConnect;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvWifiName;

    private AdapterWifiListViewBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView imMore,
            @androidx.annotation.NonNull android.widget.ImageView imWifiStatus,
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout mainView1,
            @androidx.annotation.NonNull android.widget.TextView tvWifiConnect,
            @androidx.annotation.NonNull android.widget.TextView tvWifiName) {
        this.rootView = rootView;
        this.imMore = imMore;
        this.imWifiStatus = imWifiStatus;
        this.mainView1 = mainView1;
        this.tvWifiConnect = tvWifiConnect;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AdapterWifiListViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AdapterWifiListViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated row, not parent, comes back. With a null parent,
        // the row's own layout parameters are not resolved against any container.
        android.view.View root = inflater.inflate(2131492908, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AdapterWifiListViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so if both im_more and
            // tv_wifi_name are absent the message reports only im_more.
            id = R.id.im_more;
            android.widget.ImageView imMore = rootView.findViewById(id);
            if (imMore == null) {
                break missingId;
            }

            id = R.id.im_wifi_status;
            android.widget.ImageView imWifiStatus = rootView.findViewById(id);
            if (imWifiStatus == null) {
                break missingId;
            }

            // No findViewById and no null check here, because the root is reused for this field.
            // This step can fail only by ClassCastException when the root is not a
            // ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout mainView1 = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.tv_wifi_connect;
            android.widget.TextView tvWifiConnect = rootView.findViewById(id);
            if (tvWifiConnect == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            android.widget.TextView tvWifiName = rootView.findViewById(id);
            if (tvWifiName == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as mainView1, so the two fields
            // always refer to the same view.
            return new AdapterWifiListViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imMore,
                    imWifiStatus, mainView1, tvWifiConnect, tvWifiName);
        }
        // id still holds the value set just before the failed lookup, so the resource name
        // reported is exactly the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
