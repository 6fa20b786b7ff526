package app.pricing;

import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

/**
 * Text describing a purchased product for the purchase result messages: the baby it was bought
 * for, the product id and its displayed price.
 */
public final class PriceModelFormatter {

    private PriceModelFormatter() {
    }

    /** e.g. "123 vip_12_month US$49.99"; "" for no model. */
    public static String format(VideoPriceModel model) {
        if (model == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        text.append(model.babyId);
        if (model.mSku != null) {
            text.append(' ').append(model.mSku);
        }
        String price = model.getDisplayPrice();
        if (price != null && !price.isEmpty()) {
            text.append(' ').append(price);
        }
        return text.toString();
    }
}
