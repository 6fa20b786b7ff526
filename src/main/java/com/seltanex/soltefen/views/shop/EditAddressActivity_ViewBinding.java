// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EditAddressActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private EditAddressActivity target;

  private View view7f0a0c9c;

  private View view7f0a076f;

  private View view7f0a032b;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.prefecture, "field 'mPrefecture' and method 'onClick'");
    target.mPrefecture = Utils.castView(view, R.id.prefecture, "field 'mPrefecture'", TextView.class);
    view7f0a0c9c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = view;
    view7f0a076f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f0a032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
    target.mPrefecture = null;
    target.mAddress = null;
    target.mBtnDelete = null;

    view7f0a0c9c.setOnClickListener(null);
    view7f0a0c9c = null;
    view7f0a076f.setOnClickListener(null);
    view7f0a076f = null;
    view7f0a032b.setOnClickListener(null);
    view7f0a032b = null;

    super.unbind();
  }
}
