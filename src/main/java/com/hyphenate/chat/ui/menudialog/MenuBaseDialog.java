/*
 * Shows a cancellable, transparent dialog that lists rows vertically: one MenuBaseView per
 * MenuBaseItem, with thin dividers between them. The constructor inflates the layout, finds the
 * container and builds the rows, and setItems clears the rows and builds them again. Each row
 * keeps its position and item as view tags. A tap reads those tags back, passes them to the
 * current OnSelectedListener and then dismisses the dialog.
 */
package com.hyphenate.chat.ui.menudialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuBaseDialog extends Dialog {

    /**
     * Replaced as a whole by the constructor and by setItems. It may be null, and then no rows are
     * built.
     */
    private List<MenuBaseItem> itemList = new ArrayList<>();
    OnSelectedListener mOnSelectedListener;
    LinearLayout rootView;

    public interface OnSelectedListener {
        void onSelected(int position, MenuBaseItem data);
    }

    public MenuBaseDialog(Context context, OnSelectedListener onSelectedListener, List<MenuBaseItem> _itemList) {
        super(context, R.style.theme_dialog_transparent_3);
        this.mOnSelectedListener = onSelectedListener;
        itemList = _itemList;

        setContentView(R.layout.menu_dialog);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Must be found before initMenu runs, because every row and divider is added to this
        // container.
        rootView = (LinearLayout) findViewById(R.id.layoutContent);

        initMenu();
    }

    public void setItems(List<MenuBaseItem> _itemList) {
        itemList = _itemList;
        rootView.removeAllViews();
        initMenu();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    /**
     * Builds and shows the dialog in one call. The returned instance lets callers change the items
     * or the listener later.
     */
    public static MenuBaseDialog showMenuDailog(Context context, List<MenuBaseItem> _itemList, OnSelectedListener onSelectedListener) {
        MenuBaseDialog menuDailog = new MenuBaseDialog(context, onSelectedListener, _itemList);
        menuDailog.show();

        return menuDailog;
    }


    private void initMenu() {
        if (itemList != null) {
            // Dividers go only between rows. Three items give item, divider, item, divider, item:
            // five children in all.
            for (int index = 0; index < itemList.size(); index++) {
                initButton(index, itemList.get(index));
                if (index != itemList.size() - 1) {
                    addDivider();
                }
            }
        }
    }

    private void initButton(int position, MenuBaseItem data) {
        MenuBaseView item = new MenuBaseView(getContext());

        item.setContent(position, data);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectedListener != null) {
                    // Position and item come from the tags that MenuBaseView.setContent stored on
                    // the clicked view, not from the loop variables. The dialog is dismissed
                    // whether or not a listener is set.
                    mOnSelectedListener.onSelected((int) v.getTag(R.id.item_tag_position_ease), (MenuBaseItem) v.getTag(R.id.item_tag_ease));
                }
                dismiss();
            }
        });
        rootView.addView(item);
    }

    private void addDivider() {
        View divider = new View(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(1));
        lp.setMargins(DeviceUtils.dpToPx(20), 0, DeviceUtils.dpToPx(20), 0);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(ResourceUtils.getColorResource(R.color.divider_color));
        rootView.addView(divider);
    }
}
