/*
 * Hosts an ad's content inside an inner XMContainer: a layout chosen by the subclass is inflated
 * into it, and the child views found there are exposed through the AdContentView getters. Presses
 * on the container become TouchInfo records. Each one goes to whatever TouchListener is set at
 * that moment. The class also acts as its own InfoBarView, turning download and install callbacks
 * into state codes that rewrite the action button text, with repeated or too frequent updates
 * dropped. Subclasses only pick the layout, and everything else is set up from the constructors
 * through initView.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.TouchInfo;
import app.ad.listener.Size;
import ad.view.contract.AdContentView;
import ad.view.contract.InfoBarView;
import ad.view.contract.MediaAdView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.XMContainer;

public abstract class BaseMaterialView extends LinearLayout implements AdContentView, InfoBarView
{
    /**
     * Looks up each known ad child id once in the inflated content. Any id the chosen layout lacks
     * leaves its field null, which is why updateActionText and getInfoBar check for null.
     */
    public static class ViewHolder {

        public TextView titleView;
        public LinearLayout titleBar;
        public MediaAdView mediaView;
        public TextView actionButton;
        public TextView descView;
        public ImageView iconView;
        public ImageView labelView;
        public ViewGroup customRenderContainer;
        public ViewGroup templateRenderContainer;
        public InfoBarView infoBar;
        public View closeView;

        public ViewHolder(LinearLayout contentRoot) {
            titleBar = contentRoot.findViewById(R.id.adv_title_bar);
            titleView = contentRoot.findViewById(R.id.adv_title_view);
            mediaView = contentRoot.findViewById(R.id.adv_media_view);
            actionButton = contentRoot.findViewById(R.id.adv_action_view);
            descView = contentRoot.findViewById(R.id.adv_desc_view);
            iconView = contentRoot.findViewById(R.id.adv_icon_view);
            labelView = contentRoot.findViewById(R.id.adv_label_view);
            customRenderContainer = contentRoot.findViewById(R.id.adv_custom_render_container);
            templateRenderContainer = contentRoot.findViewById(R.id.adv_template_render_container);
            infoBar = contentRoot.findViewById(R.id.adv_info_bar);
            closeView = contentRoot.findViewById(R.id.adv_close_view);
        }
    }

    /**
     * Inner container holding the inflated layout; its measured size is what touch records report.
     */
    public LinearLayout advContainer;
    public ViewHolder viewHolder;
    public TouchListener touchListener;
    /**
     * Time in milliseconds of the last accepted action text update, used by the 50 ms throttle.
     */
    public long lastUpdateTime;

    public BaseMaterialView(Context context) {
        super(context);
        initView(context);
    }

    public BaseMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters: the container must exist before the layout is inflated into it, and
     * ViewHolder can only find ids after that inflation. getLayoutId runs here, during the
     * superclass constructor, so a subclass implementation runs before its own fields are
     * initialised and must not rely on them.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        
        XMContainer innerContainer = new XMContainer(context);
        advContainer = innerContainer;
        
        innerContainer.setXMOnTouchListener(new XMContainer.TouchListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                // Only the press is reported; moves and releases are ignored, so the up
                // coordinates below just repeat the down ones.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return;
                }
                
                // 记录按下时的坐标和容器尺寸
                TouchInfo info = new TouchInfo();
                int clickX = (int) event.getX();
                int clickY = (int) event.getY();
                // Size is read at press time, after layout, so it is the container's current
                // measured size.
                int containerWidth = advContainer.getWidth();
                int containerHeight = advContainer.getHeight();
                info.downX = info.upX = clickX;
                info.downY = info.upY = clickY;
                info.width = containerWidth;
                info.height = containerHeight;
                // The listener is read on each touch, so one set after construction still takes
                // effect.
                if (touchListener != null) {
                    touchListener.onTouch(info);
                }
            }
        });
        
        advContainer.setOrientation(VERTICAL);
        // With a root given, inflate attaches the layout's views as children of the container.
        inflate(context, getLayoutId(), advContainer);
        viewHolder = new ViewHolder(advContainer);
        addView(advContainer);
    }
    
    public View getRoot() {
        return this;
    }

    public abstract int getLayoutId();

    /**
     * Last accepted state, with width holding the state code and height the progress. It starts as
     * code 1 with progress 0, the same pair onIdle sends, so a first onIdle call changes nothing.
     */
    public Size currentState = new Size(1, 0);

    @Override
    public void setAdvListener(Size size) {
        updateActionText(size);
    }

    /**
     * Two filters run before the text is chosen. The first drops any update within 50 ms of the
     * last accepted one if the state code is unchanged, even when progress differs. For example,
     * progress 40 at 0 ms then 41 at 30 ms keeps showing 40%, while 41 at 60 ms is shown. The
     * second drops an exact repeat of the current code and progress at any time.
     */
    public void updateActionText(Size size) {
        // 50ms 内同一状态的重复更新直接忽略
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime < 50
                && size.width == currentState.width) {
            return;
        }

        if (size.width == currentState.width && size.height == currentState.height) {
            return;
        }

        lastUpdateTime = now;
        currentState = size;

        String text;
        // Code 2 shows the progress as a percentage, so Size(2, 45) gives "45%". Codes 5 and 6
        // share code 1's text, and code -1 shares its text with every unknown code.
        switch (size.width) {
            case -1:
                text = "查看详情";
                break;
            case 1:
                text = "立即下载";
                break;
            case 2:
                text = size.height + "%";
                break;
            case 3:
                text = "立即安装";
                break;
            case 4:
                text = "打开应用";
                break;
            case 5:
            case 6:
                text = "立即下载";
                break;
            default:
                text = "查看详情";
                break;
        }

        // If the layout has no action view, the state is still recorded but nothing is drawn.
        TextView actionButton = getActionButton();
        if (actionButton != null) {
            actionButton.setText(text);
        }
    }

    /**
     * Each download callback pairs its progress with a state code; finished and installed pass 100
     * as progress.
     */
    @Override
    public void onDownloadFailed(int progress) {
        updateActionText(new Size(5, progress));
    }
    
    @Override
    public void onDownloadProgress(int progress) {
        updateActionText(new Size(2, progress));
    }

    @Override
    public void onDownloadFinished() {
        updateActionText(new Size(3, 100));
    }

    @Override
    public void onInstalled() {
        updateActionText(new Size(4, 100));
    }

    @Override
    public void onDownloadPaused(int progress) {
        updateActionText(new Size(6, progress));
    }

    @Override
    public void onIdle() {
        updateActionText(new Size(1, 0));
    }

    @Override
    public void setSource(String source) {

    }

    @Override
    public ViewGroup getAdvContent() {
        return advContainer;
    }

    @Override
    public void setBaseTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public ViewGroup getWrapper() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return viewHolder.titleView;
    }

    @Override
    public View getTitleBar() {
        return viewHolder.titleBar;
    }

    @Override
    public MediaAdView getMediaView() {
        return viewHolder.mediaView;
    }

    @Override
    public ImageView getIconView() {
        return viewHolder.iconView;
    }

    @Override
    public TextView getActionButton() {
        return viewHolder.actionButton;
    }

    /**
     * Prefers the media view's own label and falls back to the layout's label view only when the
     * layout has no media view.
     */
    public ImageView getLabelView() {
        MediaAdView mediaView = getMediaView();
        if (mediaView != null) {
            return mediaView.getLabelView();
        }
        return viewHolder.labelView;
    }

    @Override
    public TextView getDescView() {
        return viewHolder.descView;
    }

    @Override
    public ViewGroup getTemplateRenderContainer() {
        return viewHolder.templateRenderContainer;
    }

    @Override
    public ViewGroup getCustomRenderContainer() {
        return viewHolder.customRenderContainer;
    }

    @Override
    public View getCloseView() {
        return viewHolder.closeView;
    }

    /**
     * Falls back to this view, which implements InfoBarView, so download callbacks reach
     * updateActionText when the layout has no separate info bar.
     */
    @Override
    public InfoBarView getInfoBar() {
        return viewHolder.infoBar != null ?
                viewHolder.infoBar :
                this;
    }

    public interface TouchListener {
        /**
         * Where the last press landed in the ad's container.
         */
        void onTouch(TouchInfo info);
    }
}
