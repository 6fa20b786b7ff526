package payment;

import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

import app.purchase.PurchaseListener;

/**
 * A {@link PurchaseListener} for screens that start the Google Play billing manager: told of a
 * completed purchase (babyId, the price model, no extras) and of the manager being done (its
 * restore pass finished), after which the screen may release it.
 */
public interface PurchaseCallback extends PurchaseListener {

    void onSuccess(long babyId, Object result, Object[] extras);

    void onDismiss();

    @Override
    default void onPurchaseCompleted(long babyId, VideoPriceModel model) {
        onSuccess(babyId, model, new Object[0]);
    }

    @Override
    default void onRestoreFinished() {
        onDismiss();
    }
}
