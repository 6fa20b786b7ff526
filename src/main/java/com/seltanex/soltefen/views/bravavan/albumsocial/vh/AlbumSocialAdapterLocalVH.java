/*
 * View holder for the row that invites adding photos from the device gallery. Binding fills a tip
 * with the current member's name and possessive pronoun. A tap opens the local photo grid for that
 * member. It passes along the shared pending list and the file path of one of the event's moments.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.AlbumSocialItemBean;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;

import java.util.List;

import app.babies.FamilyMemberCache;

import holder.SimpleViewHolder;

public class AlbumSocialAdapterLocalVH extends SimpleViewHolder {

    public AlbumSocialAdapterLocalVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData2(Object obj) {
        bindLocal((AlbumSocialItemBean) obj);
    }

    public void bindLocal(AlbumSocialItemBean data) {
        super.setData2(data);

        String hisOrHer;
        String name;
        IMember currMem = FamilyMemberCache.getInstance().getCurrentMember();
        // With no current member, the pronoun falls back to a generic string resource and the name
        // is empty, so the tip still renders.
        if(currMem == null) {
            hisOrHer = itemView.getContext().getString(R.string.hisorher_its);
            name = "";
        } else {
            hisOrHer = currMem.getUserEntity().hisOrHer(false);
            name = currMem.getMDisplayName();
        }
        String content;
        // The Korean form is formatted with the name alone, while other locales receive both the
        // name and the pronoun.
        if(DensityUtils.isKoreanLocale())
            content = Global.getFormattedString(R.string.album_social_local_gallery_tips, name);
        else
            content = Global.getFormattedString(R.string.album_social_local_gallery_tips, name, hisOrHer);
        ((TextView)itemView.findViewById(R.id.txt_content)).setText(content);
    }

    @OnClick(R.id.ll_local)
    public void onClick(View v) {
        IMember currMem = FamilyMemberCache.getInstance().getCurrentMember();
        // Without a current member the tap does nothing, because the grid is opened with that
        // member's id.
        if(currMem != null) {
            NEvents data = ((AlbumSocialItemBean)this.data).events;
            NMoment syncMoment = null;

            // Prefers the first cover moment and falls back to the first moment of the event.
            // Either list may be null or empty, which leaves syncMoment null.
            List<NMoment> coverMoments = data.getCoverMoments();
            if(coverMoments != null && !coverMoments.isEmpty())
                syncMoment = coverMoments.get(0);
            else {
                if(data.moments != null && !data.moments.isEmpty()) {
                    syncMoment = data.moments.get(0);
                }
            }

            String syncFilePath = null;
            if(syncMoment != null) {
                // A video supplies its video path and a photo its real picture path. With no
                // moment the path stays null and is passed on as null.
                if(syncMoment.isVideo())
                    syncFilePath = syncMoment.getVideoPath();
                else
                    syncFilePath = syncMoment.getRealPicture();
            }

            // AppState.pendingList is handed over as shared state. The string argument tags this
            // entry point.
            SimplePhotoLocalGridActivity.startWithMax500(v.getContext(), currMem.getMId(), AppState.pendingList, "album_social_local_item", syncFilePath);
        }
    }
}
