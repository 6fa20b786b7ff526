/*
 * Renders a diary moment in the circle feed. setData takes the entity's rich content list, and
 * oldStyle first hides every content view, then shows at most the first two items through
 * setRichTextContent. Text goes to a text line, audio to the voice player, and a picture or video
 * to a frame sized to the screen. The "more" marker and a placeholder appear when further items
 * follow. Tapping the content frame opens the diary screen for the entity's moment id.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.widgets.RichEditor.VoicePlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.List;

public class DiaryViewVH extends HeaderFooterHolder {
    @BindView(R.id.MLI_diary_Content1) TextView content1TV;
    @BindView(R.id.MLI_diary_Content2) TextView content2TV;
    @BindView(R.id.MLI_diary_moreView) View moreView;
    @BindView(R.id.view_placeholder) View placeView;

    @BindView(R.id.MLI_diary_photoRL) RelativeLayout photoRL;
    @BindView(R.id.MLI_diary_photoIV) ImageView photoIV;
    @BindView(R.id.MLI_diary_photoPlayBtn) ImageView playBtn;
    @BindView(R.id.MLI_diary_photoDurationTV) TextView durationTV;
    @BindView(R.id.MLI_diary_APV) VoicePlayerView audioPlayView;

    /**
     * Number of leading items shown inline; a larger effective item count turns on the more marker
     * and the placeholder.
     */
    private final int MAX_ITEM_COUNT = 2;

    public DiaryViewVH(View itemView) {
        super(itemView);
    }

    /**
     * Rich items of the entity currently bound, or null when it has none.
     * getRichMetaDataModelByIndex reads this field, so it must be set before oldStyle runs.
     */
    List<RichMetaDataModel> richModels;
    @Override
    public void setData(BaseEntity entity, ActivityBase activity, int position) {
        super.setData(entity, activity, position);

        // A missing entity or diary clears the list, so no items from a previously bound entity
        // stay on screen.
        if(entity != null && entity.getDiary() != null)
            this.richModels= entity.getDiary().richModels;
        else
            this.richModels = null;

        oldStyle(richModels);
    }

    private void oldStyle(List<RichMetaDataModel> richModels) {
        // Every optional view is hidden up front because holders are recycled; a view shown for an
        // earlier entity would otherwise stay visible.
        photoRL.setVisibility(View.GONE);
        audioPlayView.setVisibility(View.GONE);
        content1TV.setVisibility(View.GONE);
        content2TV.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        placeView.setVisibility(View.GONE);

        if(richModels==null || richModels.size() == 0)
            return;

        int count = richModels.size();
        // The first item has no predecessor, so it is passed a null prevRich; setRichTextContent
        // reads prevRich only for index 1.
        RichMetaDataModel firstRich = getRichMetaDataModelByIndex(0);
        setRichTextContent(null, firstRich, 0);

        // With a one-item list this is null, and setRichTextContent returns without changing
        // anything.
        RichMetaDataModel secondRich = getRichMetaDataModelByIndex(1);
        setRichTextContent(firstRich, secondRich, 1);

        // A third item that is an empty text line is not counted. For example, [text, picture,
        // empty text] gives count 2, so no more marker is shown.
        if(count == 3)
        {
            RichMetaDataModel thirdRich = getRichMetaDataModelByIndex(2);
            //第三个是空的文字行,那么<=2
            if (thirdRich.isText() && TextUtils.isEmpty(thirdRich.content)) {
                count = 2;
            }
        }

        // Example: four items give count 4 > 2, so the placeholder and more marker become visible.
        if (count > MAX_ITEM_COUNT) {
            secondRich = secondRich == null ? firstRich : secondRich;

            // Appends a line break after whatever content2TV already holds when the second item is
            // text.
            if (secondRich != null && secondRich.isText())
                content2TV.setText(content2TV.getText() + "\n");

            placeView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 1 after a non-text first item takes a special path that uses content2TV or the more
     * marker. Every other call shows the item by its kind in the same single views that index 0
     * uses.
     */
    private void setRichTextContent(RichMetaDataModel prevRich, RichMetaDataModel richModel, int index) {
        if(richModel == null)
            return;

        if(index == 1 && !prevRich.isText())
        {
            // A non-empty text goes to content2TV. Otherwise the more marker is shown, unless the
            // first item was audio; in that case content2TV is emptied and hidden.
            if(richModel != null && richModel.isText() && !TextUtils.isEmpty(richModel.content))
            {
                content2TV.setText(richModel.content);
                content2TV.setVisibility(View.VISIBLE);
            }
            else if(!prevRich.isAudio())
            {
                moreView.setVisibility(View.VISIBLE);
            }else {
                content2TV.setText("");
                content2TV.setVisibility(View.GONE);
            }
            return ;
        }

        if(richModel.isText())
        {
            content1TV.setText(richModel.content);
            content1TV.setVisibility(View.VISIBLE);
        }
        else if(richModel.isAudio())
        {
            audioPlayView.setVisibility(View.VISIBLE);
        }
        else if(richModel.isVideo() || richModel.isPicture())
        {
            if(richModel.isVideo()) {
                // The stored duration is scaled by 1000 before formatting, e.g. 75 becomes 75000.
                long duration = richModel.getDduration();
                durationTV.setText(DateHelper.getDurationFromMill(duration * 1000));
                playBtn.setVisibility(View.VISIBLE);
            }else{
                durationTV.setText(null);
                playBtn.setVisibility(View.GONE);
            }

            // The frame is the screen width less 60dp, with height scaled to the picture's aspect
            // ratio. For a 1000px width and an 800x600 picture, height is ceil(600*1000/800) =
            // 750. A missing or zero size gives a square frame.
            int width = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(60);
            int height = 0;
            if(richModel.picture_height > 0 && richModel.picture_width > 0){
                height = (int) Math.ceil(richModel.picture_height*((double)width/richModel.picture_width));
            }else {
                height = width;
            }
            ViewUtils.setViewWH(photoRL, width, height);

            // The image is 12dp narrower than its frame and keeps the same ratio. For picWidth 964
            // and 800x600, picHeight is ceil(600*964/800) = 723.
            int picWidth = width - DeviceUtils.dpToPx(12);
            int picHeight = 0;
            if(richModel.picture_height > 0 && richModel.picture_width > 0){
                picHeight = (int) Math.ceil(richModel.picture_height*((double)picWidth/richModel.picture_width));
            }else {
                picHeight = picWidth;
            }

            ImageLoaderHelper.getInstance().resize(
                    richModel.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG),
                    photoIV,
                    picWidth,
                    picHeight);
            photoRL.setVisibility(View.VISIBLE);
        }
    }

    private RichMetaDataModel getRichMetaDataModelByIndex(int index) {
        // An index past the end gives null instead of throwing, which lets callers ask for items a
        // short list lacks.
        return richModels.size() > index ? richModels.get(index):null;
    }

    /**
     * The base handler runs first. Navigation happens only for the content frame, and only when
     * the entity has a diary.
     */
    @OnClick(R.id.MLI_diary_ContentFL)
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.MLI_diary_ContentFL)
        {
            if(entity.getDiary() == null)
                return ;

            DiaryActivity.launchActivityByMomentId(v.getContext(), entity.getDiary().momentId);
        }
    }
}
