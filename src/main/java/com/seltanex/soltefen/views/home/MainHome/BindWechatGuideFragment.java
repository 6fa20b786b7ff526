/*
 * Shows a fixed-width dialog whose text names the current baby and whose bind button calls the
 * host activity's loginWechat and then closes the dialog. onCreateDialog inflates the layout and
 * binds its views through ButterKnife, onResume sizes the window, and onDestroyView releases that
 * binding.
 */
package com.seltanex.soltefen.views.home.MainHome;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;

@Deprecated
public class BindWechatGuideFragment extends DialogFragment {

    @BindView(R.id.bind_wechat_tip)
    TextView mTextView;

    Unbinder unbinder;

    public static BindWechatGuideFragment instance() {
        return new BindWechatGuideFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bind_wechat_guide, null);
        // The returned Unbinder is kept so onDestroyView can detach the view reference and click
        // listener.
        unbinder = ButterKnife.bind(this, v);

        Baby baby = BabyProvider.getInstance().getCurrentBaby();
        // With no current baby the tip is formatted with an empty name instead of failing on null.
        String babyName = baby != null ? baby.getDisplayName() : "";
        mTextView.setText(getString(R.string.lbl_bind_wechat_tip, babyName));

        return new AlertDialog.Builder(getContext())
                .setView(v)
                .create();
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is fixed at 280 dp converted to pixels, and height follows the content.
        params.width = DeviceUtils.dpToPx(280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.bind)
    public void onClick() {
        ((SNSBaseActivity)getActivity()).loginWechat();
        dismiss();
    }
}
