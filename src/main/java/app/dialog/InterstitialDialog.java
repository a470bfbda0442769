/*
 * Builds a centered interstitial ad dialog from InterstitialData that cannot be cancelled. The
 * constructor sizes the window, fills the views found by ViewHolder, and wires the close button,
 * the click targets and the download status. Image sizing is deferred to ImageSizeAdjuster, which
 * is posted to the image view. Close clicks go through DialogCloseClickListener and show or click
 * events through DialogInteractionCallback, and both report to the shared listener field. For
 * downloadable ads, DownloadTextListener keeps the action button's label in step with the download
 * state.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.support.AdConfig;
import app.ad.ImageInfo;
import app.ad.MediaListener;
import app.ad.request.InterstitialData;
import app.mediation.listener.DownloadStatusListener;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.view.RatingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 中插广告对话框
 */
public class InterstitialDialog extends Dialog {
    public ViewHolder viewHolder;
    /**
     * Target of close, show and click events from the helper listeners; when it is null those
     * events are dropped.
     */
    public MediaListener.AdClickHolder listener;
    public Context context;
    /**
     * Its downloadAd is dereferenced unconditionally in the constructor, so it must be non-null.
     */
    public InterstitialData adData;
    /**
     * Assigned only for downloadable ads and stays null otherwise; the field keeps a reference to
     * the listener handed to the ad.
     */
    public DownloadStatusListener downloadListener;

