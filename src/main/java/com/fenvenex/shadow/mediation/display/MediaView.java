/*
 * Shows an ad's main media, either images or a supplied video view, in one frame that also carries
 * a bottom-right label. Construction adds an image cell, a video cell and the label in that order.
 * bindItem then uses the type code to pick which cell is visible and fills it. The large, small
 * and group image sub-layouts are inflated lazily from ViewStubs the first time each type is
 * bound, then kept on the ImageMediaCell, so later binds only switch visibility and reload images.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.api.AppEnvironmentWrapper;
import ad.cache.AdImage;
import ad.cache.AdMaterial;
import ad.view.model.ViewLayoutInfo;
import ad.view.contract.MediaAdView;
import ad.view.contract.VisibleLayout;
import ad.view.contract.VisibleView;
import ad.view.holder.GroupImageHolder;
import ad.view.holder.LargeImageHolder;
import ad.view.holder.SmallImageHolder;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.image.ImageMediaCell;
import com.fenvenex.shadow.mediation.view.GroupImageLayout;

import java.util.ArrayList;
import java.util.List;

public class MediaView extends FrameLayout implements MediaAdView {
    
    /**
     * 图片广告区域
     */
    public VisibleView imageCell;
    /**
     * 视频广告区域
     */
    public VisibleLayout videoCell;
    /**
     * 来源标识
     */
    public ImageView labelView;
    
    public MediaView(Context context) {
        super(context);
        initView(context);
    }
    
    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        imageCell = new ImageMediaCell(context);
        videoCell = new VideoMediaCell(context);
        addView(imageCell.getRoot());
        addView(videoCell.getRoot());
        
        // The label is added last so it draws on top of both cells, anchored to the bottom-right
        // corner.
        labelView = new ImageViewTryCatch(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(labelView, params);
    }
    
    @Override
    public void bindItem(int type, ViewLayoutInfo layout, AdMaterial data) {
        // Codes 1, 2 and 4 are image layouts and codes 8 and 32 are video; any other code leaves
        // visibility and content untouched.
        switch (type) {
        case 1: // 大图
        case 2: // 小图
        case 4: // 组图
        {
            videoCell.setVisibility(GONE);
            imageCell.setVisibility(VISIBLE);
            ImageMediaCell imageMediaCell = (ImageMediaCell) imageCell;
            // The hide and show steps only touch holders that already exist, so on the first bind
            // of a type the chosen holder is still null and is inflated from its stub just after.
            if (type == 1) {
                GroupImageHolder groupHolder = imageMediaCell.groupHolder;
                if (groupHolder != null) {
                    groupHolder.root.setVisibility(GONE);
                }
                SmallImageHolder smallHolder = imageMediaCell.smallHolder;
                if (smallHolder != null) {
                    smallHolder.root.setVisibility(GONE);
                }
                LargeImageHolder largeHolder = imageMediaCell.largeHolder;
                if (largeHolder != null) {
                    largeHolder.root.setVisibility(VISIBLE);
                }
                if (imageMediaCell.largeHolder == null) {
                    // A ViewStub can be inflated only once; the null check ensures that, because
                    // the holder is kept afterwards.
                    View view = ((ViewStub) imageMediaCell.findViewById(R.id.adv_image_media_cell_large_stub)).inflate();
                    imageMediaCell.largeHolder = new LargeImageHolder(view);
                }
                List<AdImage> imageList = data.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    AdImage image = imageList.get(0);
                    LargeImageHolder holder = imageMediaCell.largeHolder;
                    // A single positive corner radius wins over the per-corner array, which is
                    // used only when the radius is zero or less.
                    float cornerRadius = layout.cornerRadius;
                    float[] cornerRadii = layout.cornerRadii;
                    if (image != null) {
                        if (cornerRadius > 0.0F) {
                            holder.imageView.setCornerRadius(cornerRadius);
                        } else if (cornerRadii != null) {
                            holder.imageView.setCornerRadius(cornerRadii);
                        }
                        int width = image.width;
                        int height = image.height;
                        // 没有有效尺寸时按 16:9 显示
                        float ratio = width > 0 && height > 0 ? width * 1.0F / height : 1.7777778F;
                        holder.imageView.setRatio(ratio);
                        String url = image.url;
                        if (!TextUtils.isEmpty(url)) {
                            Context context = holder.imageView.getContext();
                            AppEnvironmentWrapper.defaultInstance.getImageLoader().load(context, holder.imageView, url);
                        }
                    }
                }
            } else if (type == 4) {
                LargeImageHolder largeHolder = imageMediaCell.largeHolder;
                if (largeHolder != null) {
                    largeHolder.root.setVisibility(GONE);
                }
                SmallImageHolder smallHolder = imageMediaCell.smallHolder;
                if (smallHolder != null) {
                    smallHolder.root.setVisibility(GONE);
                }
                GroupImageHolder groupHolder = imageMediaCell.groupHolder;
                if (groupHolder != null) {
                    groupHolder.root.setVisibility(VISIBLE);
                }
                if (imageMediaCell.groupHolder == null) {
                    View view = ((ViewStub) imageMediaCell.findViewById(R.id.adv_image_media_cell_group_stub)).inflate();
                    imageMediaCell.groupHolder = new GroupImageHolder(view);
                }
                List<AdImage> imageList = data.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    GroupImageHolder holder = imageMediaCell.groupHolder;
                    // Only the first three URLs are loaded, into image views 0 to 2. Extra images
                    // are ignored, and with fewer images the remaining views keep what they had.
                    List<String> urls = new ArrayList<>(imageList.size());
                    for (AdImage image : imageList) {
                        urls.add(image.url);
                    }
                    GroupImageLayout imageLayout = holder.imageLayout;
                    if (!urls.isEmpty()) {
                        // 组图最多显示 3 张
                        for (int index = 0; index < 3 && index < urls.size(); index++) {
                            String url = urls.get(index);
                            AppEnvironmentWrapper.defaultInstance.getImageLoader().load(imageLayout.getContext(), imageLayout.imageViews[index], url);
                        }
                    }
                }
            } else if (type == 2) {
                GroupImageHolder groupHolder = imageMediaCell.groupHolder;
                if (groupHolder != null) {
                    groupHolder.root.setVisibility(GONE);
                }
                LargeImageHolder largeHolder = imageMediaCell.largeHolder;
                if (largeHolder != null) {
                    largeHolder.root.setVisibility(GONE);
                }
                SmallImageHolder smallHolder = imageMediaCell.smallHolder;
                if (smallHolder != null) {
                    smallHolder.root.setVisibility(VISIBLE);
                }
                if (imageMediaCell.smallHolder == null) {
                    View view = ((ViewStub) imageMediaCell.findViewById(R.id.adv_image_media_cell_small_stub)).inflate();
                    imageMediaCell.smallHolder = new SmallImageHolder(view);
                }
                List<AdImage> imageList = data.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    AdImage image = imageList.get(0);
                    SmallImageHolder holder = imageMediaCell.smallHolder;
                    if (image != null) {
                        // Small images use a fixed 3:2 ratio, whatever the image's own size.
                        holder.imageView.setRatio(1.5F);
                        String url = image.url;
                        if (!TextUtils.isEmpty(url)) {
                            Context context = holder.imageView.getContext();
                            AppEnvironmentWrapper.defaultInstance.getImageLoader().load(context, holder.imageView, url);
                        }
                    }
                }
            }
            break;
        }
        case 8: // 视频
        case 32: // 视频, 按高度测量
        {
            imageCell.setVisibility(GONE);
            videoCell.setVisibility(VISIBLE);
            VideoMediaCell videoMediaCell = (VideoMediaCell) videoCell;
            // The video view comes from the ad material, and any previous child of the cell is
            // removed so only the new one is shown.
            View view = data.createView(layout.context);
            int childCount = videoMediaCell.getChildCount();
            // Code 32 makes the cell measure from the height it is offered instead of deriving
            // height from width.
            if (type == 32) {
                videoMediaCell.useHeightSpec = true;
            } else {
                videoMediaCell.useHeightSpec = false;
            }
            if (childCount > 0) {
                videoMediaCell.removeAllViews();
            }
            if (view != null) {
                // A view can have only one parent, so a reused view is detached from its old
                // parent before being added here.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_VERTICAL;
                videoMediaCell.addView(view, params);
            }
            break;
        }
        default:
            // do nothing
            break;
        }
    }
    
    @Override
    public ImageView getLabelView() {
        return labelView;
    }
    
    @Override
    public MediaView getRoot() {
        return this;
    }
}
