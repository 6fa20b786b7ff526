/*
 * Lists sticker colour swatches, each drawn as an outer ring and an inner filled disc, and shows a
 * check on the one matching selectedColor. Colours are compared in lower case, so upper- and
 * lower-case hex strings match. A tap applies the colour to the attached BBStickerView and redraws
 * every row; attachStickerView sets the selection from the view's current colour.
 */
package app.beauty.editor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor;
import com.seltanex.soltefen.views.camera.sticker.BBStickerView;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

public class StickerColorAdapter extends CommonAdapter<StickerColor, BaseViewHolder> {

    public BBStickerView stickerView;

    /**
     * Lower-case colour string, or null. It starts as the first item's colour, so a new list opens
     * with the first swatch checked.
     */
    public String selectedColor;

    public StickerColorAdapter(List<StickerColor> items) {
        super(R.layout.layout_sticker_color_sel, items);

        if (items != null && !items.isEmpty()) {
            String color = items.get(0).getColor();
            selectedColor = TextUtils.isEmpty(color) ? null : color.toLowerCase();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, StickerColor item) {
        bindColor(holder, item);
    }

    public void bindColor(BaseViewHolder holder, StickerColor item) {
        String color = item.getColor();
        if (!TextUtils.isEmpty(color)) {
            color = color.toLowerCase();
        }

        // TextUtils.equals treats two nulls as equal, so an item with an empty colour matches a
        // null selection.
        holder.setVisible(R.id.imgColorCheckOut, TextUtils.equals(selectedColor, color));

        DrawableCreator.Builder outCreator = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(20));

        // black would vanish on the dark background, so it gets a grey ring instead
        if ("#000".equals(color) || "#000000".equals(color)) {
            outCreator.setStrokeWidth(DensityUtils.dpToPx(2))
                    .setStrokeColor(Global.getColorResource(R.color.text_white_9B));
        } else {
            // Other colours use the swatch colour itself for the ring, so the string must be one
            // Color.parseColor accepts.
            outCreator.setStrokeWidth(DensityUtils.dpToPx(2))
                    .setStrokeColor(Color.parseColor(color));
        }

        holder.setImageDrawable(R.id.imgColorCheckOut, outCreator.build());

        // Color.parseColor takes only six or eight hex digits, so the short "#000" is mapped to
        // Color.BLACK; "#000000" parses normally.
        DrawableCreator.Builder innerCreator = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(16))
                .setSolidColor("#000".equals(color) ? Color.BLACK : Color.parseColor(color));

        // A black disc gets a white ring inside the grey outer one.
        if ("#000".equals(color) || "#000000".equals(color)) {
            innerCreator.setStrokeWidth(DensityUtils.dpToPx(2))
                    .setStrokeColor(Global.getColorResource(R.color.text_white));
        }

        holder.setImageDrawable(R.id.imgColorCheckInner, innerCreator.build());

        holder.itemView.setOnClickListener(v -> onColorClick(item, v));
    }

    private void onColorClick(StickerColor item, View v) {
        // Taps do nothing until a sticker view is attached.
        if (stickerView == null) return;

        selectedColor = item.getColor();
        if (!TextUtils.isEmpty(selectedColor)) {
            selectedColor = selectedColor.toLowerCase();
        }

        stickerView.refreshColor(item);

        notifyDataSetChanged();
    }

    /**
     * Recycles and drops the view; later taps are ignored until attachStickerView is called again.
     */
    public void releaseStickerView() {
        if (this.stickerView != null) {
            this.stickerView.recycle();
            this.stickerView = null;
        }
    }

    public void attachStickerView(BBStickerView stickerView) {
        if (stickerView != this.stickerView) {
            // A different view resets the selection to the first swatch; the view's own colour,
            // when present, then overrides it. The argument must be non-null, since it is used
            // right after.
            if (stickerView != this.stickerView && mData != null && !mData.isEmpty()) {
                String color = mData.get(0).getColor();
                selectedColor = TextUtils.isEmpty(color) ? null : color.toLowerCase();
            }
        }

        this.stickerView = stickerView;

        if (this.stickerView.getColor() != null) {
            String color = this.stickerView.getColor().getColor();
            selectedColor = TextUtils.isEmpty(color) ? null : color.toLowerCase();
        }

        notifyDataSetChanged();
    }
}
