package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.databinding.DialogSelectCoverBinding;
import com.seltanex.soltefen.repository.provider.BabyProvider;

/**
 * Asked when a skin is applied to a baby that has its own cover picture: keep the baby's cover,
 * or show the skin's cover instead. The choice is stored for the current baby, the dialog closes,
 * and the listener is told so the skin can be applied.
 */
public class CoverSelectDialog extends Dialog {

    /**
     * Told once the user has chosen which cover to show.
     */
    public interface CoverSelectDialogListener {
        void onCoverSelected();
    }

    private final CoverSelectDialogListener mListener;

    public CoverSelectDialog(Context context, CoverSelectDialogListener listener) {
        super(context, R.style.theme_dialog_transparent2);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogSelectCoverBinding binding = DialogSelectCoverBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.applyBabyCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        });
        binding.applySkinCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        });
    }

    private void choose(boolean showSkinCover) {
        Global.setShowSkinCover(BabyProvider.getInstance().getCurrentBabyId(), showSkinCover);
        dismiss();
        if (mListener != null) {
            mListener.onCoverSelected();
        }
    }
}
