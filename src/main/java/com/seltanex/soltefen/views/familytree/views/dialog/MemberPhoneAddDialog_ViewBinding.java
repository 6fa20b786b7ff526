/*
 * Wires MemberPhoneAddDialog's layout to its fields and click handlers, and undoes that on unbind.
 * The constructor lets the base class bind first, then finds each required view by id, casts it to
 * the field's type, and stores the clickable ones so their listeners can be cleared later. unbind
 * may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.views.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

import binding.ClickListener;
import binding.ViewFinder;

public class MemberPhoneAddDialog_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    public MemberPhoneAddDialog target;

    public View phoneCodeView;
    public View phoneBtnView;
    public View closeView;

    @UiThread
    public MemberPhoneAddDialog_ViewBinding(final MemberPhoneAddDialog target, View source) {
        super(target, source);

        this.target = target;

        target.inputDialog = ViewFinder.findRequiredViewAsType(source, R.id.dialog, "field 'inputDialog'", ViewGroup.class);
        View view;
        // The description names both the field and the method, for the error raised if the view is
        // missing from the layout.
        view = ViewFinder.findRequiredView(source, R.id.phoneCodeTV, "field 'phoneCodeTV' and method 'clickPhoneCode'");
        target.phoneCodeTV = ViewFinder.castView(view, R.id.phoneCodeTV, "field 'phoneCodeTV'", TextView.class);
        this.phoneCodeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoneCode(p0);
            }
        });

        target.phoneET = ViewFinder.findRequiredViewAsType(source, R.id.phoneET, "field 'phoneET'", EditText.class);
        view = ViewFinder.findRequiredView(source, R.id.phoneBtn, "field 'phoneBtn' and method 'saveAndCall'");
        target.phoneBtn = ViewFinder.castView(view, R.id.phoneBtn, "field 'phoneBtn'", TextView.class);
        this.phoneBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveAndCall(p0);
            }
        });

        // The close view drives only a method, so it is kept here but not assigned to any field on
        // the target.
        view = ViewFinder.findRequiredView(source, R.id.close, "method 'close'");
        this.closeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });

    }

    @Override
    public void unbind() {
        MemberPhoneAddDialog target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first is what makes a repeated unbind throw; then the view fields and
        // stored listeners are released before the base class unbinds its own views.
        this.target = null;
        target.inputDialog = null;
        target.phoneCodeTV = null;
        target.phoneET = null;
        target.phoneBtn = null;

        this.phoneCodeView.setOnClickListener(null);
        this.phoneCodeView = null;
        this.phoneBtnView.setOnClickListener(null);
        this.phoneBtnView = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;

        super.unbind();
    }
}
