/*
 * Shows local photos and videos as rows of up to three thumbnails, each row optionally headed by a
 * title with a select-all button. The adapter hands every holder the owning activity, a held id
 * and the row item. Holders read and change the selection set that the activity owns, so
 * selections survive rebinding and are shared across rows. Tapping a thumbnail opens the
 * fullscreen viewer at that item's position in the full list. Toggling a check or select-all
 * changes the shared set, then refreshes the button label and the activity's selected count.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewPhotoLocalGridAdapter extends BaseRecycleViewAdapter<NewPhotoLocalGridAdapter.NewPhotoLocalGridItem, NewPhotoLocalGridAdapter.NewPhotoLocalGridVH> {

    /**
     * Side of a square thumbnail: screen width less four 5dp gaps, split three ways. With a 1080px
     * screen and 5dp = 15px, that is (1080 - 60) / 3 = 340.
     */
    public static final int IMAGE_VIEW_HEIGHT = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(5.0) * 4) / 3;

    /**
     * The activity is held softly, so get() can return null once it is collected; most callers
     * below use it without checking.
     */
    private SoftReference<NewPhotoLocalGridActivity> sActivity;
    private RecyclerView mRV;
    private long mBabyId;

    public NewPhotoLocalGridAdapter(NewPhotoLocalGridActivity activity, RecyclerView rv){
        sActivity = new SoftReference<>(activity);
        mRV = rv;
    }

    public void setBabyId(long babyId) {
        mBabyId = babyId;
    }

    @Override
    public NewPhotoLocalGridVH createNewViewHolder(View view) {
        return new NewPhotoLocalGridVH(view);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.new_photo_local_gird_item;
    }

    @Override
    public void onBaseBindViewHolder(NewPhotoLocalGridVH holder, int position) {
        holder.setData(mBabyId, sActivity.get(), getDataWithPosition(position), this);
    }

    /**
     * Scans rows from the top and stops at the first row whose day value is on or before the
     * target day; if none matches, nothing scrolls. A match at index 0 or 1 scrolls to that row,
     * and a later one scrolls to the row above it, e.g. a match at 5 scrolls to 4.
     */
    public void jumpToDate(long timestamp) {
        for (int i = 0; i < getItemCount(); i++) {
            if(getDataWithPosition(i).getDate() <= DateHelper.getYYYYMMDD(timestamp)){
                if(i > 1) {
                    mRV.scrollToPosition(i - 1);
                } else {
                    mRV.scrollToPosition(i);
                }
                break;
            }
        }
    }

    /**
     * Binds one row item; the row and activity references are replaced on every bind, because the
     * RecyclerView reuses holders for different rows.
     */
    public static class NewPhotoLocalGridVH extends RecyclerView.ViewHolder implements PhotoLocalGridImageView.PhotoGridIVClickListener {
        @BindView(R.id.photo_local_grid_item_titleRoot) LinearLayout mTitleRoot;
        @BindView(R.id.photo_local_grid_item_titleTV) TextView mTitleTV;
        @BindView(R.id.photo_local_grid_item_titleBtn) TextView mTitleBtn;
        @BindView(R.id.photo_local_grid_item_ivRoot) LinearLayout mIVRoot;
        @BindViews({R.id.photo_local_grid_item_iv1, R.id.photo_local_grid_item_iv2, R.id.photo_local_grid_item_iv3}) PhotoLocalGridImageView[] mIVs;

        private SoftReference<NewPhotoLocalGridActivity> sActivity;

        private NewPhotoLocalGridItem mData;
        private long mBabyId;
        private NewPhotoLocalGridAdapter mAdapter;

        /**
         * Sizes the strip height and the first two slots' widths to IMAGE_VIEW_HEIGHT; the third
         * slot keeps its layout width. Each slot is tagged with its own view id so click callbacks
         * can report which slot fired.
         */
        public NewPhotoLocalGridVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIVRoot.getLayoutParams();
            lp.height = IMAGE_VIEW_HEIGHT;
            mIVRoot.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) mIVs[0].getLayoutParams();
            lp.width = IMAGE_VIEW_HEIGHT;
            mIVs[0].setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) mIVs[1].getLayoutParams();
            lp.width = IMAGE_VIEW_HEIGHT;
            mIVs[1].setLayoutParams(lp);

            for (PhotoLocalGridImageView mIV : mIVs) {
                mIV.setViewTag(mIV.getId());
                mIV.setOnClickListener(this);
            }
        }

        /**
         * Rows with no data hide both title and images and return early, leaving the button label
         * untouched.
         */
        public void setData(long babyId, NewPhotoLocalGridActivity gridActivity, NewPhotoLocalGridItem obj, NewPhotoLocalGridAdapter adapter){
            mBabyId = babyId;
            mData = obj;
            sActivity = new SoftReference<>(gridActivity);
            mAdapter = adapter;

            if(mData == null || mData.getSize() < 1){
                mTitleRoot.setVisibility(View.GONE);
                mIVRoot.setVisibility(View.GONE);
                return;
            }

            if(TextUtils.isEmpty(mData.title)){
                mTitleRoot.setVisibility(View.GONE);
            }else{
                mTitleTV.setText(mData.title);
                mTitleRoot.setVisibility(View.VISIBLE);
            }

            // The label is only recomputed when the button is shown.
            if(mData.showSelectAll){
                mTitleBtn.setVisibility(View.VISIBLE);
                querySelectAllState();
            }else{
                mTitleBtn.setVisibility(View.GONE);
            }

            // Fixed at three to match mIVs; slots past the row's size are hidden, e.g. a row of
            // two hides slot 2.
            for(int i=0; i<3; i++){
                if(i < mData.getSize()) {
                    MediaEntity photo = mData.data.get(i);

                    // Items marked as errors are dropped from the shared selection while binding,
                    // so a broken file never stays counted as selected.
                    boolean containsData = getSelectedData().contains(photo);
                    if (photo.isError()&&containsData){
                        getSelectedData().remove(photo);
                        containsData = false;
                    }
                    photo.setChecked(containsData);
                    // Reads the activity's flags on every bind, so changes to those flags show up
                    // the next time a row is rebound.
                    mIVs[i].setData(babyId, !sActivity.get().mHideUploadedMark, photo);
                    mIVs[i].hideCheckbox(sActivity.get().mHideCheckBoxBtn);
                    mIVs[i].setVisibility(View.VISIBLE);
                }else{
                    mIVs[i].setVisibility(View.GONE);
                }
            }
            mIVRoot.setVisibility(View.VISIBLE);
        }

        private Subscription querySelectAllStateSub;
        /**
         * Any pending query is cancelled first so a stale result cannot overwrite a newer label.
         * An empty selection sets "select all" right away.
         */
        private void querySelectAllState(){
            if(querySelectAllStateSub != null){
                querySelectAllStateSub.unsubscribe();
            }

            if(getSelectedData().size() < 1){
                mTitleBtn.setText(R.string.selectAll);
            }else{
                // The row title goes into the tag so onNext can compare it with the background
                // result.
                mTitleBtn.setTag(mData.title);
                // The snapshot lets the io thread iterate a copy while the main thread keeps
                // changing the shared set.
                final TreeSet<MediaEntity> selectedSnapshot = new TreeSet<>(getSelectedData());
                querySelectAllStateSub = Observable.just(mData)
                        .map(new Func1<NewPhotoLocalGridItem, String>() {
                            @Override
                            public String call(NewPhotoLocalGridItem newPhotoLocalGridItem) {
                                // Returns the title only when every item of the parent group is in
                                // the snapshot; an empty group also counts as fully selected. Any
                                // other case returns null.
                                if(newPhotoLocalGridItem.mParentItemBean != null) {
                                    List<MediaEntity> medias = newPhotoLocalGridItem.mParentItemBean.getData();
                                    boolean selectAll = true;
                                    for (MediaEntity me : medias) {
                                        if (!selectedSnapshot.contains(me)) {
                                            selectAll = false;
                                            break;
                                        }
                                    }
                                    if(selectAll){
                                        return newPhotoLocalGridItem.title;
                                    }else {
                                        return null;
                                    }
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String o) {
                        // A null result never equals the tag, so it falls through to "select all".
                        if(mTitleBtn.getTag().equals(o)){
                            //deselect
                            mTitleBtn.setText(R.string.deselectAll);
                        }else{
                            //select
                            mTitleBtn.setText(R.string.selectAll);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Cleared on completion so the next call has nothing left to cancel.
                        querySelectAllStateSub = null;
                    }
                });
            }
        }

        @OnClick(R.id.photo_local_grid_item_titleBtn)
        void onSelectAllClick(View v){
            if(mData.mParentItemBean == null){
                return;
            }

            if(!Global.getString(R.string.deselectAll).equals(mTitleBtn.getText())){
                //select
                List<MediaEntity> medias = mData.mParentItemBean.getData();
                for (MediaEntity me : medias) {
                    if(me.isError() || !FileUtils.isFileExists(me.getLocalPath())){
                        continue;
                    }

                    if(getSelectedData().size() >= sActivity.get().maxSize) {
                        THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, sActivity.get().maxSize));
                        break;
                    }else {
                        getSelectedData().add(me);
                    }
                }
            }else{
                //deselect
                List<MediaEntity> medias = mData.mParentItemBean.getData();
                for (MediaEntity me : medias) {
                    getSelectedData().remove(me);
                }
            }

            // Rebinds every row so each slot's check state and label are rebuilt from the changed
            // set.
            mAdapter.notifyDataSetChanged();
            sActivity.get().refreshSelectedCount();
        }

        /**
         * Selection lives in the activity, so all holders share one set.
         */
        private TreeSet<MediaEntity> getSelectedData(){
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
         * The index passed on is the row's startIndex plus the slot offset; startIndex 6 with the
         * third slot gives 8.
         */
        private void showBigPhoto(int id){
            int index = 0;
            int startIndex = mData.startIndex;
            switch (id){
                case R.id.photo_local_grid_item_iv1:
                    index = 0;
                    break;
                case R.id.photo_local_grid_item_iv2:
                    startIndex += 1;
                    index = 1;
                    break;
                case R.id.photo_local_grid_item_iv3:
                    startIndex += 2;
                    index = 2;
                    break;
            }

            try {
                ActivityOptions options = null;
                if(DeviceUtils.isUpAsLollipop()) {
                    List<Pair<View, String>> pairs = new ArrayList<>();
                    String un = mIVs[index].mIV.getTransitionName();
                    if (!TextUtils.isEmpty(un)) {
                        pairs.add(Pair.create((View) mIVs[index].mIV, un));
                    }

                    options = ActivityOptions.makeSceneTransitionAnimation((Activity) mTitleRoot.getContext(), (Pair[]) pairs.toArray(new Pair[pairs.size()]));
                    options.toBundle();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // The viewer receives the activity's full list and shared selection, and mode 3 is
            // passed as a flag.
            PhotoLocalFullscreenActivity.launchActivity(sActivity.get(), mBabyId, sActivity.get().getData(), sActivity.get().getSelectedData(),  startIndex, sActivity.get().maxSize, sActivity.get().mode == 3, null);
        }

        /**
         * Maps the slot id to its view and item. An item that is in error, has no local file or is
         * not valid gets a toast instead; file type 2 uses the video message.
         */
        private void selectedPhoto(int id){
            PhotoLocalGridImageView result = null;
            MediaEntity photo = null;
            switch (id){
                case R.id.photo_local_grid_item_iv1:
                    result = mIVs[0];
                    photo = mData.data.get(0);
                    break;
                case R.id.photo_local_grid_item_iv2:
                    result = mIVs[1];
                    photo = mData.data.get(1);
                    break;
                case R.id.photo_local_grid_item_iv3:
                    result = mIVs[2];
                    photo = mData.data.get(2);
                    break;
            }

            if(photo == null) {
                return;
            }else if(photo.isError() || !FileUtils.isFileExists(photo.getLocalPath()) || !photo.isValid()){
                if(photo.getFileType() == 2) {
                    THToast.show(R.string.prompt_upload_video_fault);
                }else {
                    THToast.show(R.string.prompt_upload_photo_fault);
                }
                return;
            }

            if(sActivity == null || sActivity.get() == null) {
                //maybe activity is destroyed.
                return;
            }

            // Mode 3 hands the item to the activity's single-selection path and skips the
            // multi-select bookkeeping below.
            if(3 == sActivity.get().mode) {
                sActivity.get().selectSinglePhoto(photo);
            }else {
                // The check flag is flipped before the set is consulted; the maxSize branch flips
                // it back, so a rejected add leaves it unchecked.
                photo.setChecked(!photo.isChecked());
                if(getSelectedData().contains(photo)){
                    getSelectedData().remove(photo);
                }else if(getSelectedData().size() >= sActivity.get().maxSize) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, sActivity.get().maxSize));
                    photo.setChecked(false);
                    return;
                }else {
                    getSelectedData().add(photo);
                }
                // Only this slot is redrawn, then the label and the activity's count follow.
                result.refreshSelectedState();
                querySelectAllState();
                sActivity.get().refreshSelectedCount();
            }
        }
    }

    /**
     * One grid row. startIndex is the position of its first item in the activity's full list, and
     * mParentItemBean is the group that select-all acts on.
     */
    public static class NewPhotoLocalGridItem{
        public int startIndex;
        public String title;
        public boolean showSelectAll = true;
        public boolean isSelectedAll;
        public List<MediaEntity> data;
        public LocalPhotoItemBean mParentItemBean;

        public NewPhotoLocalGridItem(int start, String t, boolean show)
        {
            startIndex = start;
            title = t;
            showSelectAll = show;
            data = new ArrayList<>();
        }

        /**
         * Day value of the first item's create time, or 0 when there is no data.
         */
        public long getDate(){
            if(data != null && data.size() > 0){
                return DateHelper.getYYYYMMDD(data.get(0).getCreateTime());
            }else{
                return 0;
            }
        }

        public long getPictureTakenTime(){
            if(data.size() > 0){
                return data.get(0).getCreateTime();
            }
            return 0;
        }

        public void addData(MediaEntity obj){
            data.add(obj);
        }

        /**
         * Treats null data as an empty row.
         */
        public int getSize(){
            return data!=null?data.size():0;
        }
    }
}
