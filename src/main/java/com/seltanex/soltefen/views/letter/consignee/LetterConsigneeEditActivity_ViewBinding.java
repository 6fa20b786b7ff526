/*
 * Butter Knife binding for the consignee screen. It looks up each view by id on the source view,
 * assigns it to the activity's fields, and routes clicks of six views to onClick through
 * debouncing listeners. The target and every clickable view are kept in fields, so unbind can
 * detach the listeners and null the references. The parent binding runs before these lookups and
 * is unbound after them.
 */
package com.seltanex.soltefen.views.letter.consignee;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LetterConsigneeEditActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

    /**
     * Holds the bound activity until unbind. Null afterwards means the bindings are cleared, and a
     * second unbind then throws IllegalStateException.
     */
    public LetterConsigneeEditActivity target40;

    @UiThread
    public LetterConsigneeEditActivity_ViewBinding(LetterConsigneeEditActivity target, View source) {
        super(target, source);

        target40 = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type. The quoted description is used in that error message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // A clickable view is first found untyped, so the same View can be cast into the field and
        // also kept for listener removal. Its description names both the field and the method.
        View view1 = Utils.findRequiredView(source, R.id.toggle_phone, "field 'togglePhone' and method 'onClick'");
        target.togglePhone = Utils.castView(view1, R.id.toggle_phone, "field 'togglePhone'", ImageView.class);
        view1View = view1;
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a quick double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutEditPhone = Utils.findRequiredView(source, R.id.layout_edit_phone, "field 'layoutEditPhone'");
        View view2 = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = Utils.castView(view2, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'tvPhoneCode'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.dividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
        View view3 = Utils.findRequiredView(source, R.id.toggle_mail, "field 'toggleMail' and method 'onClick'");
        target.toggleMail = Utils.castView(view3, R.id.toggle_mail, "field 'toggleMail'", ImageView.class);
        toggleMailView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_mail, "field 'tvMail' and method 'onClick'");
        target.tvMail = Utils.castView(view4, R.id.tv_mail, "field 'tvMail'", TextView.class);
        tvMailView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dividerMail = Utils.findRequiredView(source, R.id.divider_mail, "field 'dividerMail'");

        // close and save have no field in the activity, so the binding keeps the only references,
        // which are used to detach their listeners.
        View view5 = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        saveView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before the field is cleared, so a second call finds null and throws
        // instead of unbinding twice.
        LetterConsigneeEditActivity target = target40;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target40 = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.togglePhone = null;
        target.layoutEditPhone = null;
        target.tvPhone = null;
        target.tvPhoneCode = null;
        target.etPhone = null;
        target.dividerPhone = null;
        target.toggleMail = null;
        target.etMail = null;
        target.tvMail = null;
        target.dividerMail = null;

        // The activity's view fields were nulled above, so listeners can be removed only through
        // the View references stored in this binding.
        view1View.setOnClickListener(null);
        view1View = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        toggleMailView.setOnClickListener(null);
        toggleMailView = null;
        tvMailView.setOnClickListener(null);
        tvMailView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        // The parent binding is cleared last, after this class's own fields.
        super.unbind();
    }

    /**
     * These references exist only so unbind can detach click listeners.
     */
    public View view1View;
    public View tvPhoneView;
    public View toggleMailView;
    public View tvMailView;
    public View closeView;
    public View saveView;
}
