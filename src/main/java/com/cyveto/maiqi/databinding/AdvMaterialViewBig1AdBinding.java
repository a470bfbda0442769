/*
 * Binds content that is inflated directly into a caller-supplied container, so the binding has no
 * root of its own. Only inflate(inflater, parent) exists, and parent is mandatory. The container
 * becomes getRoot, and bind searches it for the FrameLayout adv_template_render_container.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

import java.util.Objects;

public final class AdvMaterialViewBig1AdBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.view.View rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout advTemplateRenderContainer;

    private AdvMaterialViewBig1AdBinding(
            @androidx.annotation.NonNull android.view.View rootView,
            @androidx.annotation.NonNull android.widget.FrameLayout advTemplateRenderContainer) {
        this.rootView = rootView;
        this.advTemplateRenderContainer = advTemplateRenderContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AdvMaterialViewBig1AdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is "parent", before any inflating
        // happens.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this two-argument inflate attaches the inflated content to parent
        // and returns parent, so no separate addView is needed.
        inflater.inflate(2131492921, parent);
        // The search starts from parent, so getRoot returns the caller's container, not a newly
        // created view.
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static AdvMaterialViewBig1AdBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.adv_template_render_container;
            android.widget.FrameLayout advTemplateRenderContainer = rootView.findViewById(id);
            if (advTemplateRenderContainer == null) {
                break missingId;
            }

            return new AdvMaterialViewBig1AdBinding(rootView, advTemplateRenderContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
