/*
 * Confirmation dialog for the clear step. setData supplies the DiskClearBean, initView shows the
 * item count and up to three preview images from it, and the done button calls the listener's
 * onClearConfirm before closing. setData must come before the dialog view is built, because
 * initView reads mData only then.
 */
package com.seltanex.soltefen.views.MyInfo.clear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.clear.beans.DiskClearBean;

public class ClearDetailDialog extends BaseDialog implements View.OnClickListener {

    private TextView mClearDialogContentTV;
    /**
     * Three preview slots, filled in order from the start of the data list.
     */
    private ImageView[] ivs;
    private TextView doneBtn;
    private TextView cancelBtn;

    private DiskClearBean mData;
    private ClearDetailDialogListener mListener;

    @Override
    public int getLayoutInflate() {
        return R.layout.clear_detail_dialog;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        mClearDialogContentTV = (TextView) v.findViewById(R.id.clear_dialog_contentTV);
        ivs = new ImageView[3];
        ivs[0] = (ImageView) v.findViewById(R.id.clear_dialog_iv1);
        ivs[1] = (ImageView) v.findViewById(R.id.clear_dialog_iv2);
        ivs[2] = (ImageView) v.findViewById(R.id.clear_dialog_iv3);
        cancelBtn = (TextView) v.findViewById(R.id.clear_dialog_cancelBtn);
        doneBtn = (TextView) v.findViewById(R.id.clear_dialog_doneBtn);

        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        // A null bean or a null list counts as zero items and leaves the preview slots as the
        // layout defines them.
        int size = (mData == null || mData.data == null) ? 0 : mData.data.size();
        mClearDialogContentTV.setText(Global.getString(R.string.clear_dialog_content, size));
        setCustomWidthAndHeight(DeviceUtils.dpToPx(240), DeviceUtils.dpToPx(260));

        if(mData == null || mData.data == null)
            return ;

        int i = 0;
        // The first loop fills slots up to the smaller of three and the list size, and the second
        // empties and hides the rest; with two items, slot three is cleared and set GONE.
        for(; i < ivs.length && i < mData.data.size(); i++) {
            NMomentUploaded data = mData.data.get(i);
            ImageLoaderHelper.getInstance().show(data.path, ivs[i]);
            ivs[i].setVisibility(View.VISIBLE);
        }
        for(; i < ivs.length; i++) {
            ivs[i].setImageBitmap(null);
            ivs[i].setVisibility(View.GONE);
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the done button fires the listener; cancel, or any other view, just dismisses.
        if(v.getId() == R.id.clear_dialog_doneBtn) {
            if(mListener != null)
                mListener.onClearConfirm();
        }

        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener passed in by ClearActivity is an anonymous class that holds the activity,
        // so it is dropped with the view.
        mListener = null;
    }

    public void setData(DiskClearBean mData) {
        this.mData = mData;
    }

    public void setListener(ClearDetailDialogListener listener) {
        mListener = listener;
    }

    /**
     * Package-private callback, implemented inline in ClearActivity.onClickClear.
     */
    interface ClearDetailDialogListener {
        void onClearConfirm();
    }
}
