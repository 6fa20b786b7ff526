/*
 * Shows a guide dialog once per user. launch reads a per-user boolean flag and builds and shows
 * the dialog only while that flag is false, then sets it to true so later calls do nothing.
 * initView finds the image, title, content and button views, fills the content from an HTML string
 * resource and sets the width to 280 dp. Pressing the button dismisses the dialog and then calls
 * the optional OnNextListener.
 */
package com.seltanex.soltefen.views.timecaps.widget;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

public class ObmeTixGuideDialog extends BaseDialog implements View.OnClickListener{

    private ImageView mImageView;
    private TextView mTitleTV;
    private TextView mContentTV;
    private TextView mBtn;

    public interface OnNextListener {
        void onNextClick();
    }

    OnNextListener mListener;

    @Override
    public int getLayoutInflate() {
        return R.layout.timecap_guide_dialog;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mImageView = view.findViewById(R.id.thsystem_dialog_image);
        mTitleTV = view.findViewById(R.id.thsystem_dialog_title);
        mContentTV = view.findViewById(R.id.thsystem_dialog_content);
        mBtn = view.findViewById(R.id.thsystem_dialog_btn);
        mBtn.setOnClickListener(this);
        mContentTV.setText(Html.fromHtml(Global.getString(R.string.timecap_guide_tips)));
        mImageView.setVisibility(View.VISIBLE);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.thsystem_dialog_btn:
                // Dismissal is requested before the callback runs; with no listener set, the click
                // only closes the dialog.
                dismiss();
                if (mListener != null)
                    mListener.onNextClick();
                break;
        }
    }

    public void setListener(OnNextListener listener) {
        this.mListener = listener;
    }

    public static void launch(FragmentManager manager, OnNextListener listener) {
        // A missing flag reads as false, so a user who has never seen the guide gets it.
        boolean showGuide = SoltefenKVProvider.getInstance().getUserKVBoolean("show_timecap_guide", false);
        if (!showGuide) {
            ObmeTixGuideDialog dialog = new ObmeTixGuideDialog();
            dialog.show(manager);
            dialog.setListener(listener);
            // Back and outside-touch cancel are turned off, so the button is the normal way out
            // and to the listener.
            dialog.setCancelable(false);
            SoltefenKVProvider.getInstance().putUserKVBoolean("show_timecap_guide", true);
        }
    }
}
