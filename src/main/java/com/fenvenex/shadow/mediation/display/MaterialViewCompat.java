/*
 * Meets the AdContentView contract without holding any content. Every view getter throws a
 * NullPointerException, because throwing null does so, and getLabelView throws too since it calls
 * getMediaView first. The root, wrapper, content and touch listener members return this, null and
 * null, and do nothing.
 */
package com.fenvenex.shadow.mediation.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.view.contract.AdContentView;
import ad.view.contract.InfoBarView;
import ad.view.contract.MediaAdView;

public class MaterialViewCompat extends LinearLayout implements AdContentView {


    @Override
    public TextView getTitleView() {
        throw null;
    }

    @Override
    public View getTitleBar() {
        throw null;
    }

    @Override
    public MediaAdView getMediaView() {
        throw null;
    }

    @Override
    public ImageView getIconView() {
        throw null;
    }

    @Override
    public TextView getActionButton() {
        throw null;
    }

    public ImageView getLabelView() {
        MediaAdView mediaView = getMediaView();
        if (mediaView != null) {
            return mediaView.getLabelView();
        }
        throw null;
    }

    @Override
    public TextView getDescView() {
        throw null;
    }

    @Override
    public ViewGroup getTemplateRenderContainer() {
        throw null;
    }

    @Override
    public ViewGroup getCustomRenderContainer() {
        throw null;
    }

    @Override
    public View getCloseView() {
        throw null;
    }

    @Override
    public InfoBarView getInfoBar() {
        throw null;
    }

    public View getRoot() {
        return this;
    }

    @Override
    public ViewGroup getWrapper() {
        return null;
    }

    @Override
    public ViewGroup getAdvContent() {
        return null;
    }

    @Override
    public void setBaseTouchListener(BaseMaterialView.TouchListener touchListener) {

    }

    /**
     * Protected and passes a null Context to LinearLayout, so instances come only from subclasses
     * or code in this package.
     */
    protected MaterialViewCompat() {
        super(null);
    }
}
