// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ProductDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ProductDetailActivity target;

  private View view7f0a02cf;

  private View view7f0a02b8;

  private View view7f0a0e08;

  private View view7f0a06ff;

  private View view7f0a178a;

  private View view7f0a06e1;

  private View view7f0a1573;

  private View view7f0a15b6;

  private View view7f0a1552;

  private View view7f0a1506;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = view;
    view7f0a02cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = view;
    view7f0a02b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart, "field 'mBtnShoppingCart' and method 'onClick'");
    target.mBtnShoppingCart = view;
    view7f0a0e08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTip, "field 'btnTip' and method 'onClick'");
    target.btnTip = Utils.castView(view, R.id.btnTip, "field 'btnTip'", TextView.class);
    view7f0a06ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make, "field 'make' and method 'onClick'");
    target.make = Utils.castView(view, R.id.make, "field 'make'", TextView.class);
    view7f0a178a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutButton = Utils.findRequiredView(source, R.id.layoutButton, "field 'layoutButton'");
    target.layoutServerBar = Utils.findRequiredViewAsType(source, R.id.layoutServerBar, "field 'layoutServerBar'", RelativeLayout.class);
    target.tvServerMsg = Utils.findRequiredViewAsType(source, R.id.tvServerMsg, "field 'tvServerMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnServer, "field 'btnServer' and method 'onClick'");
    target.btnServer = Utils.castView(view, R.id.btnServer, "field 'btnServer'", FrameLayout.class);
    view7f0a06e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutOrder, "method 'onClick'");
    view7f0a1573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTicket, "method 'onClick'");
    view7f0a15b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHelp, "method 'onClick'");
    view7f0a1552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBookshelf, "method 'onClick'");
    view7f0a1506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnBuy = null;
    target.mBtnAdd = null;
    target.mBtnShoppingCart = null;
    target.btnTip = null;
    target.make = null;
    target.layoutButton = null;
    target.layoutServerBar = null;
    target.tvServerMsg = null;
    target.btnServer = null;

    view7f0a02cf.setOnClickListener(null);
    view7f0a02cf = null;
    view7f0a02b8.setOnClickListener(null);
    view7f0a02b8 = null;
    view7f0a0e08.setOnClickListener(null);
    view7f0a0e08 = null;
    view7f0a06ff.setOnClickListener(null);
    view7f0a06ff = null;
    view7f0a178a.setOnClickListener(null);
    view7f0a178a = null;
    view7f0a06e1.setOnClickListener(null);
    view7f0a06e1 = null;
    view7f0a1573.setOnClickListener(null);
    view7f0a1573 = null;
    view7f0a15b6.setOnClickListener(null);
    view7f0a15b6 = null;
    view7f0a1552.setOnClickListener(null);
    view7f0a1552 = null;
    view7f0a1506.setOnClickListener(null);
    view7f0a1506 = null;

    super.unbind();
  }
}
