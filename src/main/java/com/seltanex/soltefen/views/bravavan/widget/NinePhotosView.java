/*
 * Draws a square 3x3 grid of photo and video thumbnails built from a list of NMoment. onMeasure
 * makes the view as tall as it is wide and works out the cell size. The three rows of cells are
 * built lazily in the first onDraw, once the size is known. setData stores the list and binds
 * images, video durations and a "+N" overlay on the last cell. It can run before the cells exist,
 * because each inserted row re-applies the stored data. Each cell carries its index 0 to 8 as a
 * tag, and clicks are passed with that index to mListener.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

public class NinePhotosView extends FrameLayout implements View.OnClickListener{
    private List<NMoment> mData;
    private int photoWidth;

    public NinePhotosViewClickListener mListener;
    public ArrayList<VideoStateImageView> mIVs=new ArrayList<>();
    private static final int[] IV_IDS = {R.id.nine_photos_view_id1, R.id.nine_photos_view_id2, R.id.nine_photos_view_id3, R.id.nine_photos_view_id4, R.id.nine_photos_view_id5, R.id.nine_photos_view_id6, R.id.nine_photos_view_id7, R.id.nine_photos_view_id8, R.id.nine_photos_view_id9};
    /**
     * Gap in pixels between neighbouring cells and rows.
     */
    private static final int DIVIDER_WIDTH = DeviceUtils.dpToPx(1.0);

    private boolean isLayoutAdded=false;
    private boolean dataInited=false;
    private TextView mMoreTV;

    public NinePhotosView(Context context) {
        super(context);
        initView();
    }

    public NinePhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NinePhotosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // ViewGroups skip onDraw by default; drawing must be on because the rows are built inside
        // onDraw.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // By the first draw, measure and layout have set photoWidth and getWidth, which the row
        // layout needs.
        if(!isLayoutAdded){//只执行一次
            isLayoutAdded=true;
            for(int i=0;i<3;i++) {
                insertRowLayout(i);
            }
        }
        if(!dataInited){//只执行一次
            dataInited=true;
            // Asks for one more draw pass after the rows were added during this one.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Integer division leaves any spare pixels to the last column. Example: width 1080 and a
        // 3px divider give cells of 358, at left 0, 361 and 722.
        photoWidth = (width-DIVIDER_WIDTH*2)/3;

        // The height spec is ignored; the view is always square.
        setMeasuredDimension(width, width);
    }

    private void insertRowLayout(int rowPosition) {
        FrameLayout rowLayout = new FrameLayout(getContext());

        for(int i=0;i<3;i++){
            // Insert Col Layout
            VideoStateImageView iv=new VideoStateImageView(getContext());
            // Cell index runs 0 to 8 row by row; it is used for the id, the tag read in onClick
            // and the matching position in setData.
            iv.setId(IV_IDS[rowPosition*3+i]);
            iv.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_photoBG));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setTag(R.id.imageTag, rowPosition*3+i);
            iv.setOnClickListener(this);
            FrameLayout.LayoutParams pLayout=new FrameLayout.LayoutParams(photoWidth, photoWidth);
            if(i==2){
                // The last column is pinned to the right edge so the grid fills the full width
                // despite rounding.
                pLayout.leftMargin=getWidth()-photoWidth;
            }else{
                pLayout.leftMargin=(photoWidth*i)+(i*DIVIDER_WIDTH);
            }
            mIVs.add(iv);
            rowLayout.addView(iv, pLayout);

            // More
            if(rowPosition == 2 && i == 2){
                mMoreTV = new TextView(getContext());
                mMoreTV.setBackgroundColor(ResourceUtils.getColorResource(R.color.black_50));
                mMoreTV.setGravity(Gravity.CENTER);
                mMoreTV.setTextSize(32);
                mMoreTV.setTextColor(Color.WHITE);
                mMoreTV.setVisibility(GONE);
                rowLayout.addView(mMoreTV, pLayout);
            }
        }
        FrameLayout.LayoutParams pRow=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, photoWidth);
        // Each row starts below the earlier rows and their dividers: rowPosition times (photoWidth
        // + DIVIDER_WIDTH).
        pRow.topMargin=rowPosition*photoWidth+rowPosition*DIVIDER_WIDTH;
        addView(rowLayout, pRow);

        // Re-binds the stored list after each row so cells added later also show data.
        setData(mData);
    }

    public void setData(List<NMoment> data){
        mData=data;
        if(mMoreTV != null) {
            if(mData != null && mData.size() > 9) {
                // Cell 8 is covered, so the count is size minus 8. With 12 items, cells 0 to 7
                // show items and the overlay reads "+4" for items 8 to 11.
                mMoreTV.setText("+"+(mData.size()-8));
                mMoreTV.setVisibility(VISIBLE);
            }else{
                mMoreTV.setVisibility(GONE);
            }
        }
        if(mIVs==null || mData==null){
            return;
        }
        // Binds only as many cells as there are both cells and items.
        for(int i=0;i<mIVs.size() && i<mData.size();i++){
            NMoment moment = mData.get(i);
            ViewHelper.setTransitionName(mIVs.get(i), moment.id);
            ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mIVs.get(i));
            if(moment.isVideo()){
                // The duration is multiplied by 1000 before formatting; for photos the video state
                // is set to null.
                mIVs.get(i).setVideoState(DateHelper.getDurationFromMill(moment.getDduration()*1000L));
            }else{
                mIVs.get(i).setVideoState(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(mListener!=null){
            // The position comes from the tag set in insertRowLayout.
            mListener.onNinePhotosViewClick(v, (Integer)v.getTag(R.id.imageTag));
        }
    }

    public interface NinePhotosViewClickListener{
        void onNinePhotosViewClick(View v, int position);
    }
}
