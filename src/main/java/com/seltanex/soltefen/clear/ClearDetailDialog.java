/*
 * A confirm dialog for clearing photos that states how many photos will go, previews up to three
 * of them and reports the user's choice. ClearActivity calls setData and setListener and then
 * shows it. initView reads mData, so the data must be set before the view is built. Any button tap
 * dismisses the dialog, and only the done button calls the listener first.
 */
package com.seltanex.soltefen.clear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMomentUploaded;

public class ClearDetailDialog extends BaseDialog implements View.OnClickListener{
    private TextView mClearDialogContentTV;
    private ImageView[] ivs;
    private TextView cancelBtn;
    private TextView doneBtn;
    private ClearDetailDialogListener mListener;
    private DiskClearBean mData;

    @Override
    public int getLayoutInflate() {
        return R.layout.clear_detail_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mClearDialogContentTV = (TextView) rootView.findViewById(R.id.clear_dialog_contentTV);
        ivs = new ImageView[]{
                (ImageView)rootView.findViewById(R.id.clear_dialog_iv1),
                (ImageView)rootView.findViewById(R.id.clear_dialog_iv2),
                (ImageView)rootView.findViewById(R.id.clear_dialog_iv3)
        };
        cancelBtn = (TextView)rootView.findViewById(R.id.clear_dialog_cancelBtn);
        doneBtn = (TextView)rootView.findViewById(R.id.clear_dialog_doneBtn);

        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        // Counts 0 when either the bean or its list is null.
        int content = (mData != null ? (mData.data != null ? mData.data.size() : 0) : 0);
        mClearDialogContentTV.setText(Global.getString(R.string.clear_dialog_content, content));

        setCustomWidthAndHeight(DeviceUtils.dpToPx(240), DeviceUtils.dpToPx(260));

        if(mData != null && mData.data != null) {
            int i;
            // Fills the first thumbnails in order, then clears and hides the rest. With 2 photos,
            // iv1 and iv2 show them while iv3 is emptied and set to gone. With no data the three
            // image views are left untouched.
            for(i = 0; i<ivs.length && i<mData.data.size(); i++) {
                NMomentUploaded jnm = mData.data.get(i);
                ImageLoaderHelper.getInstance().show(jnm.path, ivs[i]);
                ivs[i].setVisibility(View.VISIBLE);
            }

            for(; i<ivs.length; i++) {
                ivs[i].setImageBitmap(null);
                ivs[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_dialog_cancelBtn:
                break;
            case R.id.clear_dialog_doneBtn:
                if(mListener != null) {
                    mListener.onClearConfirm();
                }
                break;
        }
        // Reached for both buttons, after the listener has run on done.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the listener once the view is gone. In ClearActivity the listener is an inner
        // object that holds the activity.
        mListener = null;
    }

    public void setData(DiskClearBean data) {
        this.mData = data;
    }
    public void setListener(ClearDetailDialogListener listener) {
        this.mListener = listener;
    }

    interface ClearDetailDialogListener {
        void onClearConfirm();
    }
}
