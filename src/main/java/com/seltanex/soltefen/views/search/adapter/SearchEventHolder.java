/*
 * Binds one event cell in the search results: an album preview whose cover loads asynchronously,
 * column divider lines for grids, and a highlighted snippet of the event's first search hit. The
 * holder remembers the event it is bound to, so a cover response that arrives after the view was
 * recycled for another event is dropped. Two private helpers look up the event's baby through
 * MemberProvider to show VIP notices and to compare the event time with hidden_before.
 */
package com.seltanex.soltefen.views.search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutSearch;

public class SearchEventHolder extends BaseViewHolder {

    /**
     * Column count from the last bindData call; it sizes the album and picks the snippet view and
     * divider layout.
     */
    private int mSpanCount;
    /**
     * Event currently bound. The cover callback compares it by identity, and the VIP helpers read
     * it, so they need bindData to have run first.
     */
    private NEvents mData;

    public SearchEventHolder(View itemView) {
        super(itemView);
    }

    public void bindData(BasicModel item, String key, int spanCount) {
        NEvents event = (NEvents) item;
        this.mData = (NEvents) item;
        this.mSpanCount = spanCount;

        MainAlbumLayoutSearch mMAL = getView(R.id.event_album);
        // The album is cleared at once so a reused cell doesn't show the previous event's covers
        // while the request runs.
        mMAL.setData(null);
        app.network.ServerCallback<MainAlbumBean> callback = new app.network.ServerCallback<MainAlbumBean>() {
            @Override
            public void onSuccess(int code, MainAlbumBean bean) {
                // If bindData has since bound another event, this late response is ignored.
                if (mData != event) {
                    return;
                }
                // Each cell gets an equal share of the screen width, e.g. 1080 px across 3 columns
                // gives 360 px.
                mMAL.setData(bean,  false, DeviceUtils.screenWPixels / mSpanCount);
                mMAL.setItemCount(event.getMomentCount());
            }

            @Override
            public void onError(int code, ServerError error) {

            }
        };
        event.familyVersionGetCoverBean(callback);

        if (mSpanCount > 1) {
            // Divider lines apply only to multi-column grids.
            refreshSpaceLine(item.searchSpanIndex, item.needTopSpace);
        }

        if (event.highlights != null && !event.highlights.isEmpty()) {
            // Both branches pass span count 2 to getSearchSpan, so even the single-column snippet
            // is trimmed, e.g. 15 characters each side of the key, or 25 in English.
            if (mSpanCount == 1) {
                //单列
                setGone(R.id.tv_bottom_white_key, true);
                setText(R.id.tv_bottom_white_key, SearchResultAdapter.getSearchSpan(2, event.highlights.get(0), key));
            } else {
                //多列
                setGone(R.id.tv_shadow_search_key, true);
                setText(R.id.tv_shadow_search_key, SearchResultAdapter.getSearchSpan(2, event.highlights.get(0), key));
            }
        } else {
            setGone(R.id.tv_shadow_search_key, false);
            setGone(R.id.tv_bottom_white_key, false);
        }
        // The bottom spacer is switched on only for single-column cells.
        if (mSpanCount == 1) setVisible(R.id.bottom_space, true);
    }

    /**
     * Shows the dividers between columns: the first column hides its left line, the last hides its
     * right line, and middle columns show both. With 3 columns, index 1 shows both lines; with 2
     * columns, index 1 is the last column. top_line follows needTopSpace.
     */
    private void refreshSpaceLine(int position, boolean needTopSpace) {
        if (position == 0) {
            setVisible(R.id.left_line, false);
            setVisible(R.id.right_line, true);
        } else if (position == mSpanCount - 1) {
            setVisible(R.id.left_line, true);
            setVisible(R.id.right_line, false);
        } else {
            setVisible(R.id.left_line, true);
            setVisible(R.id.right_line, true);
        }
        setGone(R.id.top_line, needTopSpace);
    }

    /**
     * Shows the VIP notice block only when the baby has VIP info. The tip text and each button
     * appear only when their strings are non-empty.
     */
    private void showVIPSpaceOverflow() {
        IMember member = MemberProvider.getInstance().getMemberByBabyId(mData.baby_id);
        Baby baby = null;
        if (member != null) {
            baby = member.getBaby();
        }

        if (baby != null && baby.vip != null) {
            if (TextUtils.isEmpty(baby.vip.tips)) {
                setGone(R.id.member_timeline_album_vip_tips_tv, false);
            } else {
                String msg = baby.vip.tips;
                if (msg.contains("%{remove_date}")) {
                    // A missing or non-positive remove_date falls back to 30, and the result is
                    // kept at 1 or more. For example, remove_date 0 shows 30 and remove_date 45
                    // shows 45.
                    int removeDate = baby.vip.remove_date > 0 ? (int) baby.vip.remove_date : 30;
                    removeDate = removeDate < 1 ? 1 : removeDate;
                    msg = msg.replace("%{remove_date}", removeDate + "");
                }
                setText(R.id.member_timeline_album_vip_tips_tv, msg);
                setGone(R.id.member_timeline_album_vip_tips_tv, true);
            }
            if (TextUtils.isEmpty(baby.vip.btn_renew_show)) {
                setGone(R.id.member_timeline_album_vip_upgrade_btn, false);
            } else {
                setText(R.id.member_timeline_album_vip_upgrade_btn, baby.vip.btn_renew_show);
                setGone(R.id.member_timeline_album_vip_upgrade_btn, true);
            }
            if (TextUtils.isEmpty(baby.vip.btn_backup_show)) {
                setGone(R.id.member_timeline_album_vip_enter_btn, false);
            } else {
                setText(R.id.member_timeline_album_vip_enter_btn, baby.vip.btn_backup_show);
                setGone(R.id.member_timeline_album_vip_enter_btn, true);
            }
            setGone(R.id.member_timeline_album_vip_root, true);
        } else {
            setGone(R.id.member_timeline_album_vip_root, false);
        }
    }

    /**
     * True when the baby is not a VIP account and the event was taken before hidden_before.
     * hidden_before is multiplied by 1000 before it is compared with taken_at_gmt. A missing
     * member or baby gives false.
     */
    private boolean checkIsVIPOverflow() {
        IMember member = MemberProvider.getInstance().getMemberByBabyId(mData.baby_id);
        return member != null
                && member.getBaby() != null
                && !member.getBaby().isVipAccount()
                && mData.taken_at_gmt < (member.getBaby().hidden_before * 1000L);
    }
}
