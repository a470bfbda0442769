/*
 * Binds a dialog layout whose LinearLayout root holds an EditText, two ImageViews and two
 * TextViews. inflate creates the root, optionally attaches it, and passes it to bind. bind
 * resolves the five children in the order of the fields and throws on the first one missing.
 * Callers thus receive either a complete set of non-null views or an exception naming the absent
 * id.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class DialogConnectWifiBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.EditText etWifi;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imClose;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivWifiEye;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvAgree;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvWifiName;

    private DialogConnectWifiBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.EditText etWifi,
            @androidx.annotation.NonNull android.widget.ImageView imClose,
            @androidx.annotation.NonNull android.widget.ImageView ivWifiEye,
            @androidx.annotation.NonNull android.widget.TextView tvAgree,
            @androidx.annotation.NonNull android.widget.TextView tvWifiName) {
        this.rootView = rootView;
        this.etWifi = etWifi;
        this.imClose = imClose;
        this.ivWifiEye = ivWifiEye;
        this.tvAgree = tvAgree;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogConnectWifiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogConnectWifiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false keeps the dialog root as the return value; if attachToParent is true, parent must
        // be non-null for the addView below.
        android.view.View root = inflater.inflate(2131492944, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogConnectWifiBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // et_wifi is checked first, so when several views are missing, it is the one reported
            // if it is among them.
            id = R.id.et_wifi;
            android.widget.EditText etWifi = rootView.findViewById(id);
            if (etWifi == null) {
                break missingId;
            }

            id = R.id.im_close;
            android.widget.ImageView imClose = rootView.findViewById(id);
            if (imClose == null) {
                break missingId;
            }

            // Each lookup overwrites id before searching, which is what lets the failure path
            // report the exact view that was missing.
            id = R.id.iv_wifi_eye;
            android.widget.ImageView ivWifiEye = rootView.findViewById(id);
            if (ivWifiEye == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            android.widget.TextView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            android.widget.TextView tvWifiName = rootView.findViewById(id);
            if (tvWifiName == null) {
                break missingId;
            }

            // A LinearLayout root is required; a root of another type throws ClassCastException
            // after all five lookups succeed.
            return new DialogConnectWifiBinding((android.widget.LinearLayout) rootView, etWifi, imClose, ivWifiEye,
                    tvAgree, tvWifiName);
        }
        // Resolves the failing id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
