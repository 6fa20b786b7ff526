/*
 * Shows upload moments as a list of header, footer and album rows, chosen by each model's type (0,
 * 1 and 2). A header can expand or collapse its hidden lines, which are spliced directly into
 * mDatas with matching range notifications. Footer and album rows get the current baby id, which
 * is resolved lazily and cached, together with flags derived from the constructor's tag entity.
 * getChoosePhotoSelectList maps chosen media back to the read positions of moments that are in the
 * list.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadAlbumModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadHeaderModel;
import com.seltanex.soltefen.views.ImageTag.upload.rv.UploadAlbumVH;
import com.seltanex.soltefen.views.ImageTag.upload.rv.UploadFooterVH;
import com.seltanex.soltefen.views.ImageTag.upload.rv.UploadHeaderVH;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class NewUploadWithTagAdapter extends BaseRecyclerAdapter<UploadBaseModel> {
    private final ActivityBase mActivity;
    /**
     * -1 means not resolved yet; see getCurrentBabyId.
     */
    private long currentBabyId = -1;

    private final boolean needHideTagView;
    private final boolean needShowBig;
    private final TagEntity tagEntity;
    private final LayoutInflater mInflater;
    private List<NMoment> allData;
    /**
     * When false, the last row is bound as the final footer.
     */
    private  boolean moreThanOneDay;
    /**
     * Passed as is to every album row on bind.
     */
    public List<Baby> mUpladBabies;


    public void setAllData(List<NMoment> allData) {
        this.allData = allData;
    }

    public void setMoreThanOneDay(boolean moreThanOneDay) {
        this.moreThanOneDay = moreThanOneDay;
    }

    public NewUploadWithTagAdapter(ActivityBase context, TagEntity tagEntity, boolean needShowBig) {
        mActivity = context;

        this.tagEntity = tagEntity;
        // A fixed tag means the tag view is hidden in footer and album rows.
        needHideTagView = (tagEntity!=null);
        this.needShowBig = needShowBig;

        // Ids are positions (see getItemId), so an id follows a position rather than an item;
        // they are therefore not declared stable.
        setHasStableIds(false);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new UploadFooterVH(mInflater.inflate(R.layout.view_upload_tag_list_footer, parent, false));
                break;
            case 0:
                holder = new UploadHeaderVH(mInflater.inflate(R.layout.view_upload_tag_list_header, parent, false));
                break;
            // Any type other than 0 and 1, including 1002, builds an album holder.
            default:
                holder = new UploadAlbumVH(mInflater.inflate(R.layout.view_upload_tag_list_album, parent, false), needShowBig);
                break;
        }
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, UploadBaseModel uploadBaseModel) {
        UploadBaseModel baseModel = mDatas.get(position);

        switch (baseModel.type) {
            case 0:
                ((UploadHeaderVH) holder).bindData(position, uploadBaseModel, ((UploadHeaderModel) uploadBaseModel).isExpend) ;
                break;
            case 1:
                ((UploadFooterVH) holder).bindData( mActivity, position, uploadBaseModel, getCurrentBabyId(), position == mDatas.size() - 1 && !moreThanOneDay, needHideTagView, tagEntity);
                break;
            case 2:
                LogHelper.e(position+" ");
                ((UploadAlbumVH) holder).setData(mActivity, position, (UploadAlbumModel)uploadBaseModel, allData, needHideTagView, mUpladBabies, getCurrentBabyId());
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()) {
            // Positions beyond the data report 1002, which onCreate treats as an album row.
            return 1002;
        } else {
            return mDatas.get(position).type;
        }
    }

    /**
     * 展开或隐藏这个item的其余行
     *
     * @param position 当前到达的position，注意，这个position是all中的第一个
     */
    public void listExpandOrCollapse(int position, boolean isExpand) {
        // A position past the end is ignored.
        if (this.mDatas.size() <= position) {
            return;
        }
        // The row at position must be an UploadHeaderModel, or this cast throws.
        UploadHeaderModel model = (UploadHeaderModel) this.mDatas.get(position);
        if (model.getUnExpandLines() == null) {
            return;
        }
        if (isExpand) {
            // The hidden lines go after the header and the next two rows: for a header at 4 with
            // three lines, rows 7 to 9 are inserted.
            mDatas.addAll(position + 3, model.getUnExpandLines());
            notifyItemRangeInserted(position + 3, model.getUnExpandLines().size());
        } else {
            // Collapsing removes the lines by equality wherever they are, but reports the removal
            // as starting at position + 3, so the two must agree.
            this.mDatas.removeAll(model.getUnExpandLines());
            notifyItemRangeRemoved(position + 3, model.getUnExpandLines().size());
        }
    }


    private long getCurrentBabyId() {
        // A value above 0 is cached, while 0 or below is looked up again on every call.
        if (currentBabyId <= 0) {
            if (!Global.isFamilyTree())
                currentBabyId = BabyProvider.getInstance().getCurrentBabyId();
            else {
                // In family-tree mode the id comes from the default uploader member; if that
                // member is missing, the value stays -1.
                IMember member = MemberProvider.getInstance().getMemberById(GlobalData.gDefaultToUploaderMemberId);
                if (member != null) {
                    currentBabyId = member.getBabyId();
                }
            }
        }
        return currentBabyId;
    }

    //返回已选择的
    public List<Integer> getChoosePhotoSelectList(List<MediaEntity> paths){
        // Maps local path to read position; if two entities share a path, the later one wins.
        Map<String, Integer> changePath = new HashMap<>();
        List<Integer> select = new ArrayList<>();
        if (paths == null)
            return select;
        for (MediaEntity entity : paths){
            changePath.put(entity.getLocalPath(), entity.getReadPosition());
        }
        for (UploadBaseModel baseModel : mDatas){
            if (baseModel.dayMoments == null)
                continue;
            for (NMoment moment : baseModel.dayMoments){
                // String.valueOf turns a null path into "null". A moment that appears in more than
                // one model adds its position more than once.
                if (changePath.containsKey(String.valueOf(moment.getLocalPath()))){
                    select.add(changePath.get(String.valueOf(moment.getLocalPath())));
                }
            }
        }
        return select;
    }
}
