/*
 * Binds the views of a map fragment's layout to the fragment's fields and sends clicks on ten of
 * them to the fragment's single onClick method. The constructor first lets the base binding bind
 * its own views. It then looks up each view by id in source using required lookups, which fail at
 * bind time if an id is absent or has the wrong type. It keeps its own reference to each clickable
 * view so that unbind can remove the listeners after the fragment's fields are cleared. unbind may
 * run only once, and the base binding is cleared last.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.views.im.map.widget.THMapSwitcher;
import com.seltanex.soltefen.views.im.views.attack.MapAttackView;
import com.seltanex.soltefen.views.im.views.map.skin.MapSkinSelectView;
import com.seltanex.soltefen.views.im.widget.MapUploadTipView;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.widgets.MapLoadingView;

public class Pig2019MapFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Non-null while bound. unbind nulls it and uses the null as its "already cleared" check.
   */
  private Pig2019MapFragment target;

  /**
   * These ten fields hold the views that got click listeners. They are kept apart from the
   * fragment's fields because unbind nulls those first and still has to reach each view to remove
   * its listener.
   */
  private View fabUploadView;
  private View vMapUploadTipView;
  private View vMapUploadingView;
  private View layoutMapSkinView;
  private View imgInviteView;
  private View btnAddDeviceView;
  private View btnScale2View;
  private View btnChatView;
  private View btnQuitSingleView;
  private View layoutMapScaleView;

  /**
   * The base class binds its views from the same source before this class fills in the fragment's
   * own fields.
   */
  public Pig2019MapFragment_ViewBinding(final Pig2019MapFragment target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text only names the binding in the error message thrown when the view is missing
    // or has the wrong type.
    target.glStatus = Utils.findRequiredViewAsType(source, R.id.pig_2019_map_member_bar_gl, "field 'glStatus'", Guideline.class);
    target.layoutNoPermissionBg = Utils.findRequiredViewAsType(source, R.id.layout_on_location_permission_bg, "field 'layoutNoPermissionBg'", ConstraintLayout.class);
    target.layoutNoPermissionGuide = Utils.findRequiredViewAsType(source, R.id.layout_on_location_permission_guide, "field 'layoutNoPermissionGuide'", ConstraintLayout.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", FrameLayout.class);
    target.mapSwitcher = Utils.findRequiredViewAsType(source, R.id.mapSwitcher, "field 'mapSwitcher'", THMapSwitcher.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.pig_2019_map_member_bar, "field 'rvMember'", RecyclerView.class);
    target.tvAlbumModeTip = Utils.findRequiredView(source, R.id.tvAlbumModeTip, "field 'tvAlbumModeTip'");
    // Temporary variable reused for each clickable view: it is stored in the fragment, kept for
    // unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fabUpload, "field 'fabUpload' and method 'onClick'");
    target.fabUpload = view;
    fabUploadView = view;
    // Debouncing listener: a click that arrives before the previous one's reset has run is
    // dropped, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view sends clicks to this same method, so the fragment must tell them
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vMapUploadTip, "field 'vMapUploadTip' and method 'onClick'");
    // The view is cast to its real type only for the fragment field; the untyped reference is kept
    // for the listener and for unbind.
    target.vMapUploadTip = Utils.castView(view, R.id.vMapUploadTip, "field 'vMapUploadTip'", MapUploadTipView.class);
    vMapUploadTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vMapUploading, "field 'vMapUploading' and method 'onClick'");
    target.vMapUploading = Utils.castView(view, R.id.vMapUploading, "field 'vMapUploading'", NotificationHintView.class);
    vMapUploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.badgeUpload = Utils.findRequiredView(source, R.id.badgeUpload, "field 'badgeUpload'");
    target.layoutAdd = Utils.findRequiredView(source, R.id.layoutAdd, "field 'layoutAdd'");
    view = Utils.findRequiredView(source, R.id.layoutMapSkin, "field 'layoutMapSkin' and method 'onClick'");
    target.layoutMapSkin = view;
    layoutMapSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_invite, "field 'imgInvite' and method 'onClick'");
    target.imgInvite = view;
    imgInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddDevice, "field 'btnAddDevice' and method 'onClick'");
    target.btnAddDevice = view;
    btnAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgAddDevice = Utils.findRequiredViewAsType(source, R.id.imgAddDevice, "field 'imgAddDevice'", ImageView.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tvAddDevice, "field 'tvAddDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnScale2, "field 'btnScale2' and method 'onClick'");
    target.btnScale2 = view;
    btnScale2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChat, "field 'btnChat' and method 'onClick'");
    target.btnChat = view;
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBiuGuide = Utils.findRequiredViewAsType(source, R.id.tv_biu_guide, "field 'tvBiuGuide'", TextView.class);
    target.vMapAttack = Utils.findRequiredViewAsType(source, R.id.vMapAttack, "field 'vMapAttack'", MapAttackView.class);
    target.mapSkinSelectView = Utils.findRequiredViewAsType(source, R.id.mapSkinSelectView, "field 'mapSkinSelectView'", MapSkinSelectView.class);
    view = Utils.findRequiredView(source, R.id.btnQuitSingle, "field 'btnQuitSingle' and method 'onClick'");
    target.btnQuitSingle = view;
    btnQuitSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoEmptyView = Utils.findRequiredView(source, R.id.pig_2019_map_empty_view, "field 'photoEmptyView'");
    target.tvMapEmpty = Utils.findRequiredViewAsType(source, R.id.tvMapEmpty, "field 'tvMapEmpty'", TextView.class);
    target.vMapLoading = Utils.findRequiredViewAsType(source, R.id.pig_2019_map_loading_view, "field 'vMapLoading'", MapLoadingView.class);
    target.tvPoiList = Utils.findRequiredViewAsType(source, R.id.tvPoiList, "field 'tvPoiList'", TextView.class);
    // layoutMapScale has a click binding but no fragment field, so only the listener reference is
    // kept here.
    view = Utils.findRequiredView(source, R.id.layoutMapScale, "method 'onClick'");
    layoutMapScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and listeners so the fragment holds no views after
   * they are gone.
   */
  @Override
  public void unbind() {
    Pig2019MapFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glStatus = null;
    target.layoutNoPermissionBg = null;
    target.layoutNoPermissionGuide = null;
    target.mapContainer = null;
    target.mapSwitcher = null;
    target.rvMember = null;
    target.tvAlbumModeTip = null;
    target.fabUpload = null;
    target.vMapUploadTip = null;
    target.vMapUploading = null;
    target.badgeUpload = null;
    target.layoutAdd = null;
    target.layoutMapSkin = null;
    target.imgInvite = null;
    target.btnAddDevice = null;
    target.imgAddDevice = null;
    target.tvAddDevice = null;
    target.btnScale2 = null;
    target.btnChat = null;
    target.tvBiuGuide = null;
    target.vMapAttack = null;
    target.mapSkinSelectView = null;
    target.btnQuitSingle = null;
    target.photoEmptyView = null;
    target.tvMapEmpty = null;
    target.vMapLoading = null;
    target.tvPoiList = null;

    // The listeners are removed through this class's own references, because the fragment fields
    // pointing to the same views were nulled above.
    fabUploadView.setOnClickListener(null);
    fabUploadView = null;
    vMapUploadTipView.setOnClickListener(null);
    vMapUploadTipView = null;
    vMapUploadingView.setOnClickListener(null);
    vMapUploadingView = null;
    layoutMapSkinView.setOnClickListener(null);
    layoutMapSkinView = null;
    imgInviteView.setOnClickListener(null);
    imgInviteView = null;
    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
    btnScale2View.setOnClickListener(null);
    btnScale2View = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnQuitSingleView.setOnClickListener(null);
    btnQuitSingleView = null;
    layoutMapScaleView.setOnClickListener(null);
    layoutMapScaleView = null;

    // The base class's bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
