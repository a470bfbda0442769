/*
 * Binds content inflated into a required parent container: a close ImageView and a FrameLayout
 * render container. inflate attaches the content to parent and then calls bind on parent. That
 * container becomes getRoot, and both children must be found for a binding to be returned.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

import java.util.Objects;

public final class AdvMaterialViewBigAdBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.view.View rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView advCloseView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout advTemplateRenderContainer;

    private AdvMaterialViewBigAdBinding(
            @androidx.annotation.NonNull android.view.View rootView,
            @androidx.annotation.NonNull android.widget.ImageView advCloseView,
            @androidx.annotation.NonNull android.widget.FrameLayout advTemplateRenderContainer) {
        this.rootView = rootView;
        this.advCloseView = advCloseView;
        this.advTemplateRenderContainer = advTemplateRenderContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AdvMaterialViewBigAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {
        // A null parent stops here with a NullPointerException carrying the message "parent".
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated children to parent in the same call, so the binding's root is
        // parent itself.
        inflater.inflate(2131492923, parent);
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static AdvMaterialViewBigAdBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // adv_close_view is resolved before the container; when both are missing, only
            // adv_close_view is reported.
            id = R.id.adv_close_view;
            android.widget.ImageView advCloseView = rootView.findViewById(id);
            if (advCloseView == null) {
                break missingId;
            }

            id = R.id.adv_template_render_container;
            android.widget.FrameLayout advTemplateRenderContainer = rootView.findViewById(id);
            if (advTemplateRenderContainer == null) {
                break missingId;
            }

            // No cast is applied, so the root may be any View that contains both children.
            return new AdvMaterialViewBigAdBinding(rootView, advCloseView, advTemplateRenderContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
