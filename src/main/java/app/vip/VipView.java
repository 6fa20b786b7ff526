package app.vip;

import app.support.PresenterView;

/**
 * Screen of the VIP purchase flow, as seen by its presenter and by the Google Play billing
 * manager: it shows and hides the loading state around a purchase.
 */
public interface VipView extends PresenterView {

    void showLoading();

    void hideProgressDialog();
}
