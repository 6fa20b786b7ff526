/*
 * Shows a QR code for one family member's identifier next to their avatar, name and age, and lets
 * the user save or share an image of the whole screen. The member arrives through a sticky event
 * that start posts and getIntentDataInActivityBase consumes. Without that event it falls back to
 * the member cached for the signed-in user, and the activity finishes when neither exists.
 * loadDataOnCreate fills the views and encodes the identifier. The menu then calls prepareQrCode,
 * which captures rootLayout to a temp file on a background scheduler and keeps the path in
 * qrcodePath, so later saves or shares reuse that file.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.support.SimpleSubscriber;
import app.dialog.ToastUtils;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ShareHelper;
import com.seltanex.soltefen.models.IMember;
import eventbus.EventBus;
import qrcode.QrCodeEncoder;
import schedulers.ThreadPools;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MyQRCodeActivity extends ActivityBase {

    @BindView(R.id.qrcode_iv) ImageView qrcodeIv;
    @BindView(R.id.avatarIv)  ImageView avatarIv;
    @BindView(R.id.ageTv)     TextView  ageTv;
    @BindView(R.id.nameTv)    TextView  nameTv;
    @BindView(R.id.qrcodeIdTv) TextView qrcodeIdTv;
    @BindView(R.id.rootLayout) ViewGroup rootLayout;

    /**
     * Member whose code is shown. It is set once in getIntentDataInActivityBase and read by the
     * later setup methods.
     */
    public IMember member;

    /**
     * Path of the captured screen image. It stays empty until the first save or share, and after
     * that prepareQrCode reuses it instead of capturing again.
     */
    public String  qrcodePath;

    /**
     * Carries the member object from start to the new activity over the event bus rather than
     * through intent extras.
     */
    public static class MemberEvent {
        public IMember member;

        public MemberEvent(IMember member) {
            this.member = member;
        }
    }

    public static void start(Context context, IMember baby) {
        Intent i = new Intent(context, MyQRCodeActivity.class);
        if(baby != null) {
            // Posted as sticky so the event is still there when the activity reads it after
            // launch. With a null baby nothing is posted, and the activity falls back to the
            // current user.
            EventBus.getDefault().postSticky(new MemberEvent(baby));
        }
        context.startActivity(i);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it, so a later launch without a member does not pick
        // up this old one.
        MemberEvent event = EventBus.getDefault().removeStickyEvent(MemberEvent.class);
        if(event != null && event.member != null) {
            this.member = event.member;
        }else{
            this.member = FamilyMemberCache.getInstance().getMember(""+UserSession.getUserId());
        }

        if(member == null)
            finish();
    }

    @Override
    public void initActivityBaseView() {
        applyStatusBarAndActionBarColor(R.color.color_f9f9f9);
        resetHeaderOffset();

        // The title names the member, or uses the "I" string when the member is the user.
        setTitle(Global.getFormattedString(R.string.user_qrcode_title
                , member.isMyself()?Global.getStringResource(R.string.i):member.getMName()));
    }

    @Override
    public void loadDataOnCreate() {
        member.showMemberAvatar(avatarIv);
        nameTv.setText(member.getMDisplayName());
        ageTv.setText(member.getMDisplayBirthdayAge());

        // The regex puts a space after every character except the last, because the lookahead
        // (?!$) rejects the final position. For example "A1B2" becomes "A 1 B 2".
        String identifier = member.getBaby().identifier.replaceAll(".{1}(?!$)", "$0 ");
        qrcodeIdTv.setText("ID: "+identifier);

        try {
            // Encodes the raw identifier without the display spaces, at 220 dp converted to
            // pixels. A null bitmap gets a failure toast, while an exception leaves the image view
            // empty.
            Bitmap bitmap = QrCodeEncoder.createQrCode(member.getBaby().identifier, DensityUtils.dpToPx(220));
            if(bitmap == null) {
                ToastUtils.showToastRes(R.string.failed);
            }else {
                qrcodeIv.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_soltefen_deprecated_my_qr_code;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_qrcode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                prepareQrCode(false);
                break;
            case R.id.action_share:
                prepareQrCode(true);
                break;
        }
        // Both items still pass through to the base handler after being handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A true sharefrom opens the share chooser for the image, and false shows the image path in a
     * toast.
     */
    public final void prepareQrCode(boolean sharefrom) {
        if(!TextUtils.isEmpty(qrcodePath)) {
            if(sharefrom) {
                shareQrImage();
            }else{
                ToastUtils.showToastText(qrcodePath);
            }
        }else {
            showDataLoadProgressDialog();
            // Single.just(0) only starts the chain, and saveQrCodeImage ignores the 0. The capture
            // and file write run on the background scheduler, and the result comes back to the
            // main thread, where dialogs and toasts are used.
            Single.just(0)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .map(integer -> saveQrCodeImage(integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String value) {
                            super.onNext(value);
                            hideProgressDialog();
                            qrcodePath = value;
                            // An empty path hides the dialog and shows nothing else.
                            if(!TextUtils.isEmpty(qrcodePath)) {
                                if(sharefrom) {
                                    shareQrImage();
                                }else{
                                    ToastUtils.showToastText(qrcodePath);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the dialog is hidden. qrcodePath stays empty, so the
                            // next tap tries the capture again.
                            super.onError(e);
                            hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Runs on the background scheduler. It captures rootLayout, so the saved image includes the
     * avatar, name and ID text as well as the code. It also writes qrcodePath itself before onNext
     * assigns the same value, and the integer is unused.
     */
    public final String saveQrCodeImage(Integer integer) {
        Bitmap bitmap = BitmapHelper2.captureView(rootLayout);
        qrcodePath = BitmapHelper2.saveBitmapToTempFile(bitmap);
        return qrcodePath;
    }

    public final void shareQrImage() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The stored path is parsed as a Uri and passed as the shared stream.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrcodePath));
        ShareHelper.startSystemShareChooser(this, shareIntent);
    }
}
