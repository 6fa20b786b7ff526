/*
 * Dialog that shows a baby's identifier both as spaced-out text and as a QR code, and copies the
 * identifier to the clipboard when the ID row is tapped. The views are looked up in onCreate. A
 * null baby dismisses the dialog before anything is filled in or any listener is attached.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.QRCodeEncoder;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.THToast;

public class BabyQRCodeInfoDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Baby mBaby;
    private ImageView QRCodeIV;
    private View llBabyId;
    private TextView tvBabyId;
    private TextView tvScanDesc;

    public BabyQRCodeInfoDialog(Context context, Baby baby) {
        super(context, R.style.theme_dialog_transparent2);

        this.mContext = context;
        this.mBaby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_qrcode_info_dialog);

        setCanceledOnTouchOutside(true);
        QRCodeIV = (ImageView) findViewById(R.id.bqid_qrcodeIV);
        llBabyId = (View) findViewById(R.id.llBabyId);
        tvBabyId = (TextView) findViewById(R.id.tvBabyId);
        tvScanDesc = (TextView) findViewById(R.id.tvScanDesc);

        // Returning here leaves the ID row without a click listener, so onClick never runs with a
        // null mBaby.
        if(mBaby == null) {
            dismiss();
            return;
        }

        // The regex puts a space after every character except the last, so "A1B2" becomes "A 1 B
        // 2".
        final String babyId = mBaby.identifier.replaceAll(".{1}(?!$)", "$0 ");
        tvBabyId.setText("ID:  " + babyId);
        tvScanDesc.setText(Global.getString(R.string.qr_code_scan_to_add, mBaby.getDisplayName()));
        llBabyId.setOnClickListener(this);

        try {
            // The QR code encodes the raw identifier, without the display spaces, at a size of
            // 134dp converted to pixels.
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(DeviceUtils.dpToPx(134), mBaby.identifier);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            // A null bitmap and a thrown exception both show the same failure toast and leave the
            // image empty.
            if (bitmap == null) {
                THToast.show(R.string.getQRCodeFail);
            } else {
                QRCodeIV.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            THToast.show(R.string.getQRCodeFail);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.llBabyId) {
            // The analytics event is logged before the copy is made.
            UmengCommitHelper.onEvent(mContext, "Copy_BabyIdToClipboard");

            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // Copies the unspaced identifier, not the spaced text shown on screen.
            ClipData mClipData = ClipData.newPlainText("babyId", mBaby.identifier);
            clipboardManager.setPrimaryClip(mClipData);
            THToast.show(R.string.copyToClipboardDone);
        }
    }
}
