/*
 * Runs an image editor. It loads a mid-size image and a thumbnail for the item passed in the
 * intent, writes filtered preview files into a cache folder, and starts ImageEditProcessor once
 * both steps report success. Background loaders and filter tasks only post message codes to a
 * Handler created with the activity. Two flags, loadImageSuccess and loadFilterImageSuccess, must
 * both be set before downloadSuccess hands the bitmap to the editor. Saving renders the result off
 * the UI thread, writes a JPEG to DCIM, waits for the media scan, then opens
 * ImageEditResultActivity with the saved path.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.bean.ImageData;
import com.seltanex.soltefen.views.ImageEdit.sticker.text.BubbleColorView;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.os.io.IOHelper;

public class ImageEditActivity extends AppCompatActivity {

    /**
     * Intent extra keys. PARAM_IMAGE_PATH is also the key for the saved file path sent to
     * ImageEditResultActivity. Without an ImageData under PARAM_IMAGE_DATA the activity finishes.
     */
    public static final String PARAM_IMAGE_PATH = "imagePath";
    public static final String PARAM_CATEGORY_TYPE = "categoryType";
    public static final String PARAM_SELECT_ID = "selectId";
    public static final String PARAM_IMAGE_DATA = "IMAGE_DATA";

    /**
     * Message codes for the handler. Loaders post the download codes, filter tasks post
     * TAG_PROCESS_COUNT or TAG_NOT_NEED_PROCESS, and the save path posts the two save codes.
     */
    private static final int TAG_SAVE_FAILED = 0;
    private static final int TAG_SAVE_SUCCESS = 1 ;
    private static final int TAG_PROCESS_COUNT = 2;
    private static final int TAG_NOT_NEED_PROCESS = 3;
    private static final int TAG_DOWNLOAD_IMAGE_FAILED = 4;
    private static final int TAG_DOWNLOAD_IMAGE_SUCCESS = 5;
    private static final int TAG_PROCESS_FILTER_FAILED = 6;

    /**
     * Folder that holds the filter preview files; set in onCreate before any load starts and
     * size-checked in onDestroy.
     */
    public String cachePath;
    private BubbleColorView colorView;
    private ImageEditProcessor imageEditProcessor;
    private ImageEditChooser imageEditChooser;
    private TextView tipView;

    private Dialog dialog ;
    /**
     * Number of filter tasks that have posted TAG_PROCESS_COUNT; when it equals
     * filterNames.length, the filter step counts as done.
     */
    private int filterCount = 0;
    private String[] filterNames;

    private Bitmap currentBitmap;
    private String middleImagePath;
    private String imageThumbUrl;

    /**
     * Joined between cachePath and fileName, this gives the file whose presence means the previews
     * for this image already exist.
     */
    private String defaultFilterFile = "/NORMAL";

    /**
     * Used when the intent carries no image path; its last path segment becomes fileName for every
     * cache path.
     */
    private String imagePath = "http://e.hiphotos.baidu.com/zhidao/pic/item/838ba61ea8d3fd1f4db70830384e251f95ca5f79.jpg";
    private String fileName ;
    private int categoryPosition = 0;
    private int selectId = 0;
    private String localPath;
    private ImageData imageData;

    /**
     * isShowing stays true until the hide animation ends. The two load flags are set from loader
     * callbacks and read and reset in downloadSuccess.
     */
    public boolean isShowing = false;
    public boolean needConfirm = false;
    private boolean hasColorPickerExpend ;
    public boolean loadImageSuccess = false;
    public boolean loadFilterImageSuccess = false;
    /**
     * Created on the thread that builds the activity, so each case below runs there, whichever
     * thread posted the message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAG_SAVE_FAILED:
                    hideLoadingDialog();
                    clearAndFinish();
                    break;
                case TAG_SAVE_SUCCESS:
                    hideLoadingDialog();
                    sendResult((String) msg.obj);
                    clearAndFinish();
                    break;
                // One message arrives per finished filter task; only the last one, with
                // filterCount equal to the number of filter names, completes the filter step.
                case TAG_PROCESS_COUNT:
                    filterCount++;
                    L.e("filterCount : " + filterCount);
                    if(filterNames != null && filterCount == filterNames.length) {
                        loadFilterImageSuccess = true;
                        downloadSuccess();
                    }
                    break;
                case TAG_NOT_NEED_PROCESS:
                    loadFilterImageSuccess = true;
                    downloadSuccess();
                    break;
                // This failure and the filter failure below only hide the dialog and show a toast;
                // the activity stays open and the editor is never started.
                case TAG_DOWNLOAD_IMAGE_FAILED:
                    hideLoadingDialog();
                    Toast.makeText(SolteFenApplication.getInstance(), R.string.image_edit_load_failed,Toast.LENGTH_SHORT).show();
                    break;
                case TAG_DOWNLOAD_IMAGE_SUCCESS:
                    loadImageSuccess = true;
                    downloadSuccess();
                    break;
                case TAG_PROCESS_FILTER_FAILED:
                    hideLoadingDialog();
                    Toast.makeText(SolteFenApplication.getInstance(), R.string.image_edit_load_failed,Toast.LENGTH_SHORT).show();
                    break ;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the fade transition for entering; finish() applies the same transition on exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onCreate(savedInstanceState);
        cachePath = IOHelper.getImageEditCacheFolder(getApplication().getPackageName());
        setContentView(R.layout.activity_image_edit);

        // Must run before the views are set up because categoryPosition and selectId are passed to
        // the chooser below.
        loadIntentData();
        tipView = (TextView) findViewById(R.id.tv_image_edit_tip);
        // The stored flag is 0 only before its first write, so the tip shows on the first visit
        // and stays hidden afterwards.
        int installed = SoltefenKVProvider.getInstance().getAppKVInt("first_install", 0);
        if(installed == 0) {
            tipView.setVisibility(View.VISIBLE);
            SoltefenKVProvider.getInstance().putAppKVInt("first_install", 1);
        } else {
            tipView.setVisibility(View.GONE);
        }

        colorView = (BubbleColorView) findViewById(R.id.bcv_chooser);
        colorView.setOnBubbleChooseCallback(onBubbleChooseCallback);
        imageEditChooser = (ImageEditChooser) findViewById(R.id.iec_chooser);
        imageEditProcessor = (ImageEditProcessor) findViewById(R.id.iep_processor);
        imageEditChooser.setOnChooseCallback(onChooseCallback);
        imageEditChooser.setSelectedItem(categoryPosition, selectId);

        // Starts the loading chain: loadFromCache, with loadFromNetwork as the fallback.
        loadDataOnCreate();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void loadIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            String path = intent.getStringExtra(PARAM_IMAGE_PATH);
            if(!TextUtils.isEmpty(path)){
                imagePath = path ;
            }
            categoryPosition = intent.getIntExtra(PARAM_CATEGORY_TYPE, 0);
            // Defaults to -1 when the extra is absent, replacing the field's initial 0.
            selectId = intent.getIntExtra(PARAM_SELECT_ID, -1);
            imageData = intent.getParcelableExtra(PARAM_IMAGE_DATA);
            // finish() does not stop onCreate. Setup continues, and loadDataOnCreate then shows
            // the empty-url toast because middleImagePath stays null.
            if(imageData == null){
                finish();
                return ;
            }
            middleImagePath = imageData.middleUrl;
            imageThumbUrl = imageData.thumbUrl;
        }
    }

    protected void loadDataOnCreate(){
        if(!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(middleImagePath)){
            // Keeps the text after the last slash, e.g. "a/b/c.jpg" gives "c.jpg". A path with no
            // slash gives lastIndexOf -1, so the whole string is kept.
            fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            localPath = cachePath + "/" + fileName;
        } else {
            Toast.makeText(SolteFenApplication.getInstance(),
                    SolteFenApplication.getInstance().getResources().getString(R.string.image_edit_image_url_is_null),
                    Toast.LENGTH_SHORT).show();
            return ;
        }
        loadFromCache();
    }

    /**
     * Reached only through downloadSuccess, when both the bitmap and the filter previews are
     * ready.
     */
    private void loadImageSuccess(){
        hideLoadingDialog();

        imageEditProcessor.startToEdit(this, imagePath, currentBitmap);
        imageEditChooser.setCurrentBorderBg(imagePath);
        imageEditChooser.setCurrentImageName(fileName);
        imageEditChooser.refreshList();
    }

    private void loadFromNetwork(){
        // The mid-size image becomes currentBitmap. Its success only sets the image flag; the
        // filter flag must come from the thumbnail task below.
        ImageLoaderHelper.getInstance().asyncGetBmp(middleImagePath,
                new ImageLoaderListener() {
                    @Override
                    public void OnImageLoaderSuccess(String imagePath, Bitmap bm) {
                        L.e("get middle image successed");
                        loadImageSuccess = true;
                        currentBitmap = bm;
                        if(handler != null) {
                            handler.sendEmptyMessage(TAG_DOWNLOAD_IMAGE_SUCCESS);
                        }
                    }

                    @Override
                    public void OnImageLoaderFail(String imagePath, int errorCode) {
                        L.e("get middle image failed.");
                        loadImageSuccess = false;
                        if(handler != null) {
                            handler.sendEmptyMessage(TAG_DOWNLOAD_IMAGE_FAILED);
                        }
                    }
                });

        // Runs in parallel with the request above; the thumbnail feeds the filter step unscaled.
        ImageLoaderHelper.getInstance().asyncGetBmp(imageThumbUrl, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bm) {
                L.e("get thumb image successed");
                processFilter(bm, cachePath, fileName, false);
            }

            @Override
            public void OnImageLoaderFail(String url, int errorCode) {
                L.e("get thumb image failed.");
                loadFilterImageSuccess = false;
                if(handler != null) {
                    handler.sendEmptyMessage(TAG_PROCESS_FILTER_FAILED);
                }
            }
        });
    }

    /**
     * Shows the dialog first; every path out of the loading chain either dismisses it or leaves it
     * up until a failure code hides it.
     */
    private void loadFromCache(){

        showLoadingDialog();

        DrawableUtils.getCache(middleImagePath, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bm) {
                L.e("get middle image successed");
                loadImageSuccess = true;
                currentBitmap = bm;
                // A cached bitmap is full size, so needScale is true and the filter previews are
                // made from a scaled-down copy.
                processFilter(bm, cachePath, fileName, true);
                if(handler != null) {
                    handler.sendEmptyMessage(TAG_DOWNLOAD_IMAGE_SUCCESS);
                }
            }

            @Override
            public void OnImageLoaderFail(String url, int errorCode) {
                L.e("get middle image failed.");
                loadImageSuccess = false;
                loadFromNetwork();
            }
        });
    }

    /**
     * The parameters localPath and fileName hide the fields of the same name. The existence check
     * uses this.fileName, and callers pass cachePath and the field fileName, so both point at the
     * same files.
     */
    private void processFilter(final Bitmap bitmap, final String localPath, final String fileName, boolean needScale){

        // filter thumbnails are only generated when the NORMAL one is not cached yet
        File normalFile = new File(cachePath + defaultFilterFile + this.fileName);
        if(!normalFile.exists()){
            // Outside category 1, the editor need not wait for previews: the filter step is marked
            // done at once while the tasks below keep writing files.
            if(categoryPosition != 1 && handler != null) {
                handler.sendEmptyMessage(TAG_NOT_NEED_PROCESS);
            }

            filterNames = getResources().getStringArray(R.array.item_category_filter_name);
            Bitmap filterBitmap = bitmap;
            if(needScale){
                int thumbWidth = DeviceUtils.dpToPx(65);
                // Keeps the aspect ratio with integer division. For an 800x600 bitmap with 65dp
                // equal to 130px, the height is 130*600/800 = 97.
                int thumbHeight = thumbWidth * bitmap.getHeight() / bitmap.getWidth();
                filterBitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
            }
            // One task per filter name. Each writes cachePath/<filterName><fileName> and skips
            // files that already exist.
            for(final String filterName : filterNames){
                final Bitmap sourceBitmap = filterBitmap;
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(localPath + "/" + filterName + fileName);
                        if(!file.exists()) {
                            if(sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                Bitmap bmp = ImageFilterHelper.filterImage(sourceBitmap, filterName);
                                if (bmp != null) {
                                    IOHelper.saveBitmapToFileSync(localPath + "/" + filterName + fileName, bmp, 100);
                                }
                            } else {
                                // A recycled or null source ends the task without posting a count,
                                // so filterCount cannot reach the total in that case.
                                return;
                            }
                        }
                        if(handler != null) {
                            handler.sendEmptyMessage(TAG_PROCESS_COUNT);
                        }
                    }
                });
            }
        } else {
            // Previews already exist, so the filter step is marked done without running any
            // filters.
            if(handler != null){
                handler.sendEmptyMessage(TAG_NOT_NEED_PROCESS);
            }
        }
    }

    private void downloadSuccess(){
        // Both flags are reset after starting the editor, so a later count or success message
        // alone cannot start it again.
        if(loadImageSuccess && loadFilterImageSuccess){
            hideLoadingDialog();
            loadImageSuccess();
            loadImageSuccess = false;
            loadFilterImageSuccess = false;
        }
    }

    private ImageEditChooser.OnChooseCallback onChooseCallback = new ImageEditChooser.OnChooseCallback() {
        @Override
        public void onChooseCategory(int type) {
            if(imageEditProcessor != null){
                imageEditProcessor.switchViews(type);
                hideColorView();
            }
        }

        @Override
        public void onChoose(int type, FodderBean bean) {
            if(bean != null) {
                L.e("选中 type : " + bean.type + " , name : " + bean.name + " , id : " + bean.id);
            }
            if(imageEditProcessor != null){
                imageEditProcessor.process(type, bean);
            }
            // A sticker with info text, or a copy, leaves the color view as it is; any other
            // choice, including a null bean, hides it.
            if(bean != null && (("sticker".equals(bean.type) && !TextUtils.isEmpty(bean.info)) || "copy".equals(bean.type))){
            } else {
                hideColorView();
            }
            // A non-negative type means an edit was applied, so needConfirm is set.
            if(type >= 0) {
                needConfirm = true;
            }
        }

        @Override
        public void onStokeWidthChanged(float radio) {
            if(imageEditProcessor != null){
                imageEditProcessor.setStrokerWidth(radio);
            }
        }

        @Override
        public void onColorChanged(int color) {
            if(imageEditProcessor != null){
                imageEditProcessor.setPenColor(color);
            }
        }

        @Override
        public void onClearMosaic() {
            if(imageEditProcessor != null){
                imageEditProcessor.clearMosaic(true);
            }
        }

        @Override
        public void onColorPickerExpend(boolean expend) {
            hasColorPickerExpend = expend;
        }
    };

    public void setChooseBorderBg(Bitmap bitmap){
        if(imageEditChooser != null && bitmap != null){
            imageEditChooser.setCurrentBorderBg(bitmap);
        }
    }

    /**
     * Back closes the editor directly without asking, like onBackPressed below.
     */
    public void onBackClick(View v){
        hideColorView();
        clearAndFinish();
    }

    @Override
    public void onBackPressed() {
        hideColorView();
        clearAndFinish();
    }

    public void onPrintClick(View v){
        L.e("onPrintCLick");
    }

    public void onOkClick(View v){
        if(imageEditProcessor != null){
            L.e("onOKCLick");
            hideColorView();
            showLoadingDialog();
            getResultAndSave();
        }
    }

    private void getResultAndSave(){
        // Rendering and saving run through ThreadHelper.runOnPrimeThread; results come back to the
        // handler as save codes.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // A null result posts TAG_SAVE_FAILED, which dismisses the dialog and finishes the
                // activity.
                Bitmap result = imageEditProcessor.getResultBitmap();
                if(result != null) {
                    saveToLocal(result);
                } else {
                    L.e("图片处理失败!");
                    Toast.makeText(getApplicationContext(), R.string.image_edit_image_process_failed, Toast.LENGTH_SHORT).show();
                    if(handler != null){
                        handler.sendEmptyMessage(TAG_SAVE_FAILED);
                    }
                }
            }
        });
    }

    private void sendResult(String path){
        Intent intent = new Intent(this, ImageEditResultActivity.class);
        intent.putExtra(PARAM_IMAGE_PATH, path);
        // The fodder package string is added only when non-empty; the ids update imageData before
        // it is attached.
        String packages = imageEditProcessor.getCountFodderPackages();
        if(!TextUtils.isEmpty(packages)){
            intent.putExtra("fodderPackage", packages);
        }
        String ids = imageEditProcessor.getCountFodderIds();
        if(!TextUtils.isEmpty(ids)){
            // Drops the trailing part after the last comma, e.g. "3,7," becomes "3,7". A non-empty
            // string needs at least one comma, because substring(0, -1) throws.
            imageData.fodder_ids = ids.substring(0, ids.lastIndexOf(","));
        }
        intent.putExtra(PARAM_IMAGE_DATA, imageData);
        startActivity(intent);
    }

    private void clearAndFinish(){
        finish();
    }

    private void showBackDialog(){
        // The listener given to the dialog closes the editor.
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAndFinish();
            }
        });
        dialog.setTitle(getResources().getString(R.string.image_edit_back_dialog_title));
        dialog.setContentMinHeight(70);
        dialog.setPaddingContent(100);
        dialog.setCancelContent(getResources().getString(R.string.image_edit_back_dialog_cancel));
        dialog.setConfirmContent(getResources().getString(R.string.image_edit_back_dialog_ok));
        dialog.setDefMsgContent(getResources().getString(R.string.image_edit_back_dialog_msg));
        dialog.show();
    }

    private void saveToLocal(final Bitmap bitmap){
        // Names the file after the current time in milliseconds, so each save gets a new file in
        // DCIM.
        final File tempFile = new File(IOHelper.getDCIMPath(String.format("%s.jpg", System.currentTimeMillis()), false));
        FileOutputStream fos = null;
        try {
            // Creates the DCIM folder if it is missing; otherwise opening the stream fails with
            // FileNotFoundException.
            tempFile.getParentFile().mkdirs();
            fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // Success is reported only after the media scan, so the result screen receives the
            // path that the scanner has indexed.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{tempFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            L.e("path : " + path + " , uri : " + uri);
                            // Copied locally because onDestroy may null the field between the
                            // check and the send.
                            Handler h = handler;
                            if(h != null) {
                                Message msg = Message.obtain(h, TAG_SAVE_SUCCESS, path);
                                h.sendMessage(msg);
                            }
                            // The rendered bitmap is recycled only after the scan callback, once
                            // it is no longer needed.
                            if(bitmap != null && !bitmap.isRecycled()){
                                bitmap.recycle();
                            }
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if(handler != null){
                handler.sendEmptyMessage(TAG_SAVE_FAILED);
            }
        } finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the whole cache folder once it exceeds 1024*1024*100 = 104,857,600 bytes. Below that
     * size the cached previews are kept for the next visit.
     */
    private void clearLocalTemp(){
        if(!TextUtils.isEmpty(cachePath)){
            File folder = new File(cachePath);
            long size = IOHelper.getFolderSize(folder);
            if(size > (1024 * 1024 * 100)){
                IOHelper.deleteFile(folder);
            }
        }
    }

    public void hideLoadingDialog(){
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused. Later calls just show it again, and hideLoadingDialog
     * dismisses it only if it is showing.
     */
    public void showLoadingDialog(){
        if(dialog == null){
            LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
            View loadingView = inflater.inflate(R.layout.dialog_process, null);
            dialog = new Dialog(this, R.style.bubble_text_dilaog);
            dialog.setContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    TranslateAnimation mShowAnim;
    /**
     * Slides the color view up 160dp over 300ms. Calls while it is showing, or while the hide
     * animation still runs, are ignored.
     */
    public void showColorView(){
        if(isShowing) {
            return;
        }
        isShowing = true;
        if(mShowAnim == null){
            mShowAnim = new TranslateAnimation(0f, 0f, (float)DeviceUtils.dpToPx(160), 0f);
            mShowAnim.setDuration(300);
        }


        colorView.startAnimation(mShowAnim);
        colorView.setVisibility(View.VISIBLE);
    }

    TranslateAnimation mHiddenAnim;
    /**
     * isShowing is cleared and the view hidden only when the slide-down ends, so a hide during
     * that time restarts the same animation.
     */
    public void hideColorView(){
        if(!isShowing) {
            return;
        }
        if(mHiddenAnim == null){
            mHiddenAnim = new TranslateAnimation(0f, 0f, 0f, (float)DeviceUtils.dpToPx(160));
            mHiddenAnim.setDuration(300);
            mHiddenAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    colorView.setVisibility(View.GONE);
                    isShowing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        colorView.startAnimation(mHiddenAnim);
    }

    /**
     * Collapses the chooser's color picker only if it last reported itself expanded through
     * onColorPickerExpend.
     */
    public void processColorView() {
        if(hasColorPickerExpend){
            if(imageEditChooser != null){
                imageEditChooser.contractColorView();
            }
        }
    }

    /**
     * Color and alpha picks from the bubble view go to the current sticker; collapsing the bubble
     * view hides it.
     */
    private BubbleColorView.OnBubbleChooseCallback onBubbleChooseCallback = new BubbleColorView.OnBubbleChooseCallback(){
        @Override
        public void onChooseColor(int color) {
            if(imageEditProcessor != null){
                imageEditProcessor.freshStickerItemColor(color);
            }
        }

        @Override
        public void onChooseAlpha(float value) {
            if(imageEditProcessor != null){
                imageEditProcessor.freshStickerItemAlpha(value);
            }
        }

        @Override
        public void onViewContract() {
            hideColorView();
        }
    };

    /**
     * Releases editor resources, clears Glide's memory cache and drops the bitmap reference
     * whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(imageEditProcessor != null){
            imageEditProcessor.releaseAll();
        }

        Glide.get(this).clearMemory();

        if(currentBitmap != null && !currentBitmap.isRecycled()){
            // the bitmap is only dropped here, not recycled
            currentBitmap.isRecycled();
            currentBitmap = null;
        }

        hideColorView();
    }

    @Override
    protected void onDestroy() {
        // Any Throwable from the superclass is swallowed so the cache check and handler cleanup
        // below still run.
        try {
            super.onDestroy();
        }catch (Throwable e){
        }

        clearLocalTemp();
        if(handler != null){
            // Pending messages are dropped and the field is nulled. Callbacks check handler for
            // null, so later results post nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page pause and resume to the analytics agent, paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
