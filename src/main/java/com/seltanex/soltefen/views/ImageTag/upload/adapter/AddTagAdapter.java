/*
 * Shows a grid of moments, capped at max_num cells. Each cell loads a rotated thumbnail, shows a
 * duration label for videos and a tag mark, and opens a full-screen viewer on tap. The ItemViewVH
 * holder keeps the bound moment and position. In review mode a tap reads the full moment list from
 * the hosting activity, which must be one of three detail activity types, and finds the moment's
 * index there before launching BigPhotoShowerActivity. A long press in that viewer offers
 * deletion, which removes the tag from the moment and then announces the change through EventBus.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.views.milestone.FamilyTagDetailActivity;
import com.seltanex.soltefen.views.milestone.MilestoneDetailActivity;
import com.seltanex.soltefen.views.milestone.TagDetailActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTagAdapter extends BaseRecyclerAdapter<NMoment> {
    public final static int MODE_REVIEW_TAG = 1;
    public final static int MODE_BIG_PHOTO_COMM = 3;
    /**
     * Decides which list and index a tap hands to the viewer; it starts as MODE_REVIEW_TAG.
     */
    private int mode = MODE_REVIEW_TAG;
    /**
     * Side length for each square cell, written straight into the layout params; zero or less
     * keeps the layout's own size.
     */
    private int imageSize;
    private Activity mActivity;
    /**
     * getItemCount never reports more than this, so moments after the first 100 stay in mDatas but
     * get no cell.
     */
    private int max_num = 100; //最多展示的数量

    /**
     * The activity is kept so a tap can read the full moment list from it; its runtime type
     * decides which list is used.
     */
    public AddTagAdapter(Activity mActivity){
        this.mActivity = mActivity;
    }

    public void setViewMode(){
        this.mode = MODE_REVIEW_TAG;
    }

    public void setImageSize(int size){
        this.imageSize = size;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // adds the view itself.
        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gride_item, viewGroup, false);
        return new ItemViewVH(contentView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, NMoment moment) {
        ((ItemViewVH) viewHolder).setData(position, moment);
    }

    @Override
    public int getItemCount() {
        // For example, 150 moments give 100 cells, 40 give 40, and a null list gives 0.
        if (mDatas == null) {
            return 0;
        } else if(mDatas.size() < max_num){
            return mDatas.size();
        } else {
            return max_num;
        }
    }

    /**
     * One grid cell; its annotated fields are filled and cleared by
     * AddTagAdapter$ItemViewVH_ViewBinding.
     */
    public class ItemViewVH extends BaseHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.imgChecked)
        View imgChecked;
        @BindView(R.id.layoutItem)
        FrameLayout layoutItem;
        @BindView(R.id.layoutImage)
        FrameLayout layoutImage;
        @BindView(R.id.imgStar)
        ImageView imgStar;
        @BindView(R.id.imgLike)
        ImageView imgLike;
        @BindView(R.id.imgComment)
        ImageView imgComment;
        @BindView(R.id.tvStackCount)
        TextView tvStackCount;
        @BindView(R.id.iv_tag_mark)
        ImageView tagMarkIv;

        /**
         * The moment and adapter position from the last setData; the click path reads them.
         */
        NMoment moment;
        private int position;

        public ItemViewVH(View itemView) {
            super(itemView);
        }

        /**
         * data must be non-null, since its fields are read before any check.
         */
        public void setData(int position, NMoment data) {
            // An item with neither type nor client_id loads no image. The holder is cleared and
            // bound to its moment and position.
            if(TextUtils.isEmpty(data.type) && TextUtils.isEmpty(data.client_id)){
                this.moment = data;
                this.position = position;
                imageView.setImageDrawable(null);
                tvDuration.setVisibility(View.GONE);
                tagMarkIv.setVisibility(View.GONE);
                return;
            }

            // Resizes the cell before the image loads, so the picture fills an imageSize by
            // imageSize square.
            if (imageSize > 0) {
                ViewGroup.LayoutParams params = layoutItem.getLayoutParams();
                params.width = imageSize;
                params.height = imageSize;
                layoutItem.setLayoutParams(params);
            }
            this.moment = data;
            this.position = position;

            if (data.isVideo()) {
                tvDuration.setVisibility(View.VISIBLE);
                // The value is scaled by 1000 for a method that takes milliseconds, computed in
                // long arithmetic so it cannot overflow int; for example, 75 becomes 75000.
                tvDuration.setText(DateHelper.getDurationFromMill(data.duration * 1000L));
                // Both branches load the same middle-width picture rotated by the moment's
                // orientation; only the duration label differs.
                ImageLoaderHelper.getInstance().rotate(data.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), imageView, data.orientation);
            } else {
                tvDuration.setVisibility(View.GONE);
                ImageLoaderHelper.getInstance().rotate(data.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), imageView, data.orientation);
            }
            // The tag mark can only show for UUID ids. Other items hide it.
            if (StringHelper.isUUID(data.getId())) {
                // Reads moment rather than data, which is the same object after the assignment
                // above.
                tagMarkIv.setVisibility(moment.hasTagsBySignalAdded() ? View.VISIBLE : View.GONE);
            } else {
                tagMarkIv.setVisibility(View.GONE);
            }
            // The selected id is both the image's tag under item_view_tag_a and its transition
            // name.
            imageView.setTag(R.id.item_view_tag_a, data.getSelectedId());
            ViewCompat.setTransitionName(imageView, data.getSelectedId());
            // The check overlay is hidden for every bound item in this grid.
            imgChecked.setVisibility(View.GONE);
        }

        @OnClick({R.id.imageView})
        public void onClick(View v) {
            showBigPhoto(v);
        }

        /**
         * In review mode the index comes from the activity's full list via indexOf, so it stays
         * correct even though the grid shows at most 100 cells. For example, a moment found at
         * index 5 opens the viewer at 5. Nothing opens if the activity is none of the three types,
         * the list is empty, or the moment is not found.
         */
        private void showBigPhoto(View v) {
            switch (mode) {
                case MODE_REVIEW_TAG:
                    List<NMoment> moments = null;
                    if(mActivity instanceof TagDetailActivity) {
                        TagDetailActivity activity = (TagDetailActivity) mActivity;
                        moments = activity.mTagDetail.moments;
                    }else if(mActivity instanceof  FamilyTagDetailActivity){
                        FamilyTagDetailActivity activity = (FamilyTagDetailActivity)mActivity;
                        moments = activity.mTagDetail.moments;
                    }else if(mActivity instanceof MilestoneDetailActivity){
                        MilestoneDetailActivity activity = (MilestoneDetailActivity)mActivity;
                        moments = activity.mEvent.moments;
                    }
                    if(moments != null && moments.size() > 0){
                        int realPosition = moments.indexOf(moment);
                        if (realPosition >= 0) {
                            seeBigPhoto(v, realPosition, moments);
                        }
                    }
                    break;
                case MODE_BIG_PHOTO_COMM:
                    // This mode uses the adapter position directly as the index into mDatas.
                    seeBigPhoto(v, position, mDatas);
                    break;
            }
        }

        private void seeBigPhoto(View v, int realPosition, List<NMoment> moments) {
            // Opens the viewer with a top bar and tap-to-go-back, and passes the tapped view along
            // with the list and start index.
            BigPhotoShowerActivity.launchActivity4Moments(v.getContext(),
                    new BigPhotoShowerActivity.EnterBeanFreeStyle(realPosition, moments)
                            .setShowTopBar(true)
                            .setClickToBack(true)
                            .setLongClickListener(new BigPhotoShowerActivity.BigPhotoShowerLongClickListener() {
                                @Override
                                public void onPhotoShowerLongClick(final Context context, IBigPhotoShower data) {
                                    // The viewer context is cast to AppCompatBaseActivity to reach
                                    // its fragment manager, so the viewer must be one.
                                    ImageTagDialog.showDeleteDialog(
                                            ((AppCompatBaseActivity)context).getSupportFragmentManager(),
                                            Global.getString(R.string.delete_image),
                                            Global.getString(R.string.delete_image_msg), new ImageTagDialog.OnResultListener() {
                                                             @Override
                                                             public void deleteClick(TagEntity tagEntity) {
                                                                 // The long-pressed item is cast to ImageSource to
                                                                 // reach its moment; any other IBigPhotoShower type
                                                                 // would fail this cast.
                                                                 ImageSource source = (ImageSource) data;
                                                                 source.moment.removeTagFromMoment(new NMoment.onTagResultListener() {
                                                                     @Override
                                                                     public void onSuccessed() {
                                                                         // With one moment in the list, deleting empties the
                                                                         // tag: the activity behind v is finished and
                                                                         // DelAllMomentInTagEvent is posted with -1 and an
                                                                         // empty string. Otherwise BatchDelMomentsInTagEvent
                                                                         // carries the removed moment.
                                                                         if (moments.size() == 1){
                                                                             ((AppCompatBaseActivity)(v.getContext())).finish();
                                                                             EventBus.getDefault().post(new DelAllMomentInTagEvent(-1, ""));
                                                                         } else {
                                                                             EventBus.getDefault().post(new BatchDelMomentsInTagEvent(source.moment));
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onFailed() {
                                                                         // On failure only a toast is shown and no event is
                                                                         // posted.
                                                                         THToast.show(R.string.prompt_deleted_fail);
                                                                     }
                                                                 });
                                                                 ((AppCompatBaseActivity)context).finish();
                                                             }
                                            });
                                }
                            }), v);
        }
    }
}
