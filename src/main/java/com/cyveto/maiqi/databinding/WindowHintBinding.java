/*
 * Binds the window_hint layout, exposing a close image and two ShapeView children as typed fields.
 * Both inflate overloads end in bind, which looks up close, tvAgree and tvContent in that order
 * and breaks out at the first missing one to throw an exception naming it. A binding is therefore
 * only returned when all three views exist under a LinearLayout root.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.cyveto.maiqi.R;

public final class WindowHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ShapeView tvAgree;

    @NonNull
    public final ShapeView tvContent;

    /**
     * Private; only bind constructs a binding, after all lookups pass.
     */
    private WindowHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull ShapeView tvAgree, @NonNull ShapeView tvContent) {
        this.rootView = rootView;
        this.close = close;
        this.tvAgree = tvAgree;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attachment is done below, and a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.window_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowHintBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId: {
            // Because id is reassigned before each lookup, a missing close stops the search at
            // once, and the error names close even if the other two are also absent.
            id = R.id.close;
            ImageView close = (ImageView) rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.tvAgree;
            ShapeView tvAgree = (ShapeView) rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tvContent;
            // tvContent is cast to ShapeView like tvAgree, so a plain TextView under this id would
            // throw ClassCastException.
            ShapeView tvContent = (ShapeView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            return new WindowHintBinding((LinearLayout) rootView, close, tvAgree, tvContent);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
