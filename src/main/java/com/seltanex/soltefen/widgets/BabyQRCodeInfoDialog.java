/*
 * Shows a dialog with a QR code and a spaced-out, readable form of a baby's identifier. Tapping
 * the identifier row copies the identifier to the clipboard. The constructor supplies the baby,
 * and both onCreate and onClick read it. When the baby is null, onCreate dismisses the dialog at
 * once, before any text or listener is set.
 */
package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.util.CodeUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;

public class BabyQRCodeInfoDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Baby mBaby;
    private ImageView QRCodeIV;
    private TextView tvBabyId;
    private TextView tvScanDesc;
    private View llBabyId;

    public BabyQRCodeInfoDialog(Context context , Baby baby) {
        super(context , R.style.theme_dialog_transparent2);
        this.mContext = context;
        this.mBaby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_qrcode_info_dialog);
        setCanceledOnTouchOutside(true);
        QRCodeIV = findViewById(R.id.bqid_qrcodeIV);
        llBabyId = findViewById(R.id.llBabyId);
        tvBabyId = findViewById(R.id.tvBabyId);
        tvScanDesc = findViewById(R.id.tvScanDesc);

        if(mBaby == null) {
            dismiss();
            return;
        }

        // put a space between every character of the id for readability
        String babyId = mBaby.identifier.replaceAll(".{1}(?!$)", "$0 ");
        // The regex matches each character that is not followed by the end of the string. So
        // "A1B2" becomes "A 1 B 2", with no trailing space.
        tvBabyId.setText("ID:  "+babyId);
        tvScanDesc.setText(Global.getString(R.string.qr_code_scan_to_add, mBaby.getDisplayName()));
        llBabyId.setOnClickListener(this);
        try {
            // Encodes the raw identifier as a square 220dp wide, converted to pixels. Any
            // exception from generation is caught and dropped, which leaves the image view empty
            // and shows no toast.
            Bitmap qrCode = CodeUtils.createQRCode(mBaby.identifier, DeviceUtils.dpToPx(220));
            if(qrCode == null) {
                THToast.show(R.string.getQRCodeFail);
            }else {
                QRCodeIV.setImageBitmap(qrCode);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBabyId:
                ClipboardManager clipboardManager = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the unspaced identifier, not the displayed text. mBaby is non-null here
                // because the listener is only attached after the null check in onCreate.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("babyId", mBaby.identifier));
                THToast.show(R.string.copyToClipboardDone);
                break;
        }
    }
}
