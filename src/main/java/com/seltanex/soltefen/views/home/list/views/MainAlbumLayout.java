/*
 * Shows up to three cover images of an album bean plus a count label, sizing itself from the bean
 * and an available width. setData clamps the cover count to three, then lays out and loads the
 * pictures through MainAlbumLayoutHelper and resizes its own RelativeLayout params. When there is
 * nothing to show, it collapses to zero height with a gray background instead. setItemCount should
 * follow setData, since it reads the clamped count and which slots setData left visible.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.familytree.memberlist.MemberTimelineActivity;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.widgets.VideoStateImageView;

public class MainAlbumLayout extends FrameLayout {

    public VideoStateImageView[] ivs;
    public TextView tv;

    /**
     * The bean's item count capped at 3, so 5 becomes 3, and 0 when the bean is null; it is read
     * only by setItemCount.
     */
    private int tmpCoverCount;

    private String tag;//防止item复用时，候选图位置因滑动而改变
    private MainAlbumBean mData;

    public MainAlbumLayout(Context context) {
        super(context);
        init();
    }

    public MainAlbumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_album_layout, this, true);

        ivs = new VideoStateImageView[3];
        ivs[0] = (VideoStateImageView) findViewById(R.id.album_layout_iv1);
        ivs[1] = (VideoStateImageView) findViewById(R.id.album_layout_iv2);
        ivs[2] = (VideoStateImageView) findViewById(R.id.album_layout_iv3);
        tv = (TextView) findViewById(R.id.album_layout_tv);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MainAlbumBean getData(){
        return mData;
    }

    public void setData(MainAlbumBean data) {
        setData(data, false, null);
    }
    public void setData(MainAlbumBean data, boolean needSortColor, Integer widthOverride) {
        mData = data;

        tmpCoverCount = data != null ?data.getDataCount() : 0;
        if(tmpCoverCount > 3){
            tmpCoverCount = 3;
        }

        if (data != null && data.getData()!=null && data.getData().size()>=1) {
            setBackground(null);
            // Once tag holds an eventId, a bean with any other eventId skips sizing and images
            // until setTag changes the tag.
            if (tag != null && !tag.equals(data.eventId))//防止item复用时，候选图位置因滑动而抖动
                return;
            tag = data.eventId;

            // Falls back to DeviceUtils.screenWPixels before layout, then applies widthOverride:
            // measured 0, screen 1080, override 720 gives 720.
            int screenWidth = getWidth();
            if (screenWidth < 1) {
                screenWidth = DeviceUtils.screenWPixels;
            }
            if (widthOverride != null && widthOverride.intValue() != screenWidth) {
                screenWidth = widthOverride;
            }

            MainAlbumLayoutHelper.AlbumRect[] ars = MainAlbumLayoutHelper.getInstance().getViewRectAndSetIt(data, ivs, screenWidth);
            MainAlbumLayoutHelper.getInstance().showPictures(data, ivs, ars, needSortColor);

            // The parent must supply RelativeLayout.LayoutParams, or this cast fails.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.height = data.getViewHeight(screenWidth);
            lp.width = screenWidth;
            setLayoutParams(lp);
        } else {
            // For a null or empty bean, every slot is hidden and the height is set to 0, so the
            // row takes no space.
            for (int i = 0; i < ivs.length; i++) {
                ivs[i].setVisibility(GONE);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.height = 0;
            setLayoutParams(lp);

            //无数据时显示灰色背景
            setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
        }
    }

    public void setItemCount(int counts) {
        if (getContext() instanceof MemberTimelineActivity) {
            tv.setText(counts + "");
            tv.setVisibility(counts > tmpCoverCount ? VISIBLE : GONE);
        } else {
            int cnt = 0;
            for (int i = 0; i < ivs.length; i++) {
                if (ivs[i].getVisibility() == VISIBLE)
                    cnt++;

                // Clears any earlier "+N" label, so a reused view shows none unless it is set
                // again below.
                ivs[i].showMoreText(null);
            }

            if (counts <= cnt) {
                tv.setVisibility(GONE);
                return;
            }

            if (getContext() instanceof AlbumSocialActivity) {
                //在最后一张可见图上显示剩余数量
                for (int i = ivs.length - 1; i >= 0; i--)
                    if (ivs[i].getVisibility() == VISIBLE) {
                        // The label is based on the slot index: counts 7 with slots 0..2 visible
                        // gives 7 - 2 - 1 = +4.
                        ivs[i].showMoreText("+" + (counts - i - 1));
                        return;
                    }
            } else {
                tv.setText(counts + "");
                tv.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Drops the displayed bitmaps only; layout, tag and data stay as they are.
     */
    public void clearState(){
        if (ivs == null)
            return;

        for (VideoStateImageView iv : ivs) {
            iv.imageView.setImageBitmap(null);
        }
    }
}
