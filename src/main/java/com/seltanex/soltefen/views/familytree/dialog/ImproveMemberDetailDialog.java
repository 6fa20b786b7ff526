/*
 * Prompts the current user to fill in missing profile details, but only when checkImproveState
 * finds a gap. A prompt can be shown in two ways. One is a full-screen overlay view added to a
 * given container. The other is a non-cancelable SimpleDialog shown through a FragmentManager.
 * Both launch methods return without showing anything when no detail is missing.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.UserProvider;

public class ImproveMemberDetailDialog extends SimpleDialog{

    public static void launch(ViewGroup container, SimpleDialogListener listener){
        if(!checkImproveState())
            return;

        ImproveMemberDetailView dialog = new ImproveMemberDetailView(container.getContext(), listener);
        container.addView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns true only when a user exists and at least one of birthday, display_name or gender is
     * empty. With no user, nothing is prompted.
     */
    public static boolean checkImproveState(){
        User user = UserProvider.getUser();
        if(user != null && (TextUtils.isEmpty(user.birthday) || TextUtils.isEmpty(user.display_name) || TextUtils.isEmpty(user.gender)))
            return true;
        else
            return false;
    }

    /**
     * Returns null when no prompt is needed, so callers must allow for a missing dialog.
     * setCanCancel(false) keeps the user from dismissing it without using the button.
     */
    public static SimpleDialog launch(FragmentManager mgr, SimpleDialogListener listener){
        if(!checkImproveState())
            return null;

        return new ImproveMemberDetailDialog()
                .setIcon(R.drawable.improve_info_icon)
                .setTitle(Global.getString(R.string.improve_member_detail_title), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.improve_member_detail_content), R.color.soltefen_txt_darkGray)
                .setCanCancel(false)
                .setBtn(Global.getString(R.string.improve_member_detail_btn))
                .setDialogListener(listener)
                .showIt(mgr);
    }

    /**
     * Overlay form of the prompt, tinted with the black_60 color. Being clickable, it consumes
     * touches so views beneath it in the container cannot be tapped.
     */
    public static class ImproveMemberDetailView extends FrameLayout implements View.OnClickListener{
        private SimpleDialogListener mListener;
        public ImproveMemberDetailView(@NonNull Context context, SimpleDialogListener listener) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.improve_member_detail_dialog, this, true);
            setBackgroundColor(ResourceUtils.getColorResource(R.color.black_60));
            setClickable(true);
            findViewById(R.id.improve_member_detail_dialog_btn).setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The listener is called with a null dialog and index 0 because no SimpleDialog exists
            // in this form. The view is then hidden with GONE but stays in its container.
            if(mListener != null)
                mListener.onDialogBtnClick(null, 0);
            setVisibility(View.GONE);
        }
    }
}
