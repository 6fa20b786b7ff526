package app.purchase;

import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

/**
 * Told by the Google Play billing manager when a purchase was completed and credited to a baby,
 * and when restoring earlier purchases has finished.
 */
public interface PurchaseListener {

    void onPurchaseCompleted(long babyId, VideoPriceModel model);

    void onRestoreFinished();
}
