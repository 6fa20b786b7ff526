/*
 * Asks the user to pick local or online for a tag by tapping one of two buttons, reports the
 * choice through OnChannelSelectedListener and then closes. showDialog sets the listener before
 * showing. Every click dismisses the dialog, even when no listener is set.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class SelectChannelForTagDialog extends BaseDialog {

    /**
     * One of these is called for each button press, matching the button tapped.
     */
    public interface OnChannelSelectedListener{
        void localSelected();
        void onlineSelected();
    }

    private OnChannelSelectedListener listener;

    @Override
    public void initView(View view){
        super.initView(view);
        ButterKnife.bind(this, view);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280),null);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_select_upload_for_tag;
    }

    @OnClick({R.id.local_btn, R.id.online_btn})
    void onViewClick(View v){
        switch (v.getId()) {
            case R.id.local_btn:
                // Without a listener the click only closes the dialog.
                if(listener != null)
                    listener.localSelected();
                break;
            case R.id.online_btn:
                if(listener != null)
                    listener.onlineSelected();
                break;
        }
        dismiss();
    }

    public void setListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    public static void showDialog(FragmentManager fm, OnChannelSelectedListener listener) {
        SelectChannelForTagDialog dialog = new SelectChannelForTagDialog();
        dialog.setListener(listener);
        dialog.show(fm);
    }
}
