/*
 * Shows a 240 by 260 dp dialog whose background is loaded from the string passed to launch, or a
 * bundled drawable when that string is empty. launch stores the background before show and makes
 * the dialog non-cancelable, and initView also consumes the Back key, so the dialog is closed
 * through its close and OK buttons. OK opens NewYearActivity for the current baby before
 * dismissing.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.content.DialogInterface;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.NewYearActivity;

public class NewYearDoneDialog extends BaseDialog implements View.OnClickListener {
    ImageView mIV;
    /**
     * Set by setBG before show; null or empty falls back to R.drawable.newyear_dialog_bg in
     * initView.
     */
    String mBG;

    @Override
    public int getLayoutInflate() {
        return R.layout.newyear_done_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(240), DeviceUtils.dpToPx(260));
        mIV = (ImageView) v.findViewById(R.id.newyear_dialog_bg);
        v.findViewById(R.id.newyear_dialog_close).setOnClickListener(this);
        v.findViewById(R.id.newyear_dialog_ok).setOnClickListener(this);
        if (!TextUtils.isEmpty(mBG)) {
            ImageLoaderHelper.getInstance().show(mBG, mIV);
        } else {
            mIV.setImageResource(R.drawable.newyear_dialog_bg);
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back so it cannot dismiss the dialog; other keys return
                // false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.newyear_dialog_ok) {
            NewYearActivity.launchNewYearActivity(getContext(), BabyProvider.getInstance().getCurrentBabyId());
        }
        // Runs for both buttons, after the activity launch when OK was pressed.
        dismiss();
    }

    public void setBG(String bg) {
        mBG = bg;
    }

    static public void launch(FragmentManager fm, String bg) {
        NewYearDoneDialog dialog = new NewYearDoneDialog();
        dialog.setBG(bg);
        dialog.setCancelable(false);
        dialog.show(fm);
    }
}
