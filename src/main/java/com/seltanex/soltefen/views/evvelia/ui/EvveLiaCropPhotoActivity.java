/*
 * Receives its input as a sticky MomentItem posted by one of two static starters. Type 1 is a
 * local photo with a time; the other type wraps an existing moment and is started for request
 * 1001. After the image loads, gestures and the buttons are enabled, and a blurred snapshot of the
 * view fills the background. Rotate turns the image 90 degrees at a time. Done crops the framed
 * square on a background scheduler, writes it as a JPEG and builds a MediaEntity in one of three
 * ways. It then hands that entity to EvveLiaListActivity.launchAddTag and finishes. Back either
 * posts an empty ListHolder or sets RESULT_OK, depending on the type.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.uploader.beans.THImageFormatTask;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.soltefen.lego.entity.MediaEntity;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import app.gallery.FileUtils;

import app.babies.FamilyMemberCache;

import app.holder.ListHolder;

import app.imageload.ImageLoadCallback;

import app.imageloader.ImageLoader2;

import app.talravo.EvveLiaDirectory;

import com.alexvasilkov.gestures.State;

import eventbus.EventBus;

import schedulers.ThreadPools;

import moment.MomentItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Lets the user pan, zoom and rotate one photo inside a square frame. It then saves the framed
 * part and passes it on to EvveLiaListActivity.launchAddTag.
 */
public class EvveLiaCropPhotoActivity extends BaseActivityV2 {

    @BindView(R.id.iv_blur_photo)
    ImageView ivBlurPhoto;
    @BindView(R.id.iv_baby_avatar)
    ImageView ivBabyAvatar;
    @BindView(R.id.tv_baby_shoot_title)
    TextView tvBabyShootTitle;
    @BindView(R.id.tv_baby_age)
    TextView tvBabyAge;
    @BindView(R.id.iv_image)
    GestureImageView ivImage;
    @BindView(R.id.btn_take_again)
    PressTextView btnResetTake;
    @BindView(R.id.btn_rotate_photo)
    PressImageView btnRotatePhoto;
    @BindView(R.id.btn_take_done)
    PressTextView btnTakeDone;
    @BindView(R.id.progress_bar)
    AppMainProgressBar progressBar;
    @BindView(R.id.iv_mark)
    ImageView ivMark;

    /**
     * Taken from the sticky bus in getIntentDataInActivityBase. type 1 uses time, while type 2
     * uses moment, whose service decides how the crop is saved.
     */
    public MomentItem cropParams;
    public String memberId;
    public IMember member;

    public static void startForLocalPhoto(Context context, final String photoUrl, long time, String memberId, String referId) {
        // The sticky post comes before startActivity, so the event is already waiting when the new
        // activity reads it.
        EventBus.getDefault().postSticky(new MomentItem(1, photoUrl, time, memberId, referId));

        context.startActivity(new Intent(context, EvveLiaCropPhotoActivity.class));
    }

    public static void startForResult(Activity activity, NMoment moment, String memberId, String referId) {
        EventBus.getDefault().postSticky(new MomentItem(moment, memberId, referId));
        // 1001 is the request code; for this type, back returns RESULT_OK to the caller.
        activity.startActivityForResult(new Intent(activity, EvveLiaCropPhotoActivity.class), 1001);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event means each event is read by one launch only, and a recreated
        // activity finds null here and finishes.
        cropParams = (MomentItem) EventBus.getDefault().removeStickyEvent(MomentItem.class);

        if(cropParams == null) {
            ToastUtils.showToastRes(R.string.error_common);
            finish();
            return;
        }
        memberId = cropParams.picture;
    }

    /**
     * Screens taller than 16:9 get their own layout file.
     */
    @Override
    public int onCreateBase() {
        return !Global.isScreenTallerThan16By9()
                ? R.layout.activity_daily_shoot_crop_photo
                : R.layout.activity_daily_shoot_crop_photo_16_9;
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        
        progressBar.setProgressBarColor(Color.WHITE);

        // Both buttons and all gestures stay off until OnImageLoaderSuccess. A failed load leaves
        // them off and the progress bar showing.
        btnRotatePhoto.setEnabled(false);
        btnTakeDone.setEnabled(false);

        ivImage.getController().getSettings().setMaxZoom(10);
        // Fit.OUTSIDE scales the image so that it covers the viewport. Restricted rotation keeps
        // the angle in 90-degree steps, which are the angles that computeCrop handles.
        ivImage.getController().getSettings().disableGestures().setRestrictRotation(true).setFitMethod(Settings.Fit.OUTSIDE);
    }

