/*
 * Binds a dialog layout whose LinearLayout root contains a FrameLayout container and a close
 * ImageView. inflate produces the root, optionally adds it to parent, and hands it to bind. bind
 * looks up the container first and then the close button, so a binding exists only when both are
 * present.
 */
package com.cyveto.maiqi.databinding;

import com.cyveto.maiqi.R;

public final class AdvMaterialDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout advTemplateRenderContainer;

    @androidx.annotation.NonNull
    public final android.widget.ImageView dialogClose;

    private AdvMaterialDialogBinding(
            @androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.FrameLayout advTemplateRenderContainer,
            @androidx.annotation.NonNull android.widget.ImageView dialogClose) {
        this.rootView = rootView;
        this.advTemplateRenderContainer = advTemplateRenderContainer;
        this.dialogClose = dialogClose;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AdvMaterialDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AdvMaterialDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value even when a parent is given.
        // The explicit addView below does the attaching, and it needs a non-null parent.
        android.view.View root = inflater.inflate(2131492920, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AdvMaterialDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.adv_template_render_container;
            android.widget.FrameLayout advTemplateRenderContainer = rootView.findViewById(id);
            if (advTemplateRenderContainer == null) {
                break missingId;
            }

            // Checked only after adv_template_render_container was found; if both views are
            // missing, the exception names the container.
            id = R.id.dialog_close;
            android.widget.ImageView dialogClose = rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; the cast runs after both lookups, so a wrong
            // root type shows up as ClassCastException rather than a missing-view error.
            return new AdvMaterialDialogBinding((android.widget.LinearLayout) rootView, advTemplateRenderContainer,
                    dialogClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
