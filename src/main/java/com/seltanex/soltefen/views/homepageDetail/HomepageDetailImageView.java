/*
 * Displays one photo tile. It inflates its own layout, binds the child views and shows overlay
 * markers for one NMoment. setData updates only the overlays: selection icon, star, like, comment
 * marker, caption and video duration. The picture is loaded later, from onDraw, once the view has
 * a real size, and it is loaded again only when the URL, orientation or size changes. In the
 * selectable modes the selection icon animates in or out.
 */
package com.seltanex.soltefen.views.homepageDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;

import java.util.HashSet;

public class HomepageDetailImageView extends RelativeLayout {
    @Bind(R.id.homepage_detail_iv)
    ImageView iv;
    @Bind(R.id.homepage_detail_stateLL)
    LinearLayout stateLL;
    @Bind(R.id.homepage_detail_starIcon)
    ImageView starIV;
    @Bind(R.id.homepage_detail_likeIcon)
    ImageView likeIV;
    @Bind(R.id.homepage_detail_cmtIcon)
    ImageView cmtIV;
    @Bind(R.id.homepage_detail_videoIcon)
    TextView videoTV;
    @Bind(R.id.homepage_detail_selectedIcon)
    ImageView selectedIV;
    @Bind(R.id.homepage_detail_tv)
    TextView detailTV;

    /**
     * Holds the URL last passed to the image loader. Together with lastOrientation and the last
     * size, it decides whether onDraw must load again.
     */
    String drawUrl = null;
    private NMoment data;
    private int mMode;

    private ScaleAnimation btnScanInAnim;
    private ScaleAnimation btnScanOutAnim;

    int lastOrientation;
    private int lastViewWidth = 0;
    private int lastViewHeight = 0;

    public HomepageDetailImageView(Context context) {
        super(context);
        init(context);
    }

    public HomepageDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Inflates with attachToRoot true so the layout's views become children of this
        // RelativeLayout. The bind call must come after, because it looks those children up.
        LayoutInflater.from(context).inflate(R.layout.homepage_detail_imageview, this, true);
        ButterKnife.bind(this);

