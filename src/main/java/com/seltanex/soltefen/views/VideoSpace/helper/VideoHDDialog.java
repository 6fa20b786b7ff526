/*
 * Dialog about HD video whose title is rendered from an HTML string resource. Its done button
 * opens the policy activity for the current baby and then closes the dialog. Layout, size and
 * dimming are supplied to BaseDialog through the overridden hooks.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

public class VideoHDDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public int getLayoutInflate() {
        return R.layout.video_hd_dialog;
    }

    @Override
    public void initView(View root) {
        super.initView(root);

        TextView titleTV = (TextView) root.findViewById(R.id.video_hd_dialog_titleTV);
        titleTV.setText(Html.fromHtml(Global.getString(R.string.video_hd_dialog_title)));

        root.findViewById(R.id.video_hd_dialog_doneBtn).setOnClickListener(this);

        // Width is the screen width minus 80dp, so on a 1080 px screen at density 3 the dialog is
        // 1080 - 240 = 840 px wide; height is passed as null.
        setCustomWidthAndHeight(DeviceUtils.screenWPixels - Global.dpToPx(80), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_hd_dialog_doneBtn:
                // Uses the button's own context and the provider's current baby id, and starts the
                // activity before dismiss closes the dialog.
                CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(v.getContext(), BabyProvider.getInstance().getCurrentBabyId(), "VidoeHDDialog");

                dismiss();
                break;
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }
}
