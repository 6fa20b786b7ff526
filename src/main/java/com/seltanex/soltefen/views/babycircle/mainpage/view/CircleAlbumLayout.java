/*
 * Shows up to four moment thumbnails from a MainAlbumBean in a square block, with a "+N" label for
 * further items. setData is the entry point: it stores the bean and count, hides everything when
 * data is missing, and otherwise hands off to freshView, which fills each cell from one NMoment. A
 * string tag latches to the first album drawn, so a later setData call for a different eventId
 * changes visibility but leaves the images as they were. onSizeChanged replays the stored
 * arguments through setData.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.widgets.VideoStateImageView;

@Deprecated
public class CircleAlbumLayout extends LinearLayout {

    private VideoStateImageView iv0, iv1, iv2, iv3;
    /**
     * Holds the four cells in display order, so item i of the album list goes to ivs[i].
     */
    private VideoStateImageView[] ivs;
    private RelativeLayout iv3Layout;
    private TextView imageCountTv;
    private MainAlbumBean mData;
    /**
     * Total item count given to setData; drives the "+N" label and is replayed on size changes.
     */
    private int count;
    /**
     * Event id of the album this view has drawn; null until the first non-empty setData.
     */
    private String tag;

    public MainAlbumBean getData() {
        return mData;
    }

    public CircleAlbumLayout(Context context) {
        super(context);
        init();
    }

    public CircleAlbumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_album_layout, this, true);

        ivs = new VideoStateImageView[4];
        iv0 = (VideoStateImageView) findViewById(R.id.circle_album_layout_iv1);
        ivs[0] = iv0;
        iv1 = (VideoStateImageView) findViewById(R.id.circle_album_layout_iv2);
        ivs[1] = iv1;
        iv2 = (VideoStateImageView) findViewById(R.id.circle_album_layout_iv3);
        ivs[2] = iv2;
        iv3 = (VideoStateImageView) findViewById(R.id.circle_album_layout_iv4);
        ivs[3] = iv3;
        iv3Layout = (RelativeLayout) findViewById(R.id.rl_iv4);
        imageCountTv = (TextView) findViewById(R.id.tv_image_count);
    }

    public void setTag(String tag){
        this.tag = tag;
    }
    public void setData(int count,  MainAlbumBean data){
        mData = data;
        this.count = count;
        // A null bean or a null list hides all cells and the fourth-cell container and shows a
        // plain gray block instead.
        if (mData == null || mData.getData() == null){
            for (int i = 0; i < ivs.length; i++){
                ivs[i].setVisibility(GONE);
            }
            iv3Layout.setVisibility(GONE);
            setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
        }else {
            // Clears the gray background left by an earlier empty call.
            setBackground(null);
            for (int i = 0; i < ivs.length; i++){
                ivs[i].setVisibility(VISIBLE);
            }
            iv3Layout.setVisibility(VISIBLE);
            // Only draw when no tag is set yet or it matches this album's event
            if (tag == null || tag.equals(data.eventId)) {
                // Example: tag null and eventId "a" draws and latches "a"; a later call with "b"
                // shows the cells but skips freshView.
                tag = data.eventId;
                freshView(count, data);
            }
        }
    }


    private void freshView(int count, MainAlbumBean data){
        // Stops at four cells or the end of the list; with two moments, cells 2 and 3 keep
        // whatever they showed before.
        for(int i = 0; i < ivs.length && i < data.getData().size(); i++){
            NMoment moment = (NMoment) data.getData().get(i);
            // Video moments pass their formatted duration, other moments pass null.
            if (moment.isVideo()) {
                ivs[i].setDuration(moment.getVideoTimeFormat());
            } else {
                ivs[i].setDuration(null);
            }
            String[] pics = moment.getPictures(ImageLoaderHelper.IMG_WIDTH_BIG, true, true);
            // Loads the first picture URL into the cell, rotated by the moment's orientation.
            ImageLoaderHelper.getInstance().rotate(pics[0], ivs[i].imageView, moment.orientation);
            // Stores the moment's selected id on the cell and uses the same id as its transition
            // name.
            ivs[i].setTag(R.id.item_view_tag_a, moment.getSelectedId());
            ViewHelper.setTransitionName(ivs[i].imageView, moment.getSelectedId());

        }

        // Example: count 7 gives "+4" and is shown; count 4 would read "+1" but the label stays
        // hidden, as it does for any count of four or less.
        imageCountTv.setText("+" + (count - 3));
        imageCountTv.setVisibility(count <= ivs.length? GONE : VISIBLE);
    }

    // Square layout: width spec is used for both dimensions
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redraws with the stored arguments at the new size; nothing happens before the first
        // setData.
        if (mData != null){
            setData(count, mData);
        }
    }
}