        // ViewGroups skip onDraw by default. Clearing this flag lets onDraw run, and onDraw is
        // where the picture load starts.
        setWillNotDraw(false);
    }

    /**
     * A null moment is stored and then returns at once, so every overlay keeps its old state and
     * onDraw loads nothing.
     */
    public void setData(NMoment nm, int mode, HashSet<String> mSelectedSet) {
        this.data = nm;
        mMode = mode;

        if( nm == null )
            return;

        // In modes 3 and 4, a moment whose selected id is in the set shows btn_select_photo, and
        // in mode 2 it shows the stared icon. In every other mode the uploading icon appears for
        // local moments, with no animation.
        switch (mMode) {
            case 3:
            case 4:
                if (mSelectedSet != null && mSelectedSet.contains(nm.getSelectedId())) {
                    selectedIV.setImageResource(R.drawable.btn_select_photo);
                    showItemClickAnimation(selectedIV, View.VISIBLE);
                }
                else {
                    showItemClickAnimation(selectedIV, View.GONE);
                }
                break;
            case 2:
                if (mSelectedSet != null && mSelectedSet.contains(nm.getSelectedId())) {
                    selectedIV.setImageResource(R.drawable.btn_select_stared_normal);
                    showItemClickAnimation(selectedIV, View.VISIBLE);
                }
                else {
                    showItemClickAnimation(selectedIV, View.GONE);
                }
                break;
            default:
                if (nm.isLocal()) {
                    selectedIV.setImageResource(R.drawable.icon_sign_uploading);
                    selectedIV.setVisibility(View.VISIBLE);
                } else {
                    selectedIV.setVisibility(View.GONE);
                }
                break;
        }

        if( nm.isStar() )
            starIV.setVisibility(View.VISIBLE);
        else
            starIV.setVisibility(View.GONE);

        if( nm.isLike() )
            likeIV.setVisibility(View.VISIBLE);
        else
            likeIV.setVisibility(View.GONE);

        // A comments_count of zero or less hides the comment marker.
        if( nm.comments_count > 0 )
            cmtIV.setVisibility(View.VISIBLE);
        else
            cmtIV.setVisibility(View.GONE);

        if( TextUtils.isEmpty(nm.content) )
            detailTV.setVisibility(View.GONE);
        else
        {
            detailTV.setText(nm.content);
            detailTV.setVisibility(View.VISIBLE);
        }

        if( nm.isVideo() )
        {
            // The duration is treated as seconds and turned into milliseconds, so 75 becomes
            // 75000. The long literal makes the product a long.
            long videoTime = nm.duration*1000l;
            String t = DateHelper.getDurationFromMill(videoTime);

            videoTV.setText(t);
            videoTV.setVisibility(View.VISIBLE);
        }
        else
            videoTV.setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        showPhotoImage();
    }

    /**
     * Runs on every draw, so it must stay cheap. It does nothing until a moment is set and the
     * view is larger than 10 px in both directions.
     */
    private void showPhotoImage(){
        int w = getWidth();
        int h = getHeight();

        if( data != null && iv !=null && w > 10 && h > 10)
        {
            // Views wider than IMG_WIDTH_MIDDLE ask for the IMG_WIDTH_BIG picture, and all others
            // ask for the middle one.
            final String url = data.getPicture(w > ImageLoaderHelper.IMG_WIDTH_MIDDLE ? ImageLoaderHelper.IMG_WIDTH_BIG : ImageLoaderHelper.IMG_WIDTH_MIDDLE);
            // Loads again when a non-empty URL differs from the last one drawn, or when the
            // orientation or view size has changed since the last load. Otherwise the draw does no
            // work.
            if(!TextUtils.isEmpty(url) && !url.equals(drawUrl) || lastOrientation != data.orientation || lastViewWidth != w || lastViewHeight != h){
                drawUrl = url;
                lastOrientation = data.orientation;
                lastViewWidth = w;
                lastViewHeight = h;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stateLL.getLayoutParams();
                // Pins the state row to the top right. Its left margin is the view width minus the
                // row's width minus 5dp. For example, w = 300 px, a row 60 px wide and 5dp = 10 px
                // give leftMargin 230.
                lp.leftMargin = w - stateLL.getWidth() - Global.dpToPx(5);
                lp.topMargin = Global.dpToPx(5);
                stateLL.setLayoutParams(lp);

                // Sizes the picture to the whole tile so it matches the w and h given to the
                // loader.
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                lp2.width = w;
                lp2.height = h;
                iv.setLayoutParams(lp2);

                // The state fields were updated just before this call, so the next onDraw does not
                // start the same load again.
                ImageLoaderHelper.getInstance().resizeAndRotate(url, iv, w, h, data.orientation);
            }
        }
    }

    /**
     * Nothing happens when the view already has the target visibility, so repeated setData calls
     * do not replay the animation; a view still shrinking away is grown again, which replaces the
     * shrink before its end can hide it. Both animations are built once and reused.
     */
    private void showItemClickAnimation(final View view, int finalVisibility) {
        if( view == null || view.getVisibility() == finalVisibility
                && (btnScanOutAnim == null || view.getAnimation() != btnScanOutAnim) )
            return;

        if( finalVisibility == View.VISIBLE ) {
            // The view is made visible before the grow starts so the animation can be seen. A
            // shrink instead leaves the view visible until onAnimationEnd.
            view.setVisibility(View.VISIBLE);

            if( btnScanInAnim == null ) {
                // Grows from 0 to full size about the view's centre in 100 ms, overshooting with
                // tension 3 before it settles.
                btnScanInAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                btnScanInAnim.setDuration(100);
                btnScanInAnim.setInterpolator(new OvershootInterpolator(3));
            }

            view.startAnimation(btnScanInAnim);
        }
        else
        {
            if( btnScanOutAnim == null ) {
                // The listener keeps the view from the first call that built this animation, so
                // the hide at the end always applies to that view.
                btnScanOutAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                btnScanOutAnim.setDuration(60);
                btnScanOutAnim.setInterpolator(new AccelerateInterpolator());
                btnScanOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            view.startAnimation(btnScanOutAnim);
        }
    }
}
