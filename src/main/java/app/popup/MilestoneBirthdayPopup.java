/*
 * Popup shown next to an anchor view, offering three actions on a milestone birthday item. show
 * stores the item and listener, then places the popup at the end and bottom relative to the
 * anchor. onViewCreated binds the layout and wires the three texts to onClick. Each handled click
 * calls the listener and then dismisses the popup.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import click.ClickUtils;
import milestone.MilestoneBirthdayAdapter;

import app.ui.binding.ItemPaddingBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayItem;

import razerdp.basepopup.BasePopupWindow;

public class MilestoneBirthdayPopup extends BasePopupWindow implements View.OnClickListener{

    public ItemPaddingBinding binding;
    public MilestoneBirthdayAdapter.MilestoneListener listener;
    {
        // Instance initializer runs after the BasePopupWindow constructor, so every popup gets
        // this layout and an empty background.
        setContentView(R.layout.item_padding);
        setBackground(0);
    }

    public MilestoneBirthdayItem item;
    public MilestoneBirthdayPopup(Context context) {
        super(context);
    }

    public void show(MilestoneBirthdayItem item, View anchor, MilestoneBirthdayAdapter.MilestoneListener listener){
        this.item = item;
        this.listener = listener;
        // Aligns to the anchor's side horizontally and places the popup relative to the anchor
        // vertically.
        setPopupGravity(Gravity.END | Gravity.BOTTOM);
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR);
        showPopupWindow(anchor);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are ignored.
        if(ClickUtils.isFastClick(v))
            return;

        // With no listener, clicks do nothing and the popup stays open.
        if(listener != null){
            if(v == binding.text1){
                listener.onClearRequested(item);
                dismiss();
            } else if(v == binding.text3) {
                // Without tag data or a tag, text3 requests adding a tag for the item's days.
                // Otherwise it requests editing the existing tag.
                if (item.getTagData() == null || item.getTagData().getTag() == null) {
                    listener.onTagAddRequested(item.getDays(), null);
                } else {
                    listener.onTagEditRequested(item.getDays(), item.getTagData().getTag());
                }
                dismiss();
            }else if(v == binding.text2){
                // Without tag data, text2 only dismisses.
                if(item.getTagData() != null)
                    listener.onMomentSelected(item.getTagData().getMoment());
                dismiss();
            }
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        // The binding is created here, before the click listeners that read it are attached.
        binding = ItemPaddingBinding.bind(contentView);
        binding.text3.setOnClickListener(this);
        binding.text1.setOnClickListener(this);
        binding.text2.setOnClickListener(this);
    }
}
