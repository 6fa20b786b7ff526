/*
 * Binds the loading layout by inflating it straight into a caller-supplied parent, which then
 * serves as the binding's root. All six bound views are ViewStubs, so bind only checks that the
 * placeholders exist; nothing they point to is inflated here. After ViewStub.inflate a stub
 * removes itself from the hierarchy, so its field then refers to a detached stub, and a second
 * inflate on it throws.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LoadingBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind; it is never cast.
   */
  @NonNull
  private final View rootView;

  /**
   * The lookup runs before any stub is inflated, so this and the other stub fields refer to the
   * placeholders; the view a stub produces comes back from ViewStub.inflate, not from this
   * binding.
   */
  @NonNull
  public final ViewStub loadingGuideVS;

  @NonNull
  public final ViewStub loadingSplashVS;

  @NonNull
  public final ViewStub pigAdSplashVS;

  @NonNull
  public final ViewStub pigLoadingSplashBirthdayVS;

  @NonNull
  public final ViewStub pigLoadingSplashVS;

  @NonNull
  public final ViewStub setPwdLayoutVs;

  private LoadingBinding(@NonNull View rootView, @NonNull ViewStub loadingGuideVS,
      @NonNull ViewStub loadingSplashVS, @NonNull ViewStub pigAdSplashVS,
      @NonNull ViewStub pigLoadingSplashBirthdayVS, @NonNull ViewStub pigLoadingSplashVS,
      @NonNull ViewStub setPwdLayoutVs) {
    this.rootView = rootView;
    this.loadingGuideVS = loadingGuideVS;
    this.loadingSplashVS = loadingSplashVS;
    this.pigAdSplashVS = pigAdSplashVS;
    this.pigLoadingSplashBirthdayVS = pigLoadingSplashBirthdayVS;
    this.pigLoadingSplashVS = pigLoadingSplashVS;
    this.setPwdLayoutVs = setPwdLayoutVs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this explicit check a null parent would reach LayoutInflater, because @NonNull is
    // not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflate places the stubs under parent, which is why parent, not the inflate
    // result, is bound next.
    inflater.inflate(R.layout.loading, parent);
    // If parent already holds a view with one of these ids, the lookup can return that one instead
    // of the new stub.
    return bind(parent);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order below; the first stub not found ends the block and its id
    // is reported.
    missingId: {
      id = R.id.loading_guide_VS;
      ViewStub loadingGuideVS = ViewBindings.findChildViewById(rootView, id);
      if (loadingGuideVS == null) {
        break missingId;
      }

      id = R.id.loading_splash_VS;
      ViewStub loadingSplashVS = ViewBindings.findChildViewById(rootView, id);
      if (loadingSplashVS == null) {
        break missingId;
      }

      id = R.id.pig_ad_splash_VS;
      ViewStub pigAdSplashVS = ViewBindings.findChildViewById(rootView, id);
      if (pigAdSplashVS == null) {
        break missingId;
      }

      id = R.id.pig_loading_splash_birthday_VS;
      ViewStub pigLoadingSplashBirthdayVS = ViewBindings.findChildViewById(rootView, id);
      if (pigLoadingSplashBirthdayVS == null) {
        break missingId;
      }

      id = R.id.pig_loading_splash_VS;
      ViewStub pigLoadingSplashVS = ViewBindings.findChildViewById(rootView, id);
      if (pigLoadingSplashVS == null) {
        break missingId;
      }

      id = R.id.set_pwd_layout_vs;
      ViewStub setPwdLayoutVs = ViewBindings.findChildViewById(rootView, id);
      if (setPwdLayoutVs == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any container holding all six stubs is accepted.
      return new LoadingBinding(rootView, loadingGuideVS, loadingSplashVS, pigAdSplashVS,
          pigLoadingSplashBirthdayVS, pigLoadingSplashVS, setPwdLayoutVs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