    /**
     * 构建对话框
     */
    public InterstitialDialog(@NonNull Context context, InterstitialData adData, MediaListener.AdClickHolder listener) {
        super(context, R.style.InterstitialStyle);
        this.context = context;
        this.adData = adData;
        this.listener = listener;
        AppEnvironment sdk = AppEnvironmentWrapper.defaultInstance;
        setContentView(R.layout.xm_interstitial_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is five sixths of the screen width, so a 1080 px screen gives 900 px.
        lp.width = (int) (((AdConfig) sdk.getExtras()).getScreenWidth() * 5F / 6F);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // The same container is both the ViewHolder root and the view passed to bindViews.
        XMContainer container = (XMContainer) findViewById(R.id.xm_container);
        viewHolder = new ViewHolder(container);
        // Neither an outside tap nor the back key closes the dialog, so the close button is the
        // way out and is what notifies onAdClose.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        viewHolder.closeView.setOnClickListener(new DialogCloseClickListener(this));

        List<ImageInfo> imageList = this.adData.getImageList();
        if (imageList != null && imageList.size() > 0) {
            ImageInfo image = imageList.get(0);
            String url = image.url;
            // Only the first image is used. Posting delays sizing until the image view has been
            // measured, because ImageSizeAdjuster reads its measured width.
            viewHolder.imageView.post(new ImageSizeAdjuster(this, image, sdk, url));
        }

        String logoUrl = this.adData.downloadAd.getLogoUrl();
        if (!sdk.isBlank(logoUrl)) {
            sdk.getImageLoader().load(this.context, viewHolder.logoView, logoUrl);
        }

        // A non-blank icon URL selects the layout with icon, description and rating. Otherwise
        // that layout is hidden and the plain description layout is shown.
        String iconUrl = this.adData.downloadAd.getIconUrl();
        if (!sdk.isBlank(iconUrl)) {
            sdk.getImageLoader().load(this.context, viewHolder.iconView, iconUrl);
            viewHolder.descView.setText(this.adData.getDesc());
            // The cast truncates, so a score of 4.7 becomes 4, and zero or negative scores default
            // to 5.
            int score = (int) this.adData.downloadAd.getScore();
            if (score <= 0) {
                score = 5;
            }
            viewHolder.ratingView.setRating("5", "" + score);
        } else {
            viewHolder.descLayout.setVisibility(View.GONE);
            viewHolder.descLayout2.setVisibility(View.VISIBLE);
            viewHolder.descView2.setText(this.adData.getDesc());
        }

        viewHolder.titleView.setText(this.adData.getTitle());

        // Downloadable ads get a status listener that rewrites the action button's text as
        // download events arrive.
        if (this.adData.downloadAd.isDownloadable()) {
            downloadListener = new DownloadTextListener(viewHolder.actionView);
            this.adData.downloadAd.setDownloadListener(downloadListener);
            viewHolder.actionView.setText("立即下载");
        } else {
            viewHolder.actionView.setText("查看详情");
        }

        // Both description layouts are registered whatever their visibility, and the same list is
        // passed twice to bindViews.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(viewHolder.imageView);
        clickViews.add(viewHolder.descLayout);
        clickViews.add(viewHolder.descLayout2);
        clickViews.add(viewHolder.titleView);
        clickViews.add(viewHolder.actionView);

        this.adData.bindViews(container, clickViews, clickViews, new DialogInteractionCallback(this));
    }

    /**
     * Maps download status callbacks onto the action button's text, throttling progress updates. A
     * weak reference keeps this listener from holding the TextView alive, and every callback
     * returns quietly once the view is gone.
     */
    public static class DownloadTextListener implements DownloadStatusListener {
        public WeakReference<TextView> textRef;
        /**
         * Time of the last progress text written, in milliseconds; it starts at 0, so the first
         * changed progress is shown immediately.
         */
        public long lastUpdate;
        /**
         * Last progress value shown. It starts at 0, so an initial progress of 0 is never written.
         */
        public int progress;

        public DownloadTextListener(TextView textView) {
            textRef = new WeakReference<>(textView);
        }

        @Override
        public void onDownloadPaused(int progress) {
            if (textRef == null) {
                return;
            }
            TextView textView = textRef.get();
            if (textView == null) {
                return;
            }
            // The paused progress is ignored and the button reverts to its initial download label.
            textView.setText("立即下载");
        }

        @Override
        public void onDownloading(int progress) {
            if (textRef == null) {
                return;
            }
            TextView textView = textRef.get();
            if (textView == null) {
                return;
            }
            long current = System.currentTimeMillis();
            // A value of 100 is always written. Other values are written only if they differ from
            // the last shown value and more than 100 ms have passed: with 40 shown at t=1000, 41
            // at t=1050 is skipped and 41 at t=1120 is written.
            if (progress == 100) {
                this.progress = progress;
                this.lastUpdate = current;
                textView.setText("下载中" + progress + "%");
            } else if (progress != this.progress) {
                if (current - this.lastUpdate > 100) {
                    this.progress = progress;
                    this.lastUpdate = current;
                    textView.setText("下载中" + progress + "%");
                }
            }
        }

        @Override
        public void onDownloadFinished() {
            if (textRef == null) {
                return;
            }
            TextView textView = textRef.get();
            if (textView == null) {
                return;
            }
            textView.setText("安装应用");
        }

        @Override
        public void onIdle() {
            if (textRef == null) {
                return;
            }
            TextView textView = textRef.get();
            if (textView == null) {
                return;
            }
            textView.setText("立即下载");
        }

        @Override
        public void onInstalled() {
            if (textRef == null) {
                return;
            }
            TextView textView = textRef.get();
            if (textView == null) {
                return;
            }
            textView.setText("打开应用");
        }
    }

    /**
     * Looks up each dialog view under the given root. The two description layouts are
     * alternatives, chosen by whether the ad has an icon.
     */
    public class ViewHolder {
        // 关闭按钮
        public ImageView closeView;
        // 图片
        public ImageView imageView;
        // 图片
        public ImageView logoView;

        // 描述
        public View descLayout;
        // 图标
        public ImageView iconView;
        // 描述文字
        public TextView descView;
        // 评分
        public RatingView ratingView;
        // 描述
        public View descLayout2;
        // 描述文字
        public TextView descView2;

        // 标题
        public TextView titleView;
        // 操作按钮
        public TextView actionView;

        public ViewHolder(View root) {
            closeView = (ImageView) root.findViewById(R.id.xm_iv_close);
            imageView = (ImageView) root.findViewById(R.id.xm_iv);
            logoView = (ImageView) root.findViewById(R.id.xm_iv_label);

            descLayout = root.findViewById(R.id.layout_desc);
            iconView = (ImageView) root.findViewById(R.id.adv_icon_view);
            descView = (TextView) root.findViewById(R.id.adv_desc_view);
            ratingView = (RatingView) root.findViewById(R.id.rating_view);

            descLayout2 = root.findViewById(R.id.layout_desc2);
            descView2 = (TextView) root.findViewById(R.id.adv_desc_view2);

            titleView = (TextView) root.findViewById(R.id.adv_title_view);
            actionView = (TextView) root.findViewById(R.id.adv_action_view);
        }
    }

}
