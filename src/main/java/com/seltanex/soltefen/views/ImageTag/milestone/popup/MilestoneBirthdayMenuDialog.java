/*
 * Shows a popup menu with edit, delete and download actions for one birthday milestone item,
 * anchored to a view. showPopup must run before any click, since it stores the item and listener
 * that onClick forwards to. onViewCreated binds the layout and routes all three buttons to
 * onClick. Each handled click passes the item's data to the listener and then dismisses the popup.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.MilestoneBirthdayMorePopupLayoutBinding;
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneBirthdayDetailAdapter;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayItem;
import com.soltefen.thcommon.util.AntiShakeUtils;

import razerdp.basepopup.BasePopupWindow;

public class MilestoneBirthdayMenuDialog extends BasePopupWindow implements View.OnClickListener {

    private MilestoneBirthdayMorePopupLayoutBinding binding;
    private MilestoneBirthdayDetailAdapter.OnMileBirthdayListener listener;

    private MilestoneBirthdayItem item;

    public MilestoneBirthdayMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.milestone_birthday_more_popup_layout);
        setBackground(0);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        binding = MilestoneBirthdayMorePopupLayoutBinding.bind(contentView);
        binding.btnMenuEdit.setOnClickListener(this);
        binding.btnMenuDelete.setOnClickListener(this);
        binding.btnMenuDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that AntiShakeUtils judges invalid return early, so neither a listener call nor a
        // dismiss happens.
        if (AntiShakeUtils.isInvalidClick(v)) return;

        // With no listener set, a click does nothing and the popup stays open.
        if (listener != null) {
            if (v == binding.btnMenuDelete) {
                listener.imageDeleteClick(item);
                dismiss();
            } else if (v == binding.btnMenuEdit) {
                // Sends the item's days and its tag when tag data exists, otherwise null. item
                // itself is read without a null check, so showPopup must have supplied one.
                listener.imageChangeClick(item.getDays(), item.getTagData() != null ? item.getTagData().getTag() : null);
                dismiss();
            }else if (v == binding.btnMenuDownload) {
                // Download needs the tag data to reach its moment; without it the popup is only
                // dismissed.
                if (item.getTagData() != null){
                    listener.imageDownloadClick(item.getTagData().getMoment());
                }
                dismiss();
            }
        }

    }

    /**
     * Stores item and listener for onClick, then shows the popup at END | BOTTOM gravity relative
     * to the anchor. One mode aligns it to the anchor's side and the other places it relative to
     * the anchor.
     */
    public void showPopup(MilestoneBirthdayItem item, View anchorView, MilestoneBirthdayDetailAdapter.OnMileBirthdayListener listener) {
        this.item = item;
        this.listener = listener;
        setPopupGravity(Gravity.END | Gravity.BOTTOM);
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR);
        showPopupWindow(anchorView);
    }

}