    @Override
    public void loadDataOnCreate() {
        // Checked again because finish() does not stop the current chain of create callbacks.
        if(cropParams == null) {
            ToastUtils.showToastRes(R.string.error_common);
            finish();
            return;
        }

        //init baby info
        member = FamilyMemberCache.getInstance().getMember(memberId);
        if(member != null) {
            member.showMemberAvatar(ivBabyAvatar);
            tvBabyShootTitle.setText(String.format(Global.getStringResource(R.string.title_daily_shoot_crop_photo), member.getMDisplayName()));
            // The age is measured against the local photo's time for type 1, and against the
            // moment's taken_at_gmt otherwise.
            if(cropParams.type == 1) {
                tvBabyAge.setText(DateUtils2.formatMemberBirthdayDate(member.getBabyId(), new Date(cropParams.time)));
            }else {
                tvBabyAge.setText(DateUtils2.formatMemberBirthdayDate(member.getBabyId(), new Date(cropParams.moment.taken_at_gmt)));
            }
        }

        final String url1 = cropParams.getPictureUrl();
        String url = url1;
        // On Android 9 and later, content URIs are passed through FileUtils.getPathOrUri before
        // loading.
        if (DensityUtils.isAndroid9OrLater() && MimeType.isContent(url1)) {
            url = FileUtils.getPathOrUri(this, Uri.parse(url1));
        }

        ImageLoader2.getInstance().displayWithThumbnail(cropParams.getService(),cropParams.getThumbnail(), url, ivImage, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderFail(String url, int errorStatus) {
                ToastUtils.showToastRes(R.string.share_photo_invalid);
            }

            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                ivImage.getController().getSettings().enableGestures();
                progressBar.setVisibility(View.GONE);
                ivMark.setVisibility(View.VISIBLE);

                // Posting defers the snapshot until after this callback has returned, so that the
                // view draws with its new image.
                ivImage.post(() -> {
                    applyBlur();
                });

                btnTakeDone.setEnabled(true);
                btnRotatePhoto.setEnabled(true);
            }

            public final void applyBlur() {
                showBlurBackground(ivImage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Also reached from btn_take_again. Type 1 tells listeners through an empty ListHolder,
        // and other types report RESULT_OK to the 1001 caller.
        if(cropParams.type == 1) {
            EventBus.getDefault().post(new ListHolder(new ArrayList<String>()));
        }else {
            setResult(Activity.RESULT_OK);
        }

        super.onBackPressed();
    }

    @OnClick({R.id.btn_take_again, R.id.btn_rotate_photo, R.id.btn_take_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take_again:
                onBackPressed();
                break;
            case R.id.btn_rotate_photo:
                rotatePhoto();
                break;
            case R.id.btn_take_done:
                saveCroppedPhoto();
                break;
            default:
                break;
        }
    }

    public final void rotatePhoto() {
        // The pivot is the view centre; for example, a 1080x1080 view turns about (540, 540).
        // updateState then applies the changed state.
        ivImage.getController().getState().rotateBy(90, ivImage.getWidth() / 2, ivImage.getHeight() / 2);
        ivImage.getController().updateState();

        // The blur is a snapshot of the view, so it has to be taken again after each rotation.
        showBlurBackground(ivImage);
    }

    /**
     * The progress dialog stays up until onNext hides it, after the crop has been saved off the
     * main thread.
     */
    public final void saveCroppedPhoto() {
        showDataLoadProgressDialog();

        Observable.just(ivImage)
                .map(new Func1<GestureImageView, File>() {
                    @Override
                    public File call(GestureImageView images) {
                        //кадрируем картинку
                        Bitmap bm = images.crop();

                        // Each file name carries the current time in milliseconds, so repeated
                        // saves write to separate files.
                        File f = new File(EvveLiaDirectory.getEvveLiaDir(EvveLiaCropPhotoActivity.this), "soltefen_" + System.currentTimeMillis() + ".jpg");
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        BitmapHelper2.saveBitmapOptionalScan(bm, f.getPath(), false);
                        return f;
                    }
                }).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        hideProgressDialog();
                        MediaEntity media;
                        // There are three cases. Type 2 with a moment outside the same bucket
                        // uploads the local crop. Type 2 in the same bucket keeps the original and
                        // sends a rotate-and-crop format action. Any other type uploads the local
                        // crop with the photo's time.
                        if ((getCropParams(EvveLiaCropPhotoActivity.this).type == 2)) {
                            if (!THImageFormatTask.isSameBucket(getCropParams(EvveLiaCropPhotoActivity.this).moment.service)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                // With inJustDecodeBounds set, only the width, height and MIME
                                // type are read, and no pixels are allocated.
                                BitmapFactory.decodeFile(file.getPath(), options);

                                media = MediaEntity.newBuilder()
                                        .localPath(file.getAbsolutePath())
                                        .mimeType(options.outMimeType)
                                        .createTime(getCropParams(EvveLiaCropPhotoActivity.this).moment.taken_at_gmt)
                                        .takenTime(getCropParams(EvveLiaCropPhotoActivity.this).moment.taken_at_gmt)
                                        .width(options.outWidth)
                                        .height(options.outHeight)
                                        .build();
                            }else {
                                // This cropParams is a local int array that hides the MomentItem
                                // field. Width and height both take element 3 because the crop is
                                // square.
                                int[] cropParams = computeCrop(getCropParams(EvveLiaCropPhotoActivity.this).moment.picture_width);
                                media = MediaEntity.newBuilder()
                                        .localPath(file.getAbsolutePath())
                                        .createTime(getCropParams(EvveLiaCropPhotoActivity.this).moment.taken_at_gmt)
                                        .takenTime(getCropParams(EvveLiaCropPhotoActivity.this).moment.taken_at_gmt)
                                        .needFormat(true)
                                        .service(getCropParams(EvveLiaCropPhotoActivity.this).moment.service)
                                        .formatUrl(getCropParams(EvveLiaCropPhotoActivity.this).moment.getRealPicture())
                                        .formatAction(buildFormatAction(cropParams))
                                        .width(cropParams[3])
                                        .height(cropParams[3])
                                        .build();
                            }
                        }else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getPath(), options);

                            media = MediaEntity.newBuilder()
                                    .localPath(file.getAbsolutePath())
                                    .mimeType(options.outMimeType)
                                    .createTime(getCropParams(EvveLiaCropPhotoActivity.this).time)
                                    .takenTime(getCropParams(EvveLiaCropPhotoActivity.this).time)
                                    .width(options.outWidth)
                                    .height(options.outHeight)
                                    .build();
                        }

                        EvveLiaListActivity.launchAddTag(EvveLiaCropPhotoActivity.this, getMemberId(EvveLiaCropPhotoActivity.this),
                                getCropParams(EvveLiaCropPhotoActivity.this).tagId, media);

                        finish();
                    }
                });
    }

    public static MomentItem getCropParams(EvveLiaCropPhotoActivity activity) {
        return activity.cropParams;
    }

    public static String getMemberId(EvveLiaCropPhotoActivity activity) {
        return activity.memberId;
    }

    /**
     * Maps the current zoom, pan and rotation onto an image that is imageSize pixels wide. It
     * returns {rotate, x, y, side}. The frame side is taken as the screen's smaller dimension, d.
     */
    public final int[] computeCrop(int imageSize) {
        Settings controll = ivImage.getController().getSettings();
        final int d = Math.min(DensityUtils.screenWidth, DensityUtils.screenHeight);
        final int iw = controll.getImageW();
        final int ih = controll.getImageH();
        final State info = ivImage.getController().getState();
        final float angle = info.getRotation();
        final float scale = info.getZoom();
        int rotate = 0;
        //框的宽度在图片上的实际视觉宽
        final int ow = (int) (d / scale);
        float ox = info.getX();
        float oy = info.getY();
        // Any angle other than 0, 90, 180 or -90 leaves rotate at 0 and keeps ox and oy as the raw
        // state offsets.
        if (angle == 0.0F) {//不倾斜的情况下，x轴贴到边界的时候，argX类似与补课偏移量
            ox = Math.abs(ox) / scale;
            oy = Math.abs(oy) / scale;
        } else if (angle == 90.0F) {//向右旋转90度
            ox = (ih * scale - ox) / scale;
            oy = Math.abs(oy) / scale;
            rotate = 90;
        } else if (angle == 180.0F) {//向上倒置
            ox = (iw * scale - ox) / scale;
            oy = (ih * scale - oy) / scale;
            rotate = 180;
        } else if (angle == -90.0F) {//向左旋转90度
            ox = Math.abs(ox) / scale;
            oy = (iw * scale - oy) / scale;
            rotate = 270;
        }

        // rate converts from the loaded bitmap's width (iw) to the full image width.
        float rate = imageSize * 1.0f / iw;

        // A worked example at angle 0: d 1080, zoom 2, x -400, y -200, iw 1080 and imageSize 4320
        // give ow 540, ox 200, oy 100 and rate 4. The result is {0, 800, 400, 2160}.
        return new int[]{rotate, (int) (ox * rate), (int) (oy * rate), (int) (ow * rate)};
    }

    /**
     * Static form of computeCrop for callers that hold an instance.
     */
    public static int[] computeCropRect(EvveLiaCropPhotoActivity c, int imageSize) {
        return c.computeCrop(imageSize);
    }

    /**
     * Draws the view at 1/8 scale onto a grey square of side screenWidth/8, for example 135 pixels
     * on a 1080-wide screen. It then blurs the result with radius 10. If the view is taller than
     * the screen is wide, it is clipped to its top part.
     */
    public void showBlurBackground(ImageView view){
        int side = DensityUtils.screenWidth / 8;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        if(bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        float scale= 1.0f /8;
        canvas.scale(scale, scale);
        bitmap.eraseColor(this.getResources().getColor(R.color.color_soltefen_gray_bg));
        view.draw(canvas);
        bitmap = ImageLoader2.getInstance().blurBitmap(this, bitmap, 10);
        ivBlurPhoto.setImageBitmap(bitmap);
    }

   /**
    * For {90, 800, 400, 2160} this yields image/rotate,90/crop,x_800,y_400,w_2160,h_2160, so the
    * rotation is listed before the crop.
    */
   public String buildFormatAction(int[] params) {
        return "image/" + "rotate" +"," + params[0] + "/"+ "crop,x_" + params[1] + ",y_" + params[2] + ",w_" + params[3] + ",h_" + params[3];
    }

}
