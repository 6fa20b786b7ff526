/*
 * Scans a QR code with the camera, or decodes one from a picked photo, and hands the text back to
 * the caller. startWithHint posts ScanArgs as a sticky event, which loadMember consumes in
 * onCreate. The member and the args decide whether the tappable label is shown, and tapping it
 * opens MyQRCodeActivity. Once camera permission is held or granted, scheduleScanStart builds the
 * CaptureHelper shortly afterwards, and the lifecycle callbacks pause and resume it. Both the
 * camera path and the photo path end in finishWithResult, which sets the result, posts a
 * ScanResultEvent and finishes.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.zxing.ViewfinderView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;

import app.dialog.ToastUtils;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.support.SimpleSubscriber;
import eventbus.EventBus;
import capture.CaptureHelper;
import capture.CaptureListener;
import qrcode.QrCodeEncoder;
import schedulers.ThreadPools;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class ScanQRCode2019Activity extends BoundActivity implements CaptureListener {

    /**
     * Created only in startScanner, so it is null until permission is present and the delayed
     * start has run. Every lifecycle use checks it for null.
     */
    public CaptureHelper scanner;
    public SurfaceView   surfaceView;
    public ViewfinderView viewfinderView;

    @BindView(R.id.qrcodeTv) TextView qrcodeTv;

    public IMember       member;
    /**
     * Set by onRestart and cleared once the scanner resumes, so onResume resumes the camera only
     * after the activity comes back from being stopped.
     */
    public boolean       restarted;
    /**
     * True while a picked photo is being decoded, which keeps onResume from restarting the camera.
     * It is reset only when decoding fails.
     */
    public boolean       pickingPhoto;

    /**
     * Launch arguments taken from the bus. They can be null, and in that case the label is shown
     * whenever a member exists.
     */
    public ScanArgs scanArgs;

    public static class ScanArgs {
        public IMember member;

        /**
         * Defaults to true, and startWithHint overwrites it with displayHint.
         */
        public boolean showTitle = true;

        public ScanArgs(IMember member) {
            this.member = member;
        }
    }

    /**
     * Posted on the bus, not as sticky, with the scanned text, in addition to the activity result.
     */
    public static class ScanResultEvent {
        public String result;

        public ScanResultEvent(String result) {
            this.result = result;
        }
    }

    public static void start(Context context, IMember member) {
        startWithHint(context, member, true);
    }

    public static void startWithHint(Context context, IMember member, boolean displayHint) {
        Intent i = new Intent(context, ScanQRCode2019Activity.class);
        ScanArgs args = new ScanArgs(member);
        args.showTitle = displayHint;
        EventBus.getDefault().postSticky(args);
        // Only an Activity can receive a result, so it is started with request code 1011. Other
        // contexts start it plainly and can learn the result only through ScanResultEvent.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 1011);
        } else {
            context.startActivity(i);
        }
    }

    /** The screen stays on while the camera looks for a code. */
    private void initWindowFeatures() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadMember();

        initWindowFeatures();
        enableColoredStatusBar(ResourceUtils.getColor(R.color.color_303030));
        clearStatusBarLightMode();
        setStatusBarTransparent();

        setContentView(R.layout.activity_soltefen_invite_scan_qr_2019);

        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);

        // The label is shown only when a member exists and the caller did not turn the hint off.
        // Missing args count as showing it.
        if (member != null && (scanArgs == null || scanArgs.showTitle)) {
            qrcodeTv.setText(Global.getFormattedString(R.string.user_qrcode_title, member.isMyself() ? Global.getStringResource(R.string.i) : member.getMName()));
            qrcodeTv.setVisibility(View.VISIBLE);
        } else {
            qrcodeTv.setVisibility(View.GONE);
        }

        // With permission already held, scanning starts at once. Otherwise it starts from the
        // grant callback, and a denial only shows a toast while the camera stays off.
        if(checkPermission(113)) {
            scheduleScanStart();
        }else {
            requestCameraPermission(new AppCompatBaseActivity.PermissionCallback() {
                @Override
                public void onPermissionDenied(int requestCode) {
                    ToastUtils.showToastRes(R.string.scan_qrcode_hint2);
                }

                @Override
                public void onPermissionPermanentlyDenied(int requestCode) {
                    ToastUtils.showToastRes(R.string.scan_qrcode_hint2);
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    restartScanner(ScanQRCode2019Activity.this);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scanner is null when permission was never granted.
        if(scanner != null) {
            scanner.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming waits for both a prior onRestart and the end of any photo decode.
        if(restarted && !pickingPhoto && scanner != null) {
            scanner.onResume();
            restarted = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(scanner != null) {
            // The scanner is paused on stop rather than on pause, which pairs with the onRestart
            // check in onResume.
            scanner.onPause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(scanner != null) {
            // Touches are offered to the scanner first and still reach the default handling.
            scanner.onTouchEvent(event);
         }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onQrCodeScanned(String result) {
        // Camera results go straight to finishWithResult, which closes the screen.
        finishWithResult(result);
        return true;
    }

    @OnClick({R.id.back_button, R.id.qrcodeTv, R.id.galleryButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.galleryButton:
                // The picked photo comes back through onActivityResult with request code 9101.
                SinglePhotoSelectActivity.launchWithCamera(this, false);
                break;
            case R.id.back_button:
                // Leaves without setting a result.
                super.onBackPressed();
                break;
            case R.id.qrcodeTv:
                // Opens the QR code screen for the same member.
                MyQRCodeActivity.start(this, member);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for 9101 are handled here, and every other result goes to the
        // base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 9101) {
            handlePickedPhoto(data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void handlePickedPhoto(Intent data) {
        // The path is read from this extra. An empty or missing path is ignored without feedback.
        String imagePath = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
        if (!TextUtils.isEmpty(imagePath)) {
            pickingPhoto = true;
            showDataLoadProgressDialog();
            // Single.just(0) only starts the chain. Decoding runs on the background scheduler, and
            // the result comes back on the main thread.
            Single.just(0)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .map(integer -> decodeQrImage(imagePath, integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String value) {
                            hideProgressDialog();
                            // pickingPhoto is not reset here because finishWithResult always
                            // finishes the activity, even for an empty decode, which first gets a
                            // toast.
                            deliverResult(ScanQRCode2019Activity.this, value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the dialog is hidden, a toast is shown, the activity stays
                            // open and the camera is resumed.
                            hideProgressDialog();
                            pickingPhoto = false;
                            ToastUtils.showToastRes(R.string.scan_qrcode_hint3);
                            // The camera resumes only if the activity was stopped while the picker
                            // was open, the same rule onResume follows.
                            if (restarted && scanner != null) {
                                scanner.onResume();
                                restarted = false;
                            }
                        }
                    });
        }
    }

    public final void loadMember() {
        scanArgs = EventBus.getDefault().removeStickyEvent(ScanArgs.class);
        if (scanArgs != null && scanArgs.member != null) {
            member = scanArgs.member;
        } else {
            member = FamilyMemberCache.getInstance().getMember("" + UserSession.getUserId());
        }

        if (member == null) {
            finish();
        }
    }

    /**
     * Needs surfaceView and viewfinderView from onCreate. It sets up single-shot scanning with
     * beep, vibration, full-screen scanning and auto zoom, then resumes capture right away.
     */
    public final void startScanner() {
        scanner = new CaptureHelper(this, surfaceView, viewfinderView);
        scanner.setOnCaptureCallback(this);
        scanner.onCreate();
        scanner.playBeep(true)
                .vibrate(true)
                .fullScreenScan(true)
                .supportAutoZoom(true)
                .continuousScan(false);
        surfaceView.setVisibility(SurfaceView.VISIBLE);
        scanner.onResume();
    }

    /**
     * A non-empty result is stored under "qrcode_result" with RESULT_OK. An empty one gets a toast
     * and no result, and the activity finishes either way.
     */
    public final void finishWithResult(String result) {
        if(!TextUtils.isEmpty(result)) {
            Intent rev = new Intent();
            rev.putExtra("qrcode_result", result);
            setResult(Activity.RESULT_OK, rev);

            EventBus.getDefault().post(new ScanResultEvent(result));
        }else{
            ToastUtils.showToastRes(R.string.scan_qrcode_hint3);
        }

        finish();
    }

    /**
     * Static helpers that only forward to instance methods.
     */
    public static void restartScanner(ScanQRCode2019Activity activity) {
        activity.scheduleScanStart();
    }

    /**
     * The integer is ignored; only the image file at imagePath is parsed.
     */
    public static String decodeQrImage(String imagePath, Integer integer) {
        return QrCodeEncoder.parseQrCode(imagePath);
    }

    public static void deliverResult(ScanQRCode2019Activity activity, String result) {
        activity.finishWithResult(result);
    }

    public final void scheduleScanStart() {
        // Posted on a view with a 50 ms delay, so the scanner is built after the current
        // main-thread work and not directly inside onCreate or the permission callback.
        qrcodeTv.postDelayed(() -> startScanner(), 50L);
    }
}
