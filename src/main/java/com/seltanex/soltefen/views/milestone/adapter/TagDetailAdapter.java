/*
 * Renders a list of dated tag groups, where each row shows a baby-age and date header, an editable
 * day description, and its moments as either one large image or a grid. The activity's setters
 * supply the edit flag and the full moment list, and each holder reads them when it binds or is
 * tapped, so they should be set before rows are bound. Taps hand off to other screens: batch
 * delete to BatchProcessMomentsActivity and TagUtil, single images to BigPhotoShowerActivity with
 * long-press removal, and descriptions to TagDescEditDialog and then the tag service.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.TagDescEditDialog;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.AddTagAdapter;
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Binds one SpecialTagEntity per row; all per-row logic lives in TagDetailHolder, and the adapter
 * only inflates and casts.
 */
public class TagDetailAdapter extends BaseRecyclerAdapter<SpecialTagEntity> {

    /**
     * Host activity, used as the context for grid layout managers, scene transitions and dialog
     * fragment managers.
     */
    AppCompatBaseActivity mActivity;
    /**
     * Read in setData and editDesc: it gates the batch button, the edit icon, the add-description
     * prompt and whether a description tap opens the editor.
     */
    boolean canEdit;
    long babyId;

    /**
     * Full moment list across all rows, used only when a single image is tapped to locate it and
     * page through every image in the viewer.
     */
    List<NMoment> imageDatas;
    public void setImageDatas(List<NMoment> imageDatas) {
        this.imageDatas = imageDatas;
    }
    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public TagDetailAdapter(AppCompatBaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Each row inflates item_tag_detail; viewType is ignored, so all rows share one layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_detail, parent, false);
        TagDetailHolder holder = new TagDetailHolder(v);
        return holder;
    }

    /**
     * Assumes every holder came from onCreate, so the cast to TagDetailHolder holds.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder vh, int index, SpecialTagEntity bean) {
        TagDetailHolder holder = (TagDetailHolder) vh;
        holder.setData(index, bean);
    }

    /**
     * Caches row views and the bound entity; the click listeners set up in the constructor read
     * datas, index, nMoment and desText at tap time, so they always act on the most recent
     * binding.
     */
    class TagDetailHolder extends BaseRecyclerAdapter<SpecialTagEntity>.Holder {

        ImageView batchIv;
        TextView mAgeTv,mDateTv,addDesTv;
        View divideView;
        ViewGroup singleLayout;
        ImageView singleIv;
        ImageView playBtn;
        RecyclerView imageRV;
        AddTagAdapter mAdapter;

        /**
         * Row position from the last setData; the single-image click may overwrite it with the
         * moment's position in imageDatas.
         */
        int index = -1;

        /**
         * Moments of the bound entity, read by the batch button to decide whether anything can be
         * processed.
         */
        List<NMoment> datas;
        NMoment nMoment;
        SpecialTagEntity specialTagEntity;

        public TagDetailHolder(View itemView) {
            super(itemView);
            mAgeTv = (TextView) itemView.findViewById(R.id.tv_date_age);
            mDateTv = (TextView)itemView.findViewById(R.id.tv_date);
            divideView = itemView.findViewById(R.id.bravavan_header_left_divider);

            singleIv = (ImageView) itemView.findViewById(R.id.tag_detail_single_iv);
            playBtn = (ImageView)itemView.findViewById(R.id.play_btn);

            singleLayout = (ViewGroup)itemView.findViewById(R.id.single_layout);
            imageRV = (RecyclerView)itemView.findViewById(R.id.album_rv);

            addDesTv = itemView.findViewById(R.id.tv_add_des);
            addDesTv.setOnClickListener(v -> editDesc(v));

            batchIv = itemView.findViewById(R.id.batch_btn);
            // The batch screen is opened only when the row has at least one moment, and it returns
            // the chosen moments through the callback.
            batchIv.setOnClickListener(v->{
                if(datas!=null && datas.size() >0){
                    BatchProcessMomentsActivity.launchActivity(v.getContext(),new EnterBean().initDeleteTags(datas, new DataCallback<ArrayList<NMoment>>() {
                        @Override
                        public void dataLoadSuccess(ArrayList<NMoment> moments, Object... object) {
                            // Collects the first tag's record id from every selected moment; the
                            // HashSet drops duplicates, and baby_id and tagId end up taken from
                            // the last moment that supplied them.
                            if(moments != null && !moments.isEmpty()){
                                long baby_id = 0;
                                HashSet<String> tagRecordIdList = new HashSet<>();
                                String tagId = "";
                                for (NMoment m : moments) {
                                    baby_id = m.baby_id;
                                    TagEntity tag = m.getTags() != null && m.getTags().size() > 0 ? m.getTags().get(0) : null;
                                    if(tag != null) {
                                        tagRecordIdList.add(tag.tag_record_id);
                                        tagId = tag.tag_id;
                                    }
                                }
                                // The flag passed in is true only when every moment gave a
                                // distinct record id, e.g. 3 moments with 3 distinct ids give
                                // true, 3 moments where one has no tag give false.
                                TagUtil.toDelete(null, index, tagRecordIdList, tagId, baby_id, false, tagRecordIdList.size() == moments.size(), moments);
                            }
                        }

                        @Override
                        public void dataLoadFail(Object... object) {

                        }
                    }));
                }
            });

            imageRV.setItemAnimator(new DefaultItemAnimator());

            imageRV.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each grid cell is pushed 2dp right and down, which forms the gaps between
                    // images.
                    int space = DeviceUtils.dpToPx(2.0);
                    outRect.set(space, space, 0, 0);
                }
            });
            // Three columns by default; setData replaces this manager per row when the count is 4.
            imageRV.setLayoutManager(new GridLayoutManager(mActivity, 3));
            imageRV.setHasFixedSize(true);
            mAdapter = new AddTagAdapter(mActivity);
            mAdapter.setViewMode();
            // Cell size is a third of the screen width minus 82dp, e.g. a 1080px screen at 3x
            // density: (1080 - 246) / 3 = 278px.
            int itemWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(82.0))/3;
            mAdapter.setImageSize(itemWidth);
            imageRV.setAdapter(mAdapter);

            ViewGroup.LayoutParams layoutParams = singleIv.getLayoutParams();
            // The single image takes two thirds of the width left after 81dp plus 1.5dp, and the
            // layout's right margin below is the remaining third, so it lines up with two grid
            // cells.
            layoutParams.width = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(81.0))*2/3 + DeviceUtils.dpToPx(1.5);
            singleIv.setLayoutParams(layoutParams);
            ViewHelper.setMargins(singleLayout,0,DeviceUtils.dpToPx(10), (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(81.0))/3,DeviceUtils.dpToPx(10));
        }

        /**
         * Shows one of three layouts by moment count (none, exactly one, several), then fills the
         * date header, description and divider margin.
         */
        public void setData(int index, SpecialTagEntity bean){
            this.index = index;
            // A null bean leaves the views as the previous binding left them, with only index
            // updated.
            if(bean == null){
                return;
            }
            
            // Batch delete needs both family-tree mode and edit rights; the description row needs
            // only family-tree mode.
            batchIv.setVisibility( (Global.isFamilyTree() && canEdit) ? View.VISIBLE : View.GONE);
            addDesTv.setVisibility((Global.isFamilyTree() ) ? View.VISIBLE : View.GONE);
            specialTagEntity = bean;
            datas = bean.moments;
            long baby_id = bean.baby_id;
            // Date takes milliseconds, so the bean's time is scaled by 1000, while a first moment
            // with a positive taken_at_gmt is used unscaled and also supplies the baby id for the
            // age text.
            long go = bean.taken_at_gmt * 1000;
            if(bean.moments != null && bean.moments.size() > 0){
                 nMoment = datas.get(0);
                 if(nMoment != null && nMoment.taken_at_gmt > 0){
                     baby_id = nMoment.baby_id;
                     go = nMoment.taken_at_gmt;
                 }
                // One moment gets the large image view; more than one switch to the grid.
                if(datas.size() == 1){
                    singleLayout.setVisibility(View.VISIBLE);
                    singleIv.setVisibility(View.VISIBLE);
                    // The play icon appears only when the moment has a video path.
                    playBtn.setVisibility(TextUtils.isEmpty(nMoment.getVideoPath()) ? View.GONE : View.VISIBLE);
                    imageRV.setVisibility(View.GONE);

                    ImageLoaderHelper.getInstance().show(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG),singleIv);

                    singleIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The moment's selected id becomes the shared-element name, so the
                            // viewer can animate from this image.
                            ViewHelper.setTransitionName(singleIv,nMoment.getSelectedId());
                            ActivityOptions options = null;
                                if (android.os.Build.VERSION.SDK_INT >= 21) {
                                    if (singleIv != null && singleIv != null && !TextUtils.isEmpty(singleIv.getTransitionName())) {
                                        options = ActivityOptions.makeSceneTransitionAnimation(mActivity, singleIv, singleIv.getTransitionName());
                                        options.toBundle();
                                    }
                                }

                            if(imageDatas != null && imageDatas.size() > 0) {
                                // position of the tapped moment within the full list
                                for (int i = 0; i < imageDatas.size(); i++) {
                                    if (nMoment.getId().equalsIgnoreCase(imageDatas.get(i).getId())) {
                                        // When ids repeat, the last match wins; with no match,
                                        // index keeps the row position, which is then used as the
                                        // viewer's start page.
                                        TagDetailHolder.this.index = i;
                                    }
                                }
                                // Long-pressing an image in the viewer offers removal of its tag;
                                // the viewer finishes right after the request is sent, without
                                // waiting for the result.
                                BigPhotoShowerActivity.launchActivity4Moments(mActivity, new BigPhotoShowerActivity.EnterBeanFreeStyle(TagDetailHolder.this.index, imageDatas).setShowTopBar(true).setClickToBack(true).setLongClickListener((context, bigPhotoShower)->ImageTagDialog.showDeleteDialog(((AppCompatBaseActivity) context).getSupportFragmentManager(), Global.getString(R.string.delete_image), Global.getString(R.string.delete_image_msg), new ImageTagDialog.OnResultListener() {
                                    @Override
                                    public void deleteClick(com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity entity) {
                                        ((ImageSource) bigPhotoShower).moment.removeTagFromMoment(new NMoment.onTagResultListener() {
                                            @Override
                                            public void onSuccessed() {
                                                // Removing the only image empties the tag, so the
                                                // host screen closes and a whole-tag event is
                                                // posted; otherwise only this moment is reported as
                                                // removed.
                                                if (imageDatas.size() == 1) {
                                                    ((AppCompatBaseActivity) singleIv.getContext()).finish();
                                                    EventBus.getDefault().post(new DelAllMomentInTagEvent(-1, ""));
                                                } else {
                                                    EventBus.getDefault().post(new BatchDelMomentsInTagEvent(((ImageSource) bigPhotoShower).moment));
                                                }
                                            }

                                            @Override
                                            public void onFailed() {
                                                THToast.show(R.string.prompt_deleted_fail);
                                            }
                                        });
                                        ((AppCompatBaseActivity) context).finish();
                                    }
                                })), singleIv);
                            }
                        }
                    });
                }else {
                    singleIv.setVisibility(View.GONE);
                    imageRV.setVisibility(View.VISIBLE);
                    // Exactly four images form a 2x2 grid; any other count uses three columns,
                    // e.g. five fill one row of three and one of two.
                    imageRV.setLayoutManager(new GridLayoutManager(mActivity,datas.size() == 4 ? 2: 3));
                    mAdapter.setData(datas);
                }
            }else{
                // With no moments, every image view and the batch button are hidden, so only the
                // header and description remain.
                singleLayout.setVisibility(View.GONE);
                singleIv.setVisibility(View.GONE);
                imageRV.setVisibility(View.GONE);
                batchIv.setVisibility( View.GONE);
            }

            Date d = new Date(go);
            // An empty age string (e.g. no usable birthday) moves the plain date into the age view
            // and clears the second view; otherwise the age comes first, then a dot and the date.
            String time = DateHelper.ymddayFromBirthday(baby_id,d);
            if(TextUtils.isEmpty(time)){
                mAgeTv.setText(DateHelper.prettifyDate(d));
                mDateTv.setText(null);
            }else {
                mAgeTv.setText(time);
                mDateTv.setText(" · " + DateHelper.prettifyDate(d));
            }

            // An empty description shows the add prompt only to editors; non-editors get a
            // transparent image in place of the edit icon, which keeps the row layout the same.
            desText = bean.getDayDesc();
            addDesTv.setText(new SpanUtils()
                    .append(TextUtils.isEmpty(desText) ? (canEdit ?Global.getString(R.string.add_tag_desc) : "") : desText)
                    .appendSpace(5)
                    .appendImage(canEdit ? R.drawable.icon_edit_des_default : R.drawable.transparent,2)
                    .create());

            // Only the first row gets 15dp of space above its divider.
            int topMargin = index == 0 ? DeviceUtils.dpToPx(15) : 0;
            ViewHelper.resetLayoutParams(divideView)
                    .setTopMargin(topMargin)
                    .requestLayout();

        }

        /**
         * Current description text, shared by setData, editDesc and updateDesc; editDesc sets it
         * before the request so the success handler can redraw it.
         */
        String desText;
        private void updateDesc() {
            // Sends the description already stored in specialTagEntity; the label is redrawn only
            // after the server accepts it, and a failure shows a toast while the local values keep
            // the edited text.
            ImageTagServiceFactory.changeTagDesc(specialTagEntity.getBabyId(), specialTagEntity.getTagId(), specialTagEntity.getPostDescBean(), new THDataCallback<TagModifyForServer>() {
                @Override
                public void dataLoadSuccess(int requestId, TagModifyForServer tagModifyForServer) {
                    addDesTv.setText(new SpanUtils()
                            .append(desText)
                            .appendSpace(5)
                            .appendImage(R.drawable.icon_edit_des_default,2)
                            .create());
                }

                @Override
                public void dataLoadFail(int requestId, ServerError error) {
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
        }

        private void editDesc(View v) {
            // Without edit rights a tap does nothing, even though the description row may still be
            // visible.
            if(!canEdit) {
                return;
            }
            // The dialog opens with the current text, and its result updates both the holder and
            // the entity before the server call.
            TagDescEditDialog.showDialog(mActivity.getSupportFragmentManager(), desText, desc -> {
                desText = desc;
                specialTagEntity.dayDesc = desc;
                updateDesc();
            });
        }
    }
}
