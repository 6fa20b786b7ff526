/*
 * Shows an invite QR code for one baby, in either the baby or the buddy variant chosen by the
 * constructor flag. onCreate sets the caption and requests an invitation code from the server. The
 * callback encodes the returned URL into a bitmap and swaps the progress bar for the image. A
 * request failure, an encoder exception or a null bitmap only shows a toast and leaves the
 * progress bar visible.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.client.android.QRCodeEncoder;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BabyQRcodeInfoDailog extends Dialog {

    private Baby mBaby;
    private ImageView qrcodeIV;
    private TextView addBabyTV;
    private ProgressBar loadingProBar;

    /**
     * The flag is true for the baby variant and false for the buddy variant. It picks both the
     * caption and the kind of code requested.
     */
    boolean isBabyFlag;

    public BabyQRcodeInfoDailog(Context context, Baby baby, boolean addBaby) {
        super(context, R.style.theme_dialog_transparent2);
        mBaby = baby;
        isBabyFlag = addBaby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_qrcode_info_dialog);

        qrcodeIV = (ImageView)findViewById(R.id.bqid_qrcodeIV);
        addBabyTV = (TextView)findViewById(R.id.bqid_addBabyTV);
        loadingProBar = (ProgressBar)findViewById(R.id.bqid_progressBar);
        if(isBabyFlag)
            addBabyTV.setText(R.string.addSbToBaby);
        else
            addBabyTV.setText(R.string.addSbToBuddy);

        // The views are looked up first because the callback writes into qrcodeIV and
        // loadingProBar.
        NormalServerFactory.getInvitationsCode(isBabyFlag, mBaby.id, getQRCode);
    }

    /**
     * The callback is a field initialised at construction, so it already exists when onCreate
     * hands it to the request.
     */
    DataCallback<InviteCodeModel> getQRCode = new DataCallback<InviteCodeModel>() {

        @Override
        public void dataLoadSuccess(InviteCodeModel inviteCodeModel, Object... param) {
            try {
                // The side length is 134 dp converted to pixels for the current screen, for
                // example 402 px at a density factor of 3.
                QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(Global.dpToPx(134), inviteCodeModel.url);
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap(); //点字符串转化为二维码
                if(bitmap == null){
                    THToast.show(R.string.getQRCodeFail);
                }
                else {
                    qrcodeIV.setImageBitmap(bitmap);
                    loadingProBar.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // This also catches a null inviteCodeModel, which throws when its url is read.
                THToast.show(R.string.getQRCodeFail);
            }
        }

        @Override
        public void dataLoadFail(Object... param) {
            THToast.show(R.string.getQRCodeFail);
        }
    };

}
