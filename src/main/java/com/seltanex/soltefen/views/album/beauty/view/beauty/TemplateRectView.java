/*
 * Shows a template overlay image whose shape matches the crop area, and keeps a
 * GestureCropImageView's target aspect ratio in step with it. init snaps the requested ratio to
 * one of ASPECT_RATIOS and picks one of two layouts by comparing the measured size with that
 * ratio. It then re-inflates its children, pushes the snapped ratio to the crop view, and loads
 * the first render URL whose rule key matches the ratio. The image loader reports back through the
 * ImageLoadListener callbacks, which end the loading state or hide the view. init reads
 * getMeasuredWidth/Height, so it gives a meaningful layout choice only after this view has been
 * measured.
 */
package com.seltanex.soltefen.views.album.beauty.view.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.soltefen.ucrop.view.GestureCropImageView;

import app.media.url.ImageLoadListener;
import app.media.url.ImageLoader2;
import pagestate.EmptyStateManager;

public class TemplateRectView extends FrameLayout implements ImageLoadListener {
    public ImageView imageView;
    public EmptyStateManager.PageStateController templateHelper;

    /**
     * The snapping loop in init chooses among these values, and the literal checks there compare
     * against the same three numbers.
     */
    public static final float[] ASPECT_RATIOS = {1.0f, 0.75f, 1.7777778f};

    public TemplateRectView(@NonNull Context context) {
        this(context, null);
    }

    public TemplateRectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateRectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses this view's own context and discards the ratio that init returns.
     */
    public void forceRect(GestureCropImageView cropImageView, BeautyTemplate bt, float targetRatio){
        init(getContext(), cropImageView, bt, targetRatio);
    }

    /**
     * Returns the ratio applied to the crop view when a matching template image was found, or 0
     * when none matched. cropImageView must be non-null on every path.
     */
    public float init(Context context, GestureCropImageView cropImageView, BeautyTemplate bt, float targetRatio){
        // With no template or no render URLs, the caller's ratio goes to the crop view unsnapped
        // and is returned as is; a zero ratio leaves the crop view untouched and returns 0.
        if(bt == null || bt.getRender_urls() == null || bt.getRender_urls().isEmpty()){
            removeAllViews();
            setVisibility(GONE);
            if(targetRatio!=0){
                if(!cropImageView.isSameTargetAspectRatio(targetRatio))
                    cropImageView.setTargetAspectRatioWrapBound(targetRatio);
                return targetRatio;
            }
            return 0f;
        }
        // A zero ratio means the crop view's current ratio should be kept.
        if (targetRatio == 0f){
            targetRatio = cropImageView.getTargetAspectRatio();
        }

        float resultRatio = targetRatio;

        // Snap to the closest supported ratio
        if (!(resultRatio == 1.0f || resultRatio == 0.75f || resultRatio == 1.7777778f)) {
            float temp;
            float minDis = 999f;
            resultRatio = 1.0f;
            for (float a : ASPECT_RATIOS) {
                temp = Math.abs(targetRatio - a);
                if (temp < minDis) {
                    minDis = temp;
                    resultRatio = a;
                }
            }
        }
        // This is the height the image needs at full width. For example, width 1080 at ratio 0.75
        // needs 1440; if the measured height is 1200, the rotated layout is used. Before
        // measurement both sizes are 0, 0 > 0 is false, and the plain layout is chosen.
        float min = getMeasuredWidth() / resultRatio;
        boolean isWidth = min > getMeasuredHeight();
        int layoutId = R.layout.include_rect_image_view;
        if (isWidth) {
            layoutId = R.layout.include_rotate_rect_image_view;
        }

        // Old children are cleared first so that repeated init calls replace the layout instead of
        // stacking a second one.
        removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, this, true);

        // Both layouts must contain rl_loading and imageView, and these references are re-bound
        // because the children were just replaced.
        templateHelper = EmptyStateManager.getInstance().wrap(findViewById(R.id.rl_loading));
        imageView = findViewById(R.id.imageView);
        // Rule keys: 1.0 maps to "1_1", 1.7777778 to "9_16" and 0.75 to "4_3".
        String ratioStr = "1_1";

        if (resultRatio != 1.0f) {
            if (resultRatio == 1.7777778f) {
                ratioStr = "9_16";
            } else if (resultRatio == 0.75f) {
                ratioStr = "4_3";
            }
        }
        // The crop view takes the snapped ratio even when no render URL matches below.
        if(!cropImageView.isSameTargetAspectRatio(resultRatio))
            cropImageView.setTargetAspectRatioWrapBound(resultRatio);

        // The first URL with a matching key is used. Visibility changes only on a match.
        boolean find = false;
        for (BeautyTemplate.RenderUrls url : bt.getRender_urls()) {
            if(TextUtils.equals(url.getRule_key(), ratioStr)){
                setVisibility(VISIBLE);
                templateHelper.showLoading();
                // Passing this as the listener routes the load result to OnImageLoaderSuccess or
                // OnImageLoaderFail.
                ImageLoader2.getInstance().displayWithRadius(null, url.getRender_url(), imageView, 0, this);
                find = true;
                break;
            }
        }
        // Returns 0 when no key matched, even though the crop ratio was already changed.
        if(find){
            return resultRatio;
        }else{
            return 0f;
        }
    }

    @Override
    public void OnImageLoaderSuccess(String url, Bitmap bmp) {
        templateHelper.showContent();
    }

    /**
     * On failure the whole view is hidden, and templateHelper is left in its loading state.
     */
    @Override
    public void OnImageLoaderFail(String url, int errorCode) {
        setVisibility(GONE);
    }
}
