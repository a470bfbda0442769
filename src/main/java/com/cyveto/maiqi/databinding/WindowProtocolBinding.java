/*
 * Binds the window_protocol layout, exposing the tvAgree, tvContent and tvUnAgree views as typed
 * fields. inflate creates the tree and passes it to bind, which checks the three ids in order and
 * stops at the first missing one, throwing an exception that names it. A returned binding thus
 * holds every field non-null, with a LinearLayout as its root.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.cyveto.maiqi.R;

public final class WindowProtocolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeView tvAgree;

    @NonNull
    public final ShapeView tvContent;

    @NonNull
    public final TextView tvUnAgree;

    /**
     * Private; bind is the only caller and runs it only after all three lookups succeed.
     */
    private WindowProtocolBinding(@NonNull LinearLayout rootView, @NonNull ShapeView tvAgree,
            @NonNull ShapeView tvContent, @NonNull TextView tvUnAgree) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvContent = tvContent;
        this.tvUnAgree = tvUnAgree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowProtocolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed for layout parameters only; a true attachToParent requires a non-null
        // parent, since addView is called on it.
        View root = inflater.inflate(R.layout.window_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowProtocolBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // Each lookup sets id first, so after a break it names the missing view: with tvAgree and
        // tvContent found but tvUnAgree absent, the message names tvUnAgree.
        missingId: {
            id = R.id.tvAgree;
            ShapeView tvAgree = (ShapeView) rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tvContent;
            ShapeView tvContent = (ShapeView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvUnAgree;
            // tvUnAgree is cast to a plain TextView, while the other two must be ShapeView
            // instances.
            TextView tvUnAgree = (TextView) rootView.findViewById(id);
            if (tvUnAgree == null) {
                break missingId;
            }

            return new WindowProtocolBinding((LinearLayout) rootView, tvAgree, tvContent, tvUnAgree);
        }
        // The name, not the raw integer, goes into the exception so the missing view is
        // identifiable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
