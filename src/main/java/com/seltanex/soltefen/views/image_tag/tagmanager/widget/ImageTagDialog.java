/*
 * Dialog fragment that shows one tag, or a plain message, in one of four modes held in mode. Mode
 * 0 builds an attribute form for creating a tag, 1 shows a plain tag with the message area, 2
 * shows the tag's attribute form for editing, and 3 shows a title and a message. The static show
 * methods create the dialog, call showDialog, then store mode, entity, id, texts and listener;
 * onViewInflated calls refreshViews, which reads these fields to set button texts, colors and
 * which area is visible. onClick maps the two buttons to listener callbacks by mode, checking and
 * writing form values into the TagEntity before onCreate or onSubmit.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.dialog.ToastUtils;
import app.support.BaseDialogFragment;
import app.tag.search.TagHelper;
import app.tagview.ItemViewFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.ItemView;
import com.raldevio.shop.R;

import java.util.List;

/**
 * 一个复合的对话框：四种模式
 * <p>
 * - 只有名字，文字（可取消）
 * - 只有名字，动态属性表单（可取消）
 * - 创建标签表单
 * - 显示文字消息（持有标签只供外界使用）
 */

public class ImageTagDialog extends BaseDialogFragment {

    @BindView(R.id.image_tag_icon)
    ImageView mTagIconIv;
    @BindView(R.id.tag_name)
    TextView mTagNameTv;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.ok)
    TextView mOkTv;
    @BindView(R.id.message)
    TextView mMsgTv;
    @BindView(R.id.attributes)
    LinearLayout mContainer;

    public TagEntity tagEntity;

    /**
     * Every callback has an empty default, so a subclass overrides only the ones it uses.
     */
    public abstract static class OnTagDialogListener {
        public void onCreate(TagEntity tagEntity) {

        }

        public void onRemove(TagEntity tagEntity) {

        }

        public void onSubmit(TagEntity tagEntity) {

        }

        public void onPrimary() {

        }
    }

    public OnTagDialogListener listener;
    // 0: create, 1: plain tag, 2: tag with attributes, 3: message
    public int mode = 1;
    /**
     * When true, the cancel button in modes 1 and 2 reads Confirm, and in modes 1 to 3 it calls
     * onPrimary instead of onRemove.
     */
    public boolean confirmOnly;
    /**
     * Passed to ItemViewFactory for each attribute view; showMessage sets it to -1.
     */
    public long entityId;
    public String dialogTitle;
    public String message;

    // 展示表单（可修改删除）
    public static void showEdit(FragmentManager fm, boolean isBaby, TagEntity tagEntity, long entityId, OnTagDialogListener listener) {
        showInternal(fm, isBaby, false, false, tagEntity, entityId, "", "", listener);
    }

    // 只有确认的模式（取消键改为确认）
    public static void showReadOnly(FragmentManager fm, TagEntity tagEntity, long entityId, OnTagDialogListener listener) {
        showInternal(fm, false, false, true, tagEntity, entityId, "", "", listener);
    }

    // 展示消息
    public static void showMessage(FragmentManager fm, String title, String message, OnTagDialogListener listener) {
        // Passes a null entity and an entityId of -1. refreshViews skips the name when the entity
        // is null, and mode 3 takes the title from dialogTitle.
        showInternal(fm, false, true, false, null, -1, title, message, listener);
    }

    // 内部展示
    public static void showInternal(FragmentManager fm, boolean isBaby, boolean showMessage, boolean onlyPrimary, TagEntity tagEntity, long entityId, String title, String message, OnTagDialogListener listener) {
        ImageTagDialog dialog = new ImageTagDialog();
        dialog.showDialog(fm);
        if (isBaby) {
            dialog.setModeCreate();
        } else {
            if (showMessage) {
                dialog.setModeMessage();
            } else {
                dialog.setModeForm(tagEntity.tag_field_info != null);
            }
        }
        dialog.setConfirmOnly(onlyPrimary);
        dialog.setTagEntity(tagEntity);
        dialog.setEntityId(entityId);
        dialog.setDialogTitle(title);
        dialog.setMessage(message);
        dialog.setListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_img_tag;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);

        int maxWidth = DensityUtils.dpToPx(280);
        setSize(maxWidth, null);
        refreshViews();
    }

    private void refreshViews() {
        if (tagEntity != null) {
            // Falls back to relation_name when tag_name is empty; in mode 3 the text is replaced
            // by dialogTitle below.
            String name = TextUtils.isEmpty(tagEntity.tag_name) ? tagEntity.relation_name : tagEntity.tag_name;
            mTagNameTv.setText(name);
        }
        switch (mode) {
            // In create mode the left button reads Confirm and the right button reads Save;
            // onClick maps the left one to onPrimary.
            case 0:
                // a baby
                mCancelTv.setText(Global.getStringResource(R.string.confirm));
                mOkTv.setText(Global.getStringResource(R.string.save));
                mMsgTv.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
                buildAttributeViews();
                break;
            case 1:
                // normal tag
                if (confirmOnly) {
                    mCancelTv.setText(Global.getStringResource(R.string.confirm));
                    mCancelTv.setTextColor(ResourceUtils.getColor(R.color.black2));
                } else {
                    mCancelTv.setText(Global.getStringResource(R.string.delete));
                    mCancelTv.setTextColor(ResourceUtils.getColor(R.color.btn_red));
                }
                mOkTv.setText(Global.getStringResource(R.string.confirm));
                mOkTv.setTextColor(ResourceUtils.getColor(R.color.black2));
                mMsgTv.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.GONE);
                break;
            case 2:// normal tag with attributes
                if (confirmOnly) {
                    mCancelTv.setText(Global.getStringResource(R.string.confirm));
                    mCancelTv.setTextColor(ResourceUtils.getColor(R.color.black2));
                } else {
                    mCancelTv.setText(Global.getStringResource(R.string.delete));
                    mCancelTv.setTextColor(ResourceUtils.getColor(R.color.btn_red));
                }
                mOkTv.setText(Global.getStringResource(R.string.save));
                mMsgTv.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
                buildAttributeViews();
                break;
            case 3:// message mode tag
                mTagNameTv.setText(dialogTitle);
                mCancelTv.setText(Global.getStringResource(R.string.no));
                mCancelTv.setTextColor(ResourceUtils.getColor(R.color.btn_red));
                mOkTv.setText(Global.getStringResource(R.string.confirm));
                mOkTv.setTextColor(ResourceUtils.getColor(R.color.black2));
                mMsgTv.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.GONE);
                mMsgTv.setText(message);
                break;
        }
    }

    /**
     * Removes the old children first, so repeated calls do not stack rows, then adds one ItemView
     * per attribute in list order. collectAttributeValues relies on this order, reading child i as
     * the value of attribute i. A null or empty list returns early and keeps any existing
     * children.
     */
    public final void buildAttributeViews() {
        List<TagEntity.TagAttribute> attributes = tagEntity.tag_field_info;
        if (attributes == null || attributes.size() == 0) {
            return;
        }
        mContainer.removeAllViews();
        for (TagEntity.TagAttribute attr : attributes) {
            ItemView view = ItemViewFactory.createItemView(getContext(), attr, entityId);
            mContainer.addView(view);
        }
    }

    /**
     * Height and weight must parse into (0, 500]; an empty value counts as 0 and fails. For
     * example, "500" passes, while "500.1" and "0" fail. All values are checked first, so on a
     * failure nothing on the tag has been cleared or written.
     */
    public final boolean collectAttributeValues() {
        List<TagEntity.TagAttribute> attributes = tagEntity.tag_field_info;
        if (attributes == null || attributes.size() == 0) {
            return true;
        }
        int count = attributes.size();
        for (int i = 0; i < count; i++) {
            TagEntity.TagAttribute attr = attributes.get(i);
            // Child i must be the ItemView built for attribute i, since the cast and the index
            // depend on buildAttributeViews' order.
            String value = ((ItemView) mContainer.getChildAt(i)).getValue();
            if (TagHelper.isHeightName(attr.columns_name) || TagHelper.isWeightName(attr.columns_name)) {
                // Empty text becomes 0, so an empty height or weight always fails the range check
                // below.
                float f = TextUtils.isEmpty(value) ? 0.0f : StringFormatUtils.toFloatSafe(value);
                if (f > 500f || f <= 0.0f) {
                    ToastUtils.showToastRes(R.string.exception_height_error);
                    return false;
                }
            }
        }
        // Reached only after every height and weight value has passed. clearValues runs before the
        // loop adds one value per attribute in list order.
        tagEntity.clearValues();
        for (int i = 0; i < count; i++) {
            TagEntity.TagAttribute attr = attributes.get(i);
            ItemView view = (ItemView) mContainer.getChildAt(i);
            String value = view.getValue();
            attr.columns_value = value;
            // Units are fixed: cm for height names and kg for weight names. Other attributes keep
            // their data_unit unchanged.
            if (TagHelper.isHeightName(attr.columns_name)) {
                attr.data_unit = "cm";
            } else if (TagHelper.isWeightName(attr.columns_name)) {
                attr.data_unit = "kg";
            }
            // need to record the values selected by user
            tagEntity.addValue(value);
        }
        return true;
    }

    public void setTagEntity(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }

    public void setModeMessage() {
        this.mode = 3;
    }

    public void setListener(OnTagDialogListener listener) {
        this.listener = listener;
    }

    public void setModeForm(boolean dynamicForm) {
        this.mode = dynamicForm ? 2 : 1;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModeCreate() {
        this.mode = 0;
    }

    public void setConfirmOnly(boolean confirmOnly) {
        this.confirmOnly = confirmOnly;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onClick(View view) {
        // The keyboard is hidden before any branch, so it closes even when a failed check keeps
        // the dialog open.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        int id = view.getId();
        // On OK the dialog closes only if a listener exists and, in modes 0 and 2,
        // collectAttributeValues passes. A failed check shows a toast and keeps the dialog open
        // with the user's input.
        if (id == R.id.ok) {
            switch (mode) {
                case 2:
                    // The listener is checked first, so with no listener the values are neither
                    // checked nor written back.
                    if (listener != null && collectAttributeValues()) {
                        listener.onSubmit(tagEntity);
                        dismiss();
                    }
                    break;
                case 3: // primary
                case 1: // primary
                    if (listener != null) {
                        listener.onPrimary();
                        dismiss();
                    }
                    break;
                case 0: // create
                    if (listener != null && collectAttributeValues()) {
                        listener.onCreate(tagEntity);
                        dismiss();
                    }
                    break;
            }
        } else if (id == R.id.cancel) {
            // Cancel always closes the dialog. In mode 0 or in confirm-only mode it first calls
            // onPrimary; otherwise it calls onRemove with the entity.
            switch (mode) {
                case 1:
                case 2:
                case 3:
                    if (listener != null) {
                        if (confirmOnly) {
                            listener.onPrimary();
                        } else {
                            listener.onRemove(tagEntity);
                        }
                    }
                    break;
                case 0:
                    if (listener != null) {
                        listener.onPrimary();
                    }
                    break;
            }
            dismiss();
        }
    }

}
