/*
 * Wraps a LinearLayout root and its single TextView tvOpenWifi. The one-argument inflate delegates
 * with no parent and no attaching. Both inflate paths pass the new root to bind, which either
 * returns a binding whose fields are all non-null or throws naming the absent id.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class AdapterWifiEmptyViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvOpenWifi;

    private AdapterWifiEmptyViewBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.TextView tvOpenWifi) {
        this.rootView = rootView;
        this.tvOpenWifi = tvOpenWifi;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AdapterWifiEmptyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AdapterWifiEmptyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the inflated root even when parent is supplied; addView
        // afterwards attaches it only on request, so attachToParent true with a null parent cannot
        // work.
        android.view.View root = inflater.inflate(2131492907, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AdapterWifiEmptyViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.tv_open_wifi;
            android.widget.TextView tvOpenWifi = rootView.findViewById(id);
            if (tvOpenWifi == null) {
                break missingId;
            }

            // Reached only when tv_open_wifi was found; the root itself is not searched for, only
            // cast, so a non-LinearLayout root fails here.
            return new AdapterWifiEmptyViewBinding((android.widget.LinearLayout) rootView, tvOpenWifi);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view, for example ending in id/tv_open_wifi, rather than printing a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
