/*
 * Builds a typed handle on the settings_activity layout, whose only required child is the
 * frameSetting container. Callers either inflate, which creates the view tree and passes it to
 * bind, or call bind directly on an existing tree; bind checks for the container and throws if it
 * is missing, so a returned binding never holds a null field.
 */
package com.cyveto.maiqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyveto.maiqi.R;

public final class SettingsActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameSetting;

    /**
     * Private; bind is the only route that supplies a verified frameSetting.
     */
    private SettingsActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameSetting) {
        this.rootView = rootView;
        this.frameSetting = frameSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then adding the view lets the same bind path run
        // in both cases; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.settings_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId: {
            id = R.id.frameSetting;
            // findViewById searches the root and its descendants, so the container may sit at any
            // depth.
            FrameLayout frameSetting = (FrameLayout) rootView.findViewById(id);
            if (frameSetting == null) {
                break missingId;
            }

            return new SettingsActivityBinding((LinearLayout) rootView, frameSetting);
        }
        // Turns the numeric id into its resource name so the exception says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
