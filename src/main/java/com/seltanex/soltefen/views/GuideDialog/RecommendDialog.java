/*
 * A one-button dialog marked deprecated and forced to 270dp wide. It records in the user's shared
 * preferences that it has been shown, and tapping the button shows a toast and closes it. launch
 * builds and shows it through the given fragment manager.
 */
package com.seltanex.soltefen.views.GuideDialog;

import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;

@Deprecated
public class RecommendDialog extends BaseDialog implements View.OnClickListener{

    private TextView mBtn;

    @Override
    public int getLayoutInflate() {
        return R.layout.recommend_dialog;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mBtn = (TextView) view.findViewById(R.id.thsystem_dialog_btn);
        mBtn.setOnClickListener(this);

        // 这里重新设置了宽度
        setCustomWidthAndHeight(DeviceUtils.dpToPx(270), null);

        // The flag is written when the view is built, not when the button is tapped. The dialog
        // therefore counts as shown even if it is dismissed some other way.
        SharedPreferenceProvider.getInstance().putUserSPBoolean("HAS_SHOW_RECOMMEND_DIALOG", true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.thsystem_dialog_btn){
            THToast.show("跳转推荐web页");
            dismiss();
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public static void launch(FragmentManager fm){
        RecommendDialog dialog = new RecommendDialog();
        dialog.show(fm);
    }
}
