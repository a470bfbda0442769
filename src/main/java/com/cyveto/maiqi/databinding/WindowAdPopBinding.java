/*
 * Inflates or wraps the window_ad_pop layout and exposes its AdPopMaterialView as the adPop field.
 * inflate creates the view tree and defers to bind, which finds the view by id and throws a
 * NullPointerException naming the id if it is absent, so a returned binding always carries a
 * non-null adPop.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennora.ad.widget.AdPopMaterialView;
import com.cyveto.maiqi.R;

public final class WindowAdPopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdPopMaterialView adPop;

    /**
     * Private, so a binding only exists once bind has found adPop.
     */
    private WindowAdPopBinding(@NonNull LinearLayout rootView,
            @NonNull AdPopMaterialView adPop) {
        this.rootView = rootView;
        this.adPop = adPop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowAdPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowAdPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout parameters only; a true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.window_ad_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowAdPopBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId: {
            id = R.id.adPop;
            // The cast assumes the view with this id is an AdPopMaterialView; another type throws
            // ClassCastException.
            AdPopMaterialView adPop = (AdPopMaterialView) rootView.findViewById(id);
            if (adPop == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new WindowAdPopBinding((LinearLayout) rootView, adPop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
