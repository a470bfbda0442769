/*
 * Inflates or wraps the page_layout_net_error layout and exposes its refresh view as a typed
 * field. Both inflate overloads end in bind, which looks up the single required child by id and
 * throws if it is absent, so any binding returned holds a non-null refresh view under a
 * LinearLayout root.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.cyveto.maiqi.R;

public final class PageLayoutNetErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeView refresh;

    /**
     * Private, so instances come only from bind after the lookup has succeeded.
     */
    private PageLayoutNetErrorBinding(@NonNull LinearLayout rootView, @NonNull ShapeView refresh) {
        this.rootView = rootView;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageLayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageLayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters resolve against it; attaching happens
        // separately below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.page_layout_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageLayoutNetErrorBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId: {
            id = R.id.refresh;
            ShapeView refresh = (ShapeView) rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            // Casting the root means binding a view that is not a LinearLayout throws
            // ClassCastException.
            return new PageLayoutNetErrorBinding((LinearLayout) rootView, refresh);
        }
        // The id still holds the failed lookup, so the message names that view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
