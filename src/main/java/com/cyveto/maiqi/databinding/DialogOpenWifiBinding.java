/*
 * Binds a dialog layout with a LinearLayout root and three TextViews: tvAgree, tvCancel and
 * tvContent. Both inflate overloads produce the root and pass it to bind. bind finds each child by
 * id and throws at the first missing one, so the returned fields are all non-null.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class DialogOpenWifiBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvAgree;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCancel;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvContent;

    private DialogOpenWifiBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.TextView tvAgree,
            @androidx.annotation.NonNull android.widget.TextView tvCancel,
            @androidx.annotation.NonNull android.widget.TextView tvContent) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogOpenWifiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogOpenWifiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflated root, not parent, is returned because attachToRoot is false; addView runs
        // only if attachToParent is true and parent is non-null.
        android.view.View root = inflater.inflate(2131492945, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogOpenWifiBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Children are checked in the order tv_agree, tv_cancel, tv_content; a miss ends the
            // block with id still set to that child.
            id = R.id.tv_agree;
            android.widget.TextView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            android.widget.TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_content;
            android.widget.TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // The final cast expects a LinearLayout root; the three children have already been
            // verified at this point.
            return new DialogOpenWifiBinding((android.widget.LinearLayout) rootView, tvAgree, tvCancel, tvContent);
        }
        // getResourceName converts the leftover id into a readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
