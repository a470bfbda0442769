/*
 * Wraps the contact-us window layout, exposing an image and four text views as typed fields.
 * inflate creates the view tree and passes it to bind, which looks up each child in a fixed order
 * and throws on the first one missing, so a returned binding holds all five fields non-null. The
 * layout and most ids are plain integer literals rather than named constants; only title uses a
 * named constant, taken from the imported R class.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

public final class WindowContactUsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView im;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvText;

    /**
     * Private; reached only from bind once every lookup has succeeded.
     */
    private WindowContactUsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView im,
            @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvCopy,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.im = im;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvCopy = tvCopy;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowContactUsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowContactUsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id is a fixed literal, so it does not follow the resource definitions if they
        // change.
        View root = inflater.inflate(2131493293, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowContactUsViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId: {
            // Lookup order is im, title, tvCancel, tvCopy, tvText; a break leaves id at the first
            // one missing, and later ones are not checked.
            id = 2131296534;
            ImageView im = (ImageView) rootView.findViewById(id);
            if (im == null) {
                break missingId;
            }

            // Unlike the others, this id comes from the imported R class rather than a literal.
            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = 2131297666;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = 2131297670;
            TextView tvCopy = (TextView) rootView.findViewById(id);
            if (tvCopy == null) {
                break missingId;
            }

            id = 2131297704;
            TextView tvText = (TextView) rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException.
            return new WindowContactUsViewBinding((LinearLayout) rootView, im, title, tvCancel,
                    tvCopy, tvText);
        }
        // getResourceName turns the failing id, literal or named, into a readable resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
