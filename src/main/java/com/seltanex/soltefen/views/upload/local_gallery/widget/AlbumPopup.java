/*
 * Shows a list of media albums in a drop-down popup below an anchor view. The constructor inflates
 * the popup layout and gives it a vertical list once. show then attaches the caller's adapter,
 * sends album clicks and dismissal to one callback, sizes the popup to the number of rows and
 * opens it.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarex.LocalAlbumAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.soltefen.lego.entity.MediaAlbum;

public class AlbumPopup {

    public final PopupWindow popupWindow;
    public final RecyclerView recyclerView;

    public AlbumPopup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_album_list_popup, null, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popupWindow = new PopupWindow(view);
        // Width is fixed at 170dp here. Height is set later in show, because it depends on the
        // adapter's item count.
        popupWindow.setWidth(DensityUtils.dpToPx(170));
    }

    public void dismiss() {
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    public void show(LocalAlbumAdapter adapter, View anchorView, AlbumPopupCallback callback) {
        if (adapter == null) {
            return;
        }
        adapter.setOnAlbumClickListener(callback);
        recyclerView.setAdapter(adapter);
        int itemCount = adapter.getItemCount();
        // At most six rows are sized for, so longer album lists scroll inside the popup.
        if (itemCount > 6) {
            itemCount = 6;
        }
        // Each row counts as 48dp, plus 8dp of extra space. For example, 10 albums are capped to
        // 6, giving 288dp + 8dp = 296dp.
        popupWindow.setHeight(DensityUtils.dpToPx(itemCount * 48) + DensityUtils.dpToPx(8));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On older platform versions a PopupWindow only reacts to outside touches when it has a
        // background, so an empty BitmapDrawable is set together with outside-touchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor((v, event) -> consumeTouch(v, event));
        popupWindow.setOnDismissListener(() -> notifyDismiss(callback));
        // Subtracting the anchor's left edge moves the popup back to the left edge of the anchor's
        // parent, then 20dp to the right.
        int xOffset = -anchorView.getLeft() + DensityUtils.dpToPx(20);
        int yOffset = DensityUtils.dpToPx(6);
        popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
    }

    /**
     * Returning false lets the popup handle every touch normally instead of consuming it here.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return false;
    }

    public static void notifyDismiss(AlbumPopupCallback callback) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public interface AlbumPopupCallback {

        void onDismiss();

        void onAlbumClick(MediaAlbum album);
    }
}
