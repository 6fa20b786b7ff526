/*
 * Shows one tag in a dialog 280 dp wide. The user can add, edit or remove the tag, or confirm
 * removing all tags, and the choice is reported through an OnResultListener. A static showDialog
 * builds the dialog, picks one of four modes and stores the tag, title, message, time value and
 * listener. initView binds the views, and refreshView then sets the button labels and colours and
 * shows either the message text or the attribute container. In new and modify modes,
 * loadAttributeView adds one input view per attribute, and saveValue later reads them back by the
 * same index, checks them and writes them into the tag. In the delete modes the ok button carries
 * the cancel label and the cancel button removes or confirms.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.attrView.AttrItemViewFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.ItemView;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

public class ImageTagDialog extends BaseDialog {

    /**
     * The mode decides both the labels set in refreshView and what each button does in onClick;
     * MODE_DELETE applies when no mode setter is called.
     */
    public static final int MODE_NEW = 0;
    public static final int MODE_DELETE = 1;
    public static final int MODE_MODIFY = 2;
    public static final int MODE_DELETE_ALL = 3;

    private int mode = MODE_DELETE;
    private TagEntity tag;
    /**
     * When true, the cancel button in delete and modify modes is labelled cancel and reports only
     * cancelClick instead of deleteClick; showHeightDialog sets it.
     */
    private boolean isSpecial;
    /**
     * Passed to AttrItemViewFactory for every attribute view; showDeleteDialog sets it to -1.
     */
    public long taken;
    /**
     * title and msg are shown only in MODE_DELETE_ALL, as the heading and the message text.
     */
    String title;
    String msg;
    private OnResultListener mListener;

    @BindView(R.id.iv_tag_icon)
    ImageView mTagIconIv;
    @BindView(R.id.tv_tag_name)
    TextView mTagNameTv;
    @BindView(R.id.tv_msg)
    TextView mMsgTv;
    @BindView(R.id.tv_cancel)
    TextView mCancelTv;
    @BindView(R.id.tv_ok)
    TextView mOkTv;
    @BindView(R.id.ll_container)
    LinearLayout mContainer;

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280),null);

        refreshView();
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_imagetag_detail;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * True selects MODE_MODIFY and false selects MODE_DELETE. showDialog passes whether the
     * attribute list is non-null, so a tag with an empty but non-null list still opens in modify
     * mode.
     */
    public void setMode(boolean isModify){
        mode = isModify ? MODE_MODIFY : MODE_DELETE;
    }

    public void setNewMode(){
        mode = MODE_NEW;
    }

    public void setDeleteAllMode(){
        mode = MODE_DELETE_ALL;
    }

    public void setData(TagEntity tag){
        this.tag = tag;
    }

    public void setTaken(long taken) {
        this.taken = taken;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setListener(OnResultListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onClick(View view){
        // Hides the soft keyboard for the clicked view's window before any result is reported or
        // the dialog closes.
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()){
            case R.id.tv_ok:{
                // The ok button saves in new and modify modes; in the delete modes it is labelled
                // cancel, so it reports cancelClick.
                switch (mode){
                    case MODE_NEW:{
                        // saveValue runs only when a listener is set; if it rejects a value, the
                        // dialog stays open so the entry can be corrected.
                        if(mListener != null && saveValue()){
                            mListener.saveClick(tag);
                            dismiss();
                        }

                        break;
                    }
                    case MODE_DELETE:
                    case MODE_DELETE_ALL: {
                        // dismiss is called only inside this check, so it runs only when a
                        // listener is set.
                        if(mListener != null){
                            mListener.cancelClick();
                            dismiss();
                        }
                        break;
                    }
                    case MODE_MODIFY:{
                        if(mListener != null && saveValue()){
                            mListener.modifyClick(tag);
                            dismiss();
                        }
                        break;
                    }
                }

                break;
            }
            // Whatever the mode, this branch ends in dismiss, whether or not a listener is set.
            case R.id.tv_cancel:{
                switch (mode){
                    case MODE_NEW:{
                        if(mListener != null){
                            mListener.cancelClick();
                        }
                        break;
                    }
                    case MODE_DELETE:
                    case MODE_MODIFY:
                    // Unless isSpecial, this button is labelled remove (or confirm in delete-all),
                    // so it reports deleteClick. The tag passed is null when the dialog was opened
                    // through showDeleteDialog.
                    case MODE_DELETE_ALL:{
                        if(mListener != null){
                            if(isSpecial)
                                mListener.cancelClick();
                            else
                                mListener.deleteClick(tag);
                        }
                        break;
                    }
                }
                dismiss();
                break;
            }
        }
    }

    private void refreshView() {
        if(tag != null) {
            // Uses relation_name when tag_name is null or empty; MODE_DELETE_ALL later replaces
            // this text with title.
            mTagNameTv.setText(TextUtils.isEmpty(tag.tag_name) ? tag.relation_name : tag.tag_name);
        }
        switch (mode){
            case MODE_NEW:{

                mCancelTv.setText(Global.getString(R.string.btn_cancel));
                mOkTv.setText(Global.getString(R.string.btn_save));
                mMsgTv.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
                loadAttributeView();

                break;
            }
            case MODE_DELETE:{

                // Same label rule as MODE_MODIFY: a special tag gets a grey cancel label, and any
                // other tag gets a red remove label.
                if(isSpecial){
                    mCancelTv.setText(Global.getString(R.string.btn_cancel));
                    mCancelTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                }else {
                    mCancelTv.setText(Global.getString(R.string.btn_remove));
                    mCancelTv.setTextColor(ResourceUtils.getColorResource(R.color.btn_red));
                }

                mOkTv.setText(Global.getString(R.string.btn_cancel));
                mOkTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));

                mMsgTv.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.GONE);

                break;
            }
            case MODE_DELETE_ALL:{

                // The tag name set above is replaced here, because delete-all can run with no tag.
                mTagNameTv.setText(title);
                mCancelTv.setText(Global.getString(R.string.btn_confirm));
                mCancelTv.setTextColor(ResourceUtils.getColorResource(R.color.btn_red));

                mOkTv.setText(Global.getString(R.string.btn_cancel));
                mOkTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));

                mMsgTv.setVisibility(View.VISIBLE);
                mMsgTv.setText(msg);
                mContainer.setVisibility(View.GONE);

                break;
            }
            case MODE_MODIFY:{

                if(isSpecial){
                    mCancelTv.setText(Global.getString(R.string.btn_cancel));
                    mCancelTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                }else {
                    mCancelTv.setText(Global.getString(R.string.btn_remove));
                    mCancelTv.setTextColor(ResourceUtils.getColorResource(R.color.btn_red));
                }

                mOkTv.setText(Global.getString(R.string.btn_save));

                mMsgTv.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
                loadAttributeView();

                break;
            }
        }
    }

    private void loadAttributeView(){
        // The tag is read without a null check, so it must be set before new or modify mode
        // renders.
        List<TagEntity.TagAttribute> attrs = tag.tag_field_info;
        if(attrs == null || attrs.size() == 0){
            return;
        }

        // Clearing first keeps exactly one child per attribute, in list order; saveValue relies on
        // this when it reads child i for attribute i.
        mContainer.removeAllViews();
        ItemView itemView;
        for (TagEntity.TagAttribute attr : attrs){
            itemView = AttrItemViewFactory.createItemView(getContext(), attr, taken);
            mContainer.addView(itemView);
        }
    }

    /**
     * Returns true at once when the tag has no attributes, so a tag without fields is passed on
     * unchanged.
     */
    private boolean saveValue(){
        List<TagEntity.TagAttribute> attrs = tag.tag_field_info;
        if(attrs == null || attrs.size() == 0){
            return true;
        }

        int size = attrs.size();
        // Values are rebuilt from scratch. All height and weight values are checked first, so a
        // rejected value returns before anything on the tag is cleared or written.
        TagEntity.TagAttribute attr;
        for (int i = 0; i < size; i++){
            attr = attrs.get(i);
            // Child i is the view that loadAttributeView created for attribute i.
            String value = ((ItemView) mContainer.getChildAt(i)).getValue();
            if(TagUtil.isHeightTag(attr.columns_name) || TagUtil.isWeightTag(attr.columns_name)) {
                // An empty entry counts as 0 and is rejected. For example, 175 passes, while 0 or
                // 501 shows the illegal-data toast and returns false.
                float hv = TextUtils.isEmpty(value) ? 0.0f : StringHelper.valueToFloat(value);
                if (hv > 500.0f || hv <= 0.0f) {
                    THToast.show(R.string.illegal_data);
                    return false;
                }
            }
        }
        // Values are added back in attribute order, so the tag's value list lines up with
        // tag_field_info.
        tag.clearValues();
        for (int i = 0; i < size; i++){
            attr = attrs.get(i);
            ItemView itemView = (ItemView) mContainer.getChildAt(i);
            String value = itemView.getValue();

            // Stores the raw text. Height gets the unit cm and weight gets kg; other attributes
            // keep the data_unit they already had.
            attr.columns_value = value;
            if(TagUtil.isHeightTag(attr.columns_name)){
                attr.data_unit = "cm";
            }else if(TagUtil.isWeightTag(attr.columns_name)){
                attr.data_unit = "kg";
            }
            tag.addValue(value);
        }
        return true;
    }

    /**
     * A class with empty methods, so a caller overrides only the callbacks it needs.
     */
    public static class OnResultListener{
        public void cancelClick(){}
        public void deleteClick(TagEntity tag){}
        public void saveClick(TagEntity tag){}
        public void modifyClick(TagEntity tag){}
    }

    /**
     * Opens in new mode when isNew; otherwise it opens in modify or delete mode, chosen from the
     * tag's attribute list, with isSpecial false.
     */
    public static void showDialog(FragmentManager fm, boolean isNew, TagEntity mTag, long taken, OnResultListener listener){
        showDialog(fm, isNew, false, false, mTag, taken, "", "", listener);
    }

    /**
     * Delete-all confirmation with no tag, taken set to -1 and the given heading and message.
     */
    public static void showDeleteDialog(FragmentManager fm, String title, String msg, OnResultListener listener){
        showDialog(fm, false, true, false, null, -1, title, msg, listener);
    }

    /**
     * Chooses the mode as the non-new path does, but sets isSpecial to true, so the cancel button
     * only cancels.
     */
    public static void showHeightDialog(FragmentManager fm, TagEntity mTag, long taken, OnResultListener listener) {
        showDialog(fm, false, false, true, mTag, taken, "", "", listener);
    }

    /**
     * When isNew and isDeleteAll are both false, mTag must be non-null, because its attribute list
     * decides between modify and delete.
     */
    public static void showDialog(FragmentManager fm, boolean isNew, boolean isDeleteAll, boolean isSpecial, TagEntity mTag, long taken, String title, String msg, OnResultListener listener){
        ImageTagDialog dialog = new ImageTagDialog();
        dialog.show(fm);
        if(isNew){
            dialog.setNewMode();
        }else if(isDeleteAll){
            dialog.setDeleteAllMode();
        }else {
            dialog.setMode(mTag.tag_field_info != null);
        }
        dialog.setSpecial(isSpecial);
        dialog.setData(mTag);
        dialog.setTaken(taken);
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setListener(listener);

    }

}
