/*
 * Holds typed references to a LinearLayout root and the LottieAnimationView found inside it under
 * R.id.lottie_view. Both inflate overloads end in bind, which looks the child up once and throws
 * if it is absent. After construction every field is therefore non-null, and callers read the view
 * directly instead of calling findViewById again.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class AdapterScanWifiViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieView;

    private AdapterScanWifiViewBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.lottieView = lottieView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AdapterScanWifiViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AdapterScanWifiViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the call returns the new root rather than parent,
        // which bind needs. When parent is given, it only supplies layout parameters. Attaching is
        // then done by hand, which requires parent to be non-null whenever attachToParent is true.
        android.view.View root = inflater.inflate(2131492906, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AdapterScanWifiViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.lottie_view;
            com.airbnb.lottie.LottieAnimationView lottieView = rootView.findViewById(id);
            if (lottieView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view exception.
            return new AdapterScanWifiViewBinding((android.widget.LinearLayout) rootView, lottieView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
