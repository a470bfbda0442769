/*
 * Binds the tab_bottom_bar layout, giving typed access to its container and three tab labels.
 * inflate builds the view tree and hands it to bind, which looks up the tabs in a fixed order and
 * stops at the first one missing. A returned binding therefore holds every field non-null, and
 * llMainTab always refers to the root view itself.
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

import com.cyveto.maiqi.R;

public final class TabBottomBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llMainTab;

    @NonNull
    public final TextView tabInfo;

    @NonNull
    public final TextView tabVideo;

    @NonNull
    public final TextView tabWifi;

    /**
     * Private; only bind calls this, after all three tab lookups have passed.
     */
    private TabBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMainTab,
            @NonNull TextView tabInfo, @NonNull TextView tabVideo, @NonNull TextView tabWifi) {
        this.rootView = rootView;
        this.llMainTab = llMainTab;
        this.tabInfo = tabInfo;
        this.tabVideo = tabVideo;
        this.tabWifi = tabWifi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabBottomBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.tab_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabBottomBarBinding bind(@NonNull View rootView) {
        // The root layout itself is the llMainTab view; a missing view breaks out to the error below.
        LinearLayout llMainTab = (LinearLayout) rootView;

        // Each step sets id before its lookup, so after a break id names the first missing tab:
        // with tab_info present and tab_video absent, the error names tab_video and tab_wifi is
        // never checked.
        int id;
        missingId: {
            id = R.id.tab_info;
            TextView tabInfo = (TextView) rootView.findViewById(id);
            if (tabInfo == null) {
                break missingId;
            }

            id = R.id.tab_video;
            TextView tabVideo = (TextView) rootView.findViewById(id);
            if (tabVideo == null) {
                break missingId;
            }

            id = R.id.tab_wifi;
            TextView tabWifi = (TextView) rootView.findViewById(id);
            if (tabWifi == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as llMainTab.
            return new TabBottomBarBinding((LinearLayout) rootView, llMainTab, tabInfo, tabVideo,
                    tabWifi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
