/*
 * Dialog for choosing how a family member relates to the user, shown on a wheel picker titled with
 * the member's name. The static showIt copies the member's relationship, gender and name and
 * stores the listener and custom flag before show. This order matters because initView reads those
 * fields when the view is built. Confirming reports the picker's server relation key to the
 * listener and dismisses the dialog.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.widgets.MemberRelationWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class MemberRelationDialog extends BaseDialog {
    public interface MemberRelationDialogListener{
        void onRelationSelected(MemberRelationDialog dialog, String relation);
    }

    TextView titleView;
    MemberRelationWheelPicker relationWheelPicker;
    private String mRelation;
    private String mName;
    private String mGender;
    boolean hasCustom;
    View btnConfirm;

    private MemberRelationDialogListener mListener;

    private List<String> mData = new ArrayList<>();

    private String[] mCurRelations;

    /**
     * Overrides the BaseDialog hook by returning false.
     */
    @Override
    public boolean removeDimAmount(){
        return false;
    }

    public static void showIt(FragmentManager mgr, IMember member, MemberRelationDialogListener listener){
        showIt(mgr, member, false, listener);
    }

    /**
     * Setup must happen before show. initView uses mName, mRelation and hasCustom to build the
     * title, the data and the default selection.
     */
    public static void showIt(FragmentManager mgr, IMember member, boolean hasCustom, MemberRelationDialogListener listener){
        MemberRelationDialog dialog = new MemberRelationDialog();
        dialog.setMember(member);
        dialog.setListener(listener);
        dialog.setHasCustom(hasCustom);
        dialog.show(mgr);
    }

    @Override
    public int getLayoutInflate(){
        return R.layout.member_relation_dialog;
    }

    @Override
    public void initView(View v) {
        // Sets the dialog width to 260dp converted to pixels. The height argument is null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(260.0), null);

        relationWheelPicker = (MemberRelationWheelPicker) v.findViewById(R.id.member_relation_dialog_wrwp);
        // Keeps mRelation in step with the wheel as the user scrolls. The confirm button reads the
        // key from the picker itself instead.
        relationWheelPicker.setStateListener(relation -> mRelation = relation);

        btnConfirm = v.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener((view) -> {
            if(mListener != null)
                mListener.onRelationSelected(this, relationWheelPicker.getServerRelationKey());
            MemberRelationDialog.this.dismiss();
        });
        titleView = (TextView) v.findViewById(R.id.title_tv);
        // With no member given, mName stays null and the title is formatted with null.
        titleView.setText(Global.getString(R.string.is_my_relation, mName));

        // The custom flag is passed on as includeDefaultRelation. The picker's tips are shown only
        // when it is false.
        setData(hasCustom);

        relationWheelPicker.setShowTips(!hasCustom);
        relationWheelPicker.setDefaultValue(mRelation);
    }

    /**
     * A null member leaves relation, gender and name unset, so the picker gets a null default
     * value.
     */
    private void setMember(IMember member){
        if(member != null){
            mRelation = member.getMRelationship();
            mGender = member.getMGender();
            mName = member.getMName();
        }
    }

    private void setData(boolean includeDefaultRelation){
        relationWheelPicker.setDataSource(MemberRelationWheelPicker.FULL_RELATION, includeDefaultRelation);
    }

    public void setHasCustom(boolean hasCustom){
        this.hasCustom = hasCustom;
    }

    public void setListener(MemberRelationDialogListener mListener) {
        this.mListener = mListener;
    }
}
