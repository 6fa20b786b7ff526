/*
 * Wraps a bottom-sheet dialog that lists members in a RecyclerView and reports the one tapped. The
 * constructor does all the setup: it inflates the layout, binds the ViewHolder, routes the
 * adapter's click to the listener and then to dismiss, and styles the window. show and dismiss
 * only forward to the sheet. The ViewHolder's bindings are released from the dismiss listener, so
 * the holder lives only until the first dismissal.
 */
package com.seltanex.soltefen.views.ai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.CommonItemClickListener;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.ai.adapter.AIChooseBabyAdapter;

import java.util.List;

public class AIChooseBabyDialog {
    private BottomSheetDialog dialog;
    private ViewHolder holder;

    /**
     * Hidden so the dialog cannot exist without its view, adapter and sheet.
     */
    private AIChooseBabyDialog() {
    }

    public AIChooseBabyDialog(Context context, String title, List<IMember> data, OnGalteTraListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_choose_baby_dialog, null, false);
        holder = new ViewHolder(view);

        AIChooseBabyAdapter adapter = new AIChooseBabyAdapter(title, data);
        holder.chooseBabyRv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new CommonItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (listener != null) {
                    // The item is read from the adapter's own list at the clicked position. The
                    // sheet closes even when no listener was given.
                    listener.select(adapter.getData().get(position));
                }
                AIChooseBabyDialog.this.dismiss();
            }
        });
        holder.chooseBabyRv.setAdapter(adapter);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // Clearing the sheet container's background lets the layout's own background show. If the
        // parent is null or not a ViewGroup, the error is only logged.
        try {
            ((ViewGroup) (view.getParent())).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setWhiteNavigationBar(dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialogInterface -> {
            if (holder != null) {
                // Nulling the holder after unbinding keeps a later dismiss from unbinding twice,
                // which would throw.
                holder.destory();
                holder = null;
            }
        });

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void setWhiteNavigationBar(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            GradientDrawable dw = new GradientDrawable();
            GradientDrawable dw1 = new GradientDrawable();
            dw1.setShape(GradientDrawable.RECTANGLE);
            dw1.setColor(0xffffffff);
            Drawable[] layers = {dw, dw1};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // The white layer is pushed down by the full display height, e.g. 2000 px on a 2000 px
            // tall display. White therefore fills only what extends past that edge, and the area
            // above keeps the empty first layer.
            int navigationHeight = dm.heightPixels;
            layerDrawable.setLayerInsetTop(1, navigationHeight);
            window.setBackgroundDrawable(layerDrawable);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnGalteTraListener {
        public void select(IMember baby);
    }

    public static class ViewHolder {
        private final Unbinder bind;
        View view;
        @BindView(R.id.chooseBabyRv)
        RecyclerView chooseBabyRv;

        ViewHolder(View view) {
            this.view = view;
            bind = ButterKnife.bind(this, view);
        }

        public void destory() {
            bind.unbind();
        }
    }
}
