/*
 * Builds the rows of a RecyclerView for a tag detail screen from one TagDetailParams. Position 0
 * is a header, and the middle positions map to detailData.items shifted by one. The last position
 * is a footer or, when the entity has no moments, an empty placeholder. getItemCount and
 * getItemViewType derive this layout from detailData, onCreateViewHolder picks a holder class per
 * view type, and onBindViewHolder hands each holder its bean and the shared detailData. The last
 * bound NTagDetailHeaderVH is kept so the host can forward resume, pause and release to it through
 * this adapter.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.views.image_tag.certificate.adapter.CertificateCategoryAdapter;
import com.seltanex.soltefen.views.image_tag.certificate.adapter.CertificateHeaderVH;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailAlbumVH;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailDateVH;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailEmptyVH;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailFootVH;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailHeaderVH;

public class NTagDetailAdapter extends RecyclerView.Adapter {
    public final CertificateCategoryAdapter.CategoryListener certificateListener;
    public final NTagDetailActivity.TagDetailParams detailData;

    public NTagDetailAdapter(NTagDetailActivity.TagDetailParams params, CertificateCategoryAdapter.CategoryListener certificateListener) {
        this.detailData = params;
        this.certificateListener = certificateListener;
    }

    /**
     * True when there is no params object, no entity, or the entity's moment list is null or
     * empty; this choice turns the last row into the placeholder instead of the footer.
     */
    public boolean isContentEmpty() {
        return detailData == null || detailData.getEntity() == null || detailData.getEntity().moments == null || detailData.getEntity().moments.isEmpty();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(detailData != null && detailData.items != null){
            count = detailData.items.size();
        }

        // Adds one row when there is an entity, one more when hasName() is true, and one in every
        // case. Example: 5 items, an entity and no name give 5 + 1 + 0 + 1 = 7 rows, with the
        // header at 0, items[0..4] at positions 1 to 5 and the last row at 6.
        count += (detailData.getEntity() != null ? 1 : 0) + (detailData.hasName() ? 1 : 0) + 1;
        return count;
    }

    // 0: header, last row: footer (4) or empty placeholder (6), other rows take the type of their item bean
    @Override
    public int getItemViewType(int position) {
        if(position < 0 || position >= getItemCount())
            return super.getItemViewType(position);

        if(position == 0){
            return 0;
        } else if(position == getItemCount()-1) {
            return isContentEmpty() ? 6 : 4;
        } else {
            // A middle position whose bean index p-1 lies outside items, or whose lookup throws,
            // falls back to the base adapter's default type.
            if((detailData != null) && (detailData.items != null)) {
                if(position-1 < detailData.items.size()) {
                    try {
                        return detailData.items.get(position - 1).viewType;
                    } catch (Exception e) {}
                }
            }
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 2, 4 and 6 get their own holders; any other value, such as the album type 3
        // that the date row's group scan looks for, gets an album holder. The header class depends
        // on certificateMode.
        if(viewType == 0) {
            if(detailData.certificateMode)
                return new CertificateHeaderVH(LayoutInflater.from(parent.getContext()).inflate(2131558867, parent, false));
            else
                return new NTagDetailHeaderVH(LayoutInflater.from(parent.getContext()).inflate(2131559339, parent, false));
        } else if(viewType == 2) {
            return new NTagDetailDateVH(LayoutInflater.from(parent.getContext()).inflate(2131559135, parent, false));
        } else if(viewType == 4) {
            return new NTagDetailFootVH(LayoutInflater.from(parent.getContext()).inflate(2131559137, parent, false));
        } else if(viewType == 6) {
            return new NTagDetailEmptyVH(LayoutInflater.from(parent.getContext()).inflate(2131559136, parent, false));
        } else {
            return new NTagDetailAlbumVH(LayoutInflater.from(parent.getContext()).inflate(2131559134, parent, false));
        }
    }

    /**
     * Set only when a non-certificate header is bound; it is null before that and after
     * destroyHeader, and in those states the forwarding methods below do nothing.
     */
    public NTagDetailHeaderVH headerHolder;

    public void resume() {
        if(headerHolder == null)
            return;
        headerHolder.resume();
    }

    public void pause() {
        if(headerHolder == null)
            return;
        headerHolder.pause();
    }

    public void destroyHeader() {
        if(headerHolder == null)
            return;
        headerHolder.release();
        // Clearing the reference after release keeps later resume or pause calls from reaching a
        // released holder.
        headerHolder = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        if(p < 0 || p >= getItemCount())
            return;
        // The type is recomputed from the position, so it reflects the current detailData rather
        // than the type the holder was created for.
        int viewType = getItemViewType(p);
        // Skips the header to turn the adapter position into an items index; a date row receives
        // this index as its group start and its bean's momentIndex as its first moment position.
        final int positionInList = p-1;

        if(viewType == 0) {
            if(holder instanceof NTagDetailHeaderVH) {
                headerHolder = (NTagDetailHeaderVH) holder;
                headerHolder.bind(detailData, isContentEmpty());
            } else if(holder instanceof CertificateHeaderVH) {
                ((CertificateHeaderVH)holder).bind(true, detailData.getEntity().getTag(), certificateListener);

            }
        } else if(viewType == 2) {
            ((NTagDetailDateVH)holder).bindDate(
                    positionInList,
                    detailData.items.get(positionInList),
                    detailData.items.get(positionInList).momentIndex,
                    detailData
            );
        } else if(viewType == 4) {
            // When the last row sits at or past the end of items, which holds whenever the entity
            // row is counted, the day comes from the final moment's taken_at_gmt through
            // toYyyymmdd; otherwise it comes from the bean's time. Example: 5 items and an entity
            // put the footer at p = 6, so positionInList 5 >= 5 and the last moment is used.
            long timeDay;
            if(detailData == null || detailData.items == null || positionInList >= detailData.items.size()) {
                timeDay = DateUtils2.toYyyymmdd(detailData.getEntity().moments.get(detailData.getEntity().moments.size() - 1).taken_at_gmt);
            } else {
                timeDay = detailData.items.get(positionInList).time;
            }
            ((NTagDetailFootVH)holder).bindDay(timeDay, detailData);
        } else if(viewType == 6) {
            ((NTagDetailEmptyVH)holder).bindEmpty(detailData.getResolvedTagId(),
                    detailData.babyId,
                    detailData.hasName() ? detailData.tagId : null,
                    detailData.getEntity());
        } else {
            // The preceding bean (items[positionInList-1]) is passed only when positionInList is 1
            // or more; otherwise it is null.
            if(holder instanceof NTagDetailAlbumVH)
                ((NTagDetailAlbumVH)holder).bindAlbumItems(
                        positionInList > 0 ? detailData.items.get(p-2) : null,
                        detailData.items.get(positionInList),
                        detailData);
        }
    }
}
