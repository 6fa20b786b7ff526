/*
 * Feeds a RecyclerView with upload rows built from UploadBaseModel items, each carrying a type of
 * 0, 1 or 2. getItemViewType reads that type, createItemViewHolder inflates the matching holder,
 * and bindItem forwards to bindViewHolder, which gives holders the shared selection, album moments
 * and a lazily resolved baby id. setExpanded inserts or removes a header's hidden lines in place.
 * mapReadPositions collects saved read positions for moments that match uploaded media.
 */
package upload2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadAlbumModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadHeaderModel;
import com.seltanex.soltefen.views.image_tag.upload.rv.UploadAlbumVH;
import com.seltanex.soltefen.views.image_tag.upload.rv.UploadFooterVH;
import com.seltanex.soltefen.views.image_tag.upload.rv.UploadHeaderVH;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import view.Logger2;

public class UploadEditAdapter extends HeaderFooterAdapter {

    public final ActivityBase activity;
    public final TagEntity tag;
    public final boolean hasTag;
    public final LayoutInflater inflater;
    public final boolean editable;
    /**
     * setSelectedMedia replaces this reference without notifying, so rows that are already bound
     * keep the old list until they are rebound.
     */
    public List selectedMedia;
    /**
     * -1 means not yet resolved; see resolveBabyId.
     */
    public long babyId = -1;
    public List albumMoments;
    public boolean lastItemHidden;

    public UploadEditAdapter(ActivityBase activity, TagEntity tag, boolean editable) {
        super();
        this.activity = activity;
        this.tag = tag;
        hasTag = tag != null;
        this.editable = editable;
        // Ids are positions (see getItemId), so a row's id changes whenever rows are inserted or
        // removed above it, as setExpanded does; they are therefore not declared stable.
        setHasStableIds(false);

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past items.size() report 1002 instead of reading a model.
        if(position >= items.size()) {
            return 1002;
        }
        return ((UploadBaseModel) items.get(position)).type;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindViewHolder(holder, position, (UploadBaseModel) item);
    }

    // view types: 0 header, 1 footer, anything else album
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Both type 2 and any unmatched type produce an album holder, which receives the editable
        // flag.
        switch (viewType) {
            case 0:
                return new UploadHeaderVH(inflater.inflate(R.layout.item_upload_header_v1, parent, false));
            case 2:
                return new UploadAlbumVH(inflater.inflate(R.layout.item_upload_album_v1, parent, false), editable);
            case 1:
                return new UploadFooterVH(inflater.inflate(R.layout.item_upload_footer_v1, parent, false));
        }
        return new UploadAlbumVH(inflater.inflate(R.layout.item_upload_album_v1, parent, false), editable);
    }

    /**
     * Maps each media local path to its read position, then walks every item's dayMoments in list
     * order. Example: media a to 3 and b to 5, with moments b, x, a, gives [5, 3]. Duplicate media
     * paths keep the last position, and a null media list returns an empty list.
     */
    public List mapReadPositions(List mediasUploaded) {
        HashMap<String, Integer> map = new HashMap<>();
        List readPositions = new ArrayList();
        if(mediasUploaded == null) return readPositions;
        for (MediaEntity ml : (List<MediaEntity>)mediasUploaded)
            map.put(ml.getLocalPath(),ml.getReadPosition());

        for (UploadBaseModel model : (List<UploadBaseModel>)items) {
            if (model.dayMoments != null) {
                for (NMoment nm : (List<NMoment>) model.dayMoments) {
                    if (map.containsKey(String.valueOf(nm.getLocalPath())))
                    {
                        readPositions.add(map.get(String.valueOf(nm.getLocalPath())));
                    }
                }
            }
        }

        return readPositions;
    }

    public final long resolveBabyId() {
        // Once the id is positive it is cached, so lookups repeat only until one succeeds. A
        // non-upgraded family reads BabyCache; otherwise the current member's baby is used. A
        // missing member leaves -1 for the next call.
        if (babyId <= 0)
        {
            if (!Global.isUpgradedFamily())
            {
                babyId = BabyCache.getInstance().getCurrentBabyId();
            }else {
                IMember mAvatarMember = FamilyMemberCache.getInstance().getMember(AppState.currentMemberId);
                if(mAvatarMember!=null) {
                    babyId = mAvatarMember.getBabyId();
                }
            }
        }
        return babyId;
    }

    public void setExpanded(int position, final boolean isExpend)
    {
        // position must hold an UploadHeaderModel, or the cast throws. Hidden lines go three rows
        // below it, at position + 3.
        if(this.items.size() <= position) {
            return;
        }
        UploadHeaderModel model = (UploadHeaderModel) this.items.get(position);
        if(model.getUnExpandLines() != null) {
            if(isExpend) {
                this.items.addAll(position+3, model.getUnExpandLines());
                notifyItemRangeInserted(position+3, model.getUnExpandLines().size());
            }else {
                // removeAll matches by equality across the whole list, while the removal notice
                // covers position + 3 onward, the range the expand branch inserts into.
                this.items.removeAll(model.getUnExpandLines());
                notifyItemRangeRemoved(position+3, model.getUnExpandLines().size());
            }
        }
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, UploadBaseModel data) {

        // The type is read from items at position rather than from data, so each holder cast must
        // agree with that entry.
        int          type    = ((UploadBaseModel) this.items.get(position)).type;

        switch (type) {
            case 0:
                UploadHeaderVH vh = (UploadHeaderVH) holder;
                vh.bind(position, data,  ((UploadHeaderModel)data).isExpend);
                break;
            case 2:
                Logger2.logInfo(position + " ");
                ((UploadAlbumVH)holder).bind(activity, position,
                        (UploadAlbumModel) data, selectedMedia, hasTag, albumMoments,resolveBabyId());
                break;
            case 1:
                ((UploadFooterVH)holder).bind(activity,position, data,
                        resolveBabyId(), position == items.size() - 1 && !lastItemHidden,hasTag, tag);
                break;
        }
    }

    public void setSelectedMedia(List data)
    {
        selectedMedia = data;
    }

    public void setLastItemHidden(boolean lastItemHidden) {
        this.lastItemHidden = lastItemHidden;
    }
}
