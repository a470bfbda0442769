/*
 * Binds a dialog layout with a LinearLayout root holding imZhuan, a ShapeView tvAgree and two
 * TextViews. inflate creates the root, optionally adds it to parent, and calls bind. bind resolves
 * the four children in a fixed order and throws at the first missing one. A returned binding
 * therefore never carries a null view.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class DialogConnectNetBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imZhuan;

    @androidx.annotation.NonNull
    public final com.melrivik.thirdlibrary.widget.shapview.ShapeView tvAgree;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCancle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvWifiName;

    private DialogConnectNetBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView imZhuan,
            @androidx.annotation.NonNull com.melrivik.thirdlibrary.widget.shapview.ShapeView tvAgree,
            @androidx.annotation.NonNull android.widget.TextView tvCancle,
            @androidx.annotation.NonNull android.widget.TextView tvWifiName) {
        this.rootView = rootView;
        this.imZhuan = imZhuan;
        this.tvAgree = tvAgree;
        this.tvCancle = tvCancle;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogConnectNetBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogConnectNetBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the dialog root as the result; the manual addView runs only
        // when attachToParent is true, and then parent must be non-null.
        android.view.View root = inflater.inflate(2131492942, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogConnectNetBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Order of lookups is im_zhuan, tv_agree, tv_cancle, then tv_wifi_name; the exception
            // names whichever is found missing first.
            id = R.id.im_zhuan;
            android.widget.ImageView imZhuan = rootView.findViewById(id);
            if (imZhuan == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            // The view under tv_agree must be a ShapeView; the assignment performs a cast, so a
            // different view type under that id throws ClassCastException.
            com.melrivik.thirdlibrary.widget.shapview.ShapeView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            android.widget.TextView tvCancle = rootView.findViewById(id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            android.widget.TextView tvWifiName = rootView.findViewById(id);
            if (tvWifiName == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogConnectNetBinding((android.widget.LinearLayout) rootView, imZhuan, tvAgree, tvCancle,
                    tvWifiName);
        }
        // Turns the numeric id of the first missing view into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
