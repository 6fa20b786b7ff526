/*
 * Fills a RecyclerView with photo rows. Each NewPhotoLocalGridItem carries a media list, a title
 * and a link to its parent LocalPhotoItemBean group. Each NewPhotoLocalGridVH shows one item as an
 * optional title bar above at most three image cells. Selection is not stored here: holders read
 * and change the TreeSet owned by NewPhotoLocalGridActivity, reached through a SoftReference, and
 * ask that activity to refresh its count or open a full-screen view. Select-all acts on the whole
 * parent group, and its button label is worked out on an io thread. setBabyId must be called
 * before binding for the id to reach the image views.
 */
package com.seltanex.soltefen.ImageGaldaRex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageGaldaRex.Model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.ImageGaldaRex.ui.PhotoLocalGridImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import velvenor.freedom.os.io.FileUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewPhotoLocalGridAdapter extends BaseRecycleViewAdapter<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem, NewPhotoLocalGridAdapter.NewPhotoLocalGridVH> {

    /**
     * Three cells with four 5dp gaps across the screen width. On a 1080px-wide screen at 3x
     * density each gap is 15px, so (1080 - 60) / 3 = 340px. The value sets the row height and the
     * width of the first two cells.
     */
    public static final int IMAGE_VIEW_HEIGHT = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(5.0)*4) / 3;

    private RecyclerView mRV;
    /**
     * Held softly so the adapter does not keep the activity strongly reachable.
     */
    private SoftReference<NewPhotoLocalGridActivity> sActivity;
    private long mBabyId;

    public NewPhotoLocalGridAdapter(NewPhotoLocalGridActivity activity, RecyclerView rv) {
        super();
        this.sActivity = new SoftReference<>(activity);
        this.mRV = rv;
    }

    public void setBabyId(long babyId) {
        this.mBabyId = babyId;
    }

    /**
     * Scans rows from the top and stops at the first row whose day, from getDate, is not later
     * than the target's day from DateHelper.getYYYYMMDD. That row is the nearest earlier-or-equal
     * day only when rows run newest first. If no row qualifies, nothing scrolls.
     */
    public void jumpToDate(long pictureTakenTime) {
        for (int i=0; i< getItemCount(); i++) {
            if (getDataWithPosition(i).getDate() <= DateHelper.getYYYYMMDD(pictureTakenTime)) {
                // Past index 1 the list scrolls one row above the match, so a match at 5 scrolls
                // to 4. A match at 0 or 1 scrolls to the match itself.
                if(i > 1)
                    mRV.scrollToPosition(i-1);
                else
                    mRV.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public int setLayoutContent() {
        return R.layout.new_photo_local_gird_item;
    }

    @Override
    public NewPhotoLocalGridVH createNewViewHolder(View itemView) {
        return new NewPhotoLocalGridVH(itemView);
    }

    @Override
    public void onBaseBindViewHolder(NewPhotoLocalGridVH holder, int position) {
        // Holders are reused across positions, so the current baby id, activity and item are
        // passed on every bind.
        holder.setData(mBabyId, sActivity.get(), getDataWithPosition(position), this);
    }

    /**
     * Each image view is tagged with its own id, and the click callbacks below switch on those
     * same three cell ids to find the touched cell.
     */
    public static class NewPhotoLocalGridVH extends RecyclerView.ViewHolder implements PhotoLocalGridImageView.PhotoGridIVClickListener {
        @BindView(R.id.photo_local_grid_item_titleRoot)
        LinearLayout mTitleRoot;
        @BindView(R.id.photo_local_grid_item_titleTV)
        TextView mTitleTV;
        @BindView(R.id.photo_local_grid_item_titleBtn)
        TextView mTitleBtn;

        @BindView(R.id.photo_local_grid_item_ivRoot)
        LinearLayout mIVRoot;
        @BindViews({R.id.photo_local_grid_item_iv1, R.id.photo_local_grid_item_iv2, R.id.photo_local_grid_item_iv3})
        PhotoLocalGridImageView[] mIVs;

        private NewPhotoLocalGridItem mData;
        private SoftReference<NewPhotoLocalGridActivity> sActivity;
        private NewPhotoLocalGridAdapter mAdapter;
        private long mBabyId;
        public NewPhotoLocalGridVH(View itemView) {
            super(itemView);
            // Binding must come first, because the sizing below reads mIVRoot and mIVs.
            ButterKnife.bind(this, itemView);

            LinearLayout.LayoutParams ivRootLayoutParams = (LinearLayout.LayoutParams) mIVRoot.getLayoutParams();
            ivRootLayoutParams.height = IMAGE_VIEW_HEIGHT;
            mIVRoot.setLayoutParams(ivRootLayoutParams);

            // Only the first two cells get a fixed width here; the third keeps the width from its
            // layout.
            LinearLayout.LayoutParams ivLayoutParams = (LinearLayout.LayoutParams) mIVs[0].getLayoutParams();
            ivLayoutParams.width = IMAGE_VIEW_HEIGHT;
            mIVs[0].setLayoutParams(ivLayoutParams);

            ivLayoutParams = (LinearLayout.LayoutParams) mIVs[1].getLayoutParams();
            ivLayoutParams.width = IMAGE_VIEW_HEIGHT;
            mIVs[1].setLayoutParams(ivLayoutParams);

            for (PhotoLocalGridImageView imageView:mIVs) {
                imageView.setViewTag(imageView.getId());
                imageView.setOnClickListener(this);
            }
        }

        /**
         * An item with no media hides both the title bar and the image row. Otherwise the title
         * bar shows only for a non-empty title, and the select-all button shows only when
         * showSelectAll is set. Cells past the item's size are hidden, so a size of 2 hides the
         * third cell.
         */
        public void setData(long mBabyId, NewPhotoLocalGridActivity activity, NewPhotoLocalGridItem data, NewPhotoLocalGridAdapter adapter) {
            this.mBabyId = mBabyId;
            this.mData = data;
            this.sActivity = new SoftReference<>(activity);
            this.mAdapter = adapter;

            if(mData!=null && mData.getSize()>=1){
                if(TextUtils.isEmpty(mData.title)){
                    mTitleRoot.setVisibility(View.GONE);
                }else{
                    mTitleTV.setText(mData.title);
                    mTitleRoot.setVisibility(View.VISIBLE);
                }

                if(data.showSelectAll){
                    mTitleBtn.setVisibility(View.VISIBLE);
                    querySelectAllState();
                }else{
                    mTitleBtn.setVisibility(View.GONE);
                }

                for(int i=0;i<3;i++){
                    if(i<mData.getSize()){
                        MediaEntity mediaEntity =mData.data.get(i);
                        // The shared set is the source of truth, and each bind overwrites the
                        // entity's own checked flag from it.
                        boolean isCheck = getSelectedData().contains(mediaEntity);
                        // A selected entity that is flagged as an error is removed from the shared
                        // set, so it never stays selected once shown.
                        if(mediaEntity.isError() && isCheck){
                            getSelectedData().remove(mediaEntity);
                            isCheck = false;
                        }
                        mediaEntity.setChecked(isCheck);

                        // The uploaded mark is shown unless the activity's mHideUploadedMark is
                        // set.
                        mIVs[i].setData(mBabyId, !sActivity.get().mHideUploadedMark, mediaEntity);
                        mIVs[i].setVisibility(View.VISIBLE);
                    }else{
                        mIVs[i].setVisibility(View.GONE);
                    }
                }
                mIVRoot.setVisibility(View.VISIBLE);
            }else{
                mTitleRoot.setVisibility(View.GONE);
                mIVRoot.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the running label query so a new query can cancel the old one; it is cleared on
         * completion.
         */
        private Subscription querySelectAllStateSub;
        /**
         * With an empty selection the label becomes select-all at once. Otherwise an io-thread
         * check asks whether every entity of the parent group is selected and emits the row title
         * if so, or null if not. For example, a group of 4 with 3 selected emits null, and the
         * label becomes select-all.
         */
        private void querySelectAllState(){
            if(null!=querySelectAllStateSub){
                querySelectAllStateSub.unsubscribe();
            }
            if(getSelectedData().size()<1){
                mTitleBtn.setText(R.string.selectAll);
                return;
            }
            // The button is tagged with this row's title, and onNext compares the result against
            // it, so a null result or another row's title gives the select-all label.
            mTitleBtn.setTag(mData.title);
            // The io thread walks this copy and never touches the activity's live set.
            TreeSet<MediaEntity> selectedSnapshot = new TreeSet<>(getSelectedData());
            querySelectAllStateSub = Observable.just(mData)
                    .map(x -> {
                        // Without a parent group the state cannot be decided, and null leads to
                        // the select-all label.
                        if(null == x.mParentItemBean){
                            return null;
                        }else{
                            for(MediaEntity mediaEntity : x.mParentItemBean.getData()){
                                if(!selectedSnapshot.contains(mediaEntity)){
                                    return null;
                                }
                            }
                            return x.title;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<String>() {
                        @Override
                        public void onNext(String cateTitle) {
                            if(mTitleBtn.getTag().equals(cateTitle)){
                                mTitleBtn.setText(R.string.deselectAll);
                            }else{
                                mTitleBtn.setText(R.string.selectAll);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            querySelectAllStateSub = null;
                        }
                    });
        }


        @OnClick(R.id.photo_local_grid_item_titleBtn)
        void onSelectAllClick(View v){
            if(null == mData.mParentItemBean){
                return;
            }
            if(!Global.getString(R.string.deselectAll).equals(mTitleBtn.getText())){
                for(MediaEntity mediaEntity : mData.mParentItemBean.getData()){
                    //把error的图片排除在外
                    if(mediaEntity.isError()){
                        continue;
                    }
                    //把不存在的文件排除在外
                    if(!FileUtils.isFileExists(mediaEntity.getLocalPath())){
                        continue;
                    }
                    if(getSelectedData().size() >= sActivity.get().maxSize){
                        THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, sActivity.get().maxSize));
                        break;
                    }
                    getSelectedData().add(mediaEntity);
                }
            }else{
                for(MediaEntity mediaEntity : mData.mParentItemBean.getData()){
                    getSelectedData().remove(mediaEntity);
                }
            }
            // Every row is rebound, so all rows re-read the shared set and their select-all
            // labels.
            mAdapter.notifyDataSetChanged();
            sActivity.get().refreshSelectedCount();
        }

        /**
         * All selection reads and writes go through the activity's set; the holder keeps no copy.
         */
        private TreeSet<MediaEntity> getSelectedData() {
            return sActivity.get().getSelectedData();
        }

        @Override
        public void onViewClick(int id) {
            showBigPhoto(id);
        }

        @Override
        public void onViewSelect(int id) {
            selectedPhoto(id);
        }

        @Override
        public void onViewLongClick(int id) {
        }

        /**
         * Maps the cell to a full-list index: startIndex for iv1 or any other id, plus 1 for iv2,
         * plus 2 for iv3. A row starting at 12 opens index 14 when iv3 is tapped.
         */
        private void showBigPhoto(int id){
            int index=mData.startIndex;
            switch (id){
                case R.id.photo_local_grid_item_iv2:
                    index=mData.startIndex+1;
                    break;
                case R.id.photo_local_grid_item_iv3:
                    index=mData.startIndex+2;
                    break;
            }

            sActivity.get().showFullscreen(index);
        }

        private void selectedPhoto(int id){
            MediaEntity mediaEntity = null;
            PhotoLocalGridImageView iv = null;

            switch (id){
                case R.id.photo_local_grid_item_iv1:
                    mediaEntity = mData.data.get(0);
                    iv = mIVs[0];
                    break;
                case R.id.photo_local_grid_item_iv2:
                    mediaEntity = mData.data.get(1);
                    iv = mIVs[1];
                    break;
                case R.id.photo_local_grid_item_iv3:
                    mediaEntity = mData.data.get(2);
                    iv = mIVs[2];
                    break;
            }

            // An id that matches none of the three cells leaves mediaEntity null, and the tap is
            // ignored.
            if(null==mediaEntity){
                return;
            }

            if(mediaEntity.isError() || !FileUtils.isFileExists(mediaEntity.getLocalPath())){
                // File type 2 gets the video message; any other type gets the photo message.
                if(mediaEntity.getFileType() == 2){
                    THToast.show(R.string.prompt_upload_video_fault);
                }else{
                    THToast.show(R.string.prompt_upload_photo_fault);
                }
                return;
            }

            if(null == sActivity || null == sActivity.get()) {
                return;
            }

            // mode 3: single selection, hand the photo straight to the activity
            if( 3 == sActivity.get().mode ) {
                sActivity.get().selectSinglePhoto(mediaEntity);
                return;
            }

            // The checked flag is toggled before the set changes, and the limit branch undoes it
            // by forcing false. With maxSize 9 and 9 selected, tapping an unselected photo shows
            // the toast and leaves it unchecked.
            mediaEntity.setChecked(!mediaEntity.isChecked());
            if(getSelectedData().contains(mediaEntity)){
                getSelectedData().remove(mediaEntity);
            }else{
                if(getSelectedData().size() >= sActivity.get().maxSize){
                    THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, sActivity.get().maxSize));
                    mediaEntity.setChecked(false);
                    return;
                }
                getSelectedData().add(mediaEntity);
            }

            // Only this cell and this row's label are refreshed, unlike select-all, which rebinds
            // every row.
            iv.refreshSelectedState();
            querySelectAllState();
            sActivity.get().refreshSelectedCount();
        }
    }

    /**
     * One row's data: the media in display order, the title, and startIndex, which is the
     * full-list position of data.get(0) that showBigPhoto adds a cell offset to.
     */
    public static class NewPhotoLocalGridItem{
        public List<MediaEntity> data;
        public String title;
        public int startIndex;
        public LocalPhotoItemBean mParentItemBean;
        public boolean showSelectAll = true;
        public boolean isSelectedAll;

        public NewPhotoLocalGridItem(int startIndex, String title, boolean showSelectAll){
            this.startIndex = startIndex;
            this.title = title;
            this.showSelectAll = showSelectAll;

            data = new ArrayList();
        }

        /**
         * Returns 0 for an empty row, and 0 is not later than any day, so jumpToDate stops at an
         * empty row.
         */
        public long getDate(){
            if(data != null && data.size()>0){
                return DateHelper.getYYYYMMDD(data.get(0).getCreateTime());
            }
            return 0;
        }

        /**
         * The raw create time of the first entity, or 0 when the list is empty.
         */
        public long getPictureTakenTime(){
            return data.size()>0 ? data.get(0).getCreateTime() : 0;
        }

        public void addData(MediaEntity mediaEntity){
            data.add(mediaEntity);
        }

        public int getSize() {
            return data != null ?  data.size() : 0;
        }
    }
}
