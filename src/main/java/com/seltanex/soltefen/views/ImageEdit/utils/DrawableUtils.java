/*
 * Builds small oval drawables for colour swatches and moves remote images into views, bitmaps,
 * listener callbacks or local files. Image fetches go through ImageLoaderHelper's synchronous
 * calls, which run either on BackTaskEngine or inside an RxJava Single that works on the io
 * scheduler and reports on the main thread. The listener-based methods report failure with code
 * 104 whenever no usable bitmap or file comes back, and return at once if the listener is null.
 * Every save path first goes through checkFilePath, so a local path must contain a "/".
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.widget.ImageView;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.io.IOHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DrawableUtils {
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; the zero
     * stroke values only apply to colours other than pure white or black.
     */
    public static Drawable getOvalDrawable(String colorString) {
        int color = Color.parseColor(colorString);
        return getOvalDrawable(color, 0, 0);
    }

    public static Drawable getOvalDrawable(int color, int strokeWidth, int strokeColor) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.OVAL);
        mGradientDrawable.setColor(color);
        // Exact white or black fills always get a 2px #dddddd ring, and the caller's stroke width
        // and colour are ignored; any other colour, even a near-white one, uses the arguments as
        // given.
        if (color == Color.WHITE || color == Color.BLACK) {
            mGradientDrawable.setStroke(2, Color.parseColor("#dddddd"));
        } else {
            mGradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        return mGradientDrawable;
    }

    /**
     * The intrinsic width and height are the size the drawable reports when it is laid out without
     * explicit bounds; the oval is stretched to whatever bounds it finally gets.
     */
    public static ShapeDrawable getShapeDrawable(int color, int width, int height, int radius) {
        ShapeDrawable shapeDrawable;
        shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        return shapeDrawable;
    }

    public static void displayRoundResourceImage(String url, ImageView thumbImageView, int width, int height, int roundPixel) {
        ImageLoaderHelper.getInstance().resize(url, thumbImageView, width, height);
    }

    public static void displayFilterImage(String url, String filterName, ImageView thumbImageView, int width, int height) {
        // Width and height arrive in dp and are converted to pixels here, unlike
        // displayRoundResourceImage, which passes its sizes through unchanged.
        ImageLoaderHelper.getInstance().resize(url, thumbImageView, DeviceUtils.dpToPx(width), DeviceUtils.dpToPx(height));
    }

    /**
     * 通过URL 下载Bitmap并保存
     * @param photoUrl
     * @param localPath
     */
    public static void downloadBitmap(final String photoUrl, final String localPath){
        // Returns at once; the fetch and save run later on the engine's thread, and the caller
        // gets no result or error signal.
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                getBitmapAndSave(photoUrl, localPath);
            }
        });
    }

    /**
     * Runs entirely on the calling thread. Nothing is written when the bitmap is null or recycled
     * or the path is empty; otherwise the parent folder is created and the bitmap is written at
     * quality 90.
     */
    public static void getBitmapAndSave(String photoUrl, String localPath){
        Bitmap bitmap = ImageLoaderHelper.getInstance().syncGetBmp(photoUrl);
        if(bitmap!=null && !bitmap.isRecycled () && !TextUtils.isEmpty(localPath)){
            checkFilePath(localPath);
            IOHelper.saveBitmapToFileSync(localPath, bitmap, 90);
        }
    }

    /**
     * Same fetch and save as getBitmapAndSave, but it returns the bitmap even when saving was
     * skipped, so a null result means the fetch itself failed.
     */
    public static Bitmap getBitmapBySave(String photoUrl, String localPath){
        Bitmap bitmap = ImageLoaderHelper.getInstance().syncGetBmp(photoUrl);
        if(bitmap!=null && !bitmap.isRecycled() && !TextUtils.isEmpty(localPath)){
            checkFilePath(localPath);
            IOHelper.saveBitmapToFileSync(localPath, bitmap, 90);
        }
        return bitmap;
    }

    /**
     * Copies the response bytes to localPath unchanged, with no decoding. Any failure is only
     * printed and the partial file is deleted, so the caller can tell success only by checking the
     * file afterwards.
     */
    public static void get(String URL, String localPath){

        checkFilePath(localPath);
        //新建文件
        File file = new File(localPath);
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try
        {
            //打开连接
            connection = (HttpURLConnection)new URL(URL).openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            // Connecting and each read are limited to 5 s.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            //如果文件已存在，不再重新创建
            if (!file.exists())
            {
                // FileOutputStream would create or truncate the file anyway, so an existing file
                // is overwritten and not appended to.
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            inputStream = connection.getInputStream();
            //输入流读到缓冲区
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; each write uses
            // read, since the last chunk is usually shorter than the buffer.
            while ((read = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            //下载失败，删除文件
            if (file.exists())
            {
                file.delete();
            }

        }
        finally
        {
            //关闭流和连接
            try
            {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
                if (connection != null)
                    connection.disconnect();
            }
            catch (IOException e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a bitmap at the requested size off the main thread and delivers it to the listener
     * on the main thread.
     */
    public static void get(final String photoUrl, final int bmpWidth, final int bmpHeight, final ImageLoaderListener listener){
        if(listener==null)
            return;

        // The seed value 0 is ignored; it only starts the chain so that map runs on the io
        // scheduler.
        Single.just(0)
                .map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer integer) {
                        return ImageLoaderHelper.getInstance().syncGetBmp(photoUrl, bmpWidth, bmpHeight);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A recycled bitmap counts as a failure just like null, since it can no
                        // longer be drawn.
                        if(bitmap!=null && !bitmap.isRecycled()){
                            listener.OnImageLoaderSuccess(photoUrl, bitmap);
                        }else {
                            listener.OnImageLoaderFail(photoUrl, 104);
                        }
                    }
                });
    }

    /**
     * Asks the loader for the image's cached file and decodes it in onNext, which observeOn places
     * on the main thread.
     */
    public static void getCache(final String photoUrl, final ImageLoaderListener listener){
        if(listener==null)
            return;

        Single.just(0)
                .map(new Func1<Integer, File>() {
                    @Override
                    public File call(Integer integer) {
                        return ImageLoaderHelper.getInstance().syncGetBmpAsFile(photoUrl);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<File>() {
                    @Override
                    public void onNext(File cache) {
                        Bitmap bitmap;
                        // A null file, a missing file and a file BitmapFactory cannot decode all
                        // end in the same code 104.
                        if(cache!=null && cache.exists()){
                            bitmap = BitmapFactory.decodeFile(cache.getPath());
                            if(bitmap!=null){
                                listener.OnImageLoaderSuccess(photoUrl, bitmap);
                            }else {
                                listener.OnImageLoaderFail(photoUrl, 104);
                            }
                        }else {
                            listener.OnImageLoaderFail(photoUrl, 104);
                        }
                    }
                });
    }

    /**
     * Returns a mutable ARGB_8888 copy, or null for an empty path or a missing file. If decodeFile
     * returns null, the copy call throws, the catch prints it, and null is returned.
     */
    public static Bitmap getBitmapFromDisk(String path){
        if(TextUtils.isEmpty(path))
            return null;

        Bitmap bitmap = null;
        try{
            File f = new File(path);
            if(f.exists()){
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);//bitmap在从磁盘读取新建后是不可以修改的，所以需要copy一下
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return bitmap;
    }

    public static void getBitmap(final String localPath, final String photoUrl, final ImageLoaderListener listener){
        if(listener==null)
            return;

        Single.just(0)
                .map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer integer) {
                        // A local file takes priority; only when localPath is empty or missing is
                        // the image fetched by URL.
                        if(!TextUtils.isEmpty(localPath) && new File(localPath).exists()){
                            return getBitmapFromDisk(localPath);
                        }
                        else {
                            // Integer.MIN_VALUE is passed for both width and height, and the
                            // result is returned as is.
                            return ImageLoaderHelper.getInstance().syncGetBmp(photoUrl, Integer.MIN_VALUE, Integer.MIN_VALUE);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        if(bitmap!=null && !bitmap.isRecycled()){
                            // Success always reports photoUrl, even when the bitmap came from
                            // localPath.
                            listener.OnImageLoaderSuccess(photoUrl, bitmap);
                        }else {
                            listener.OnImageLoaderFail(photoUrl, 104);
                        }
                    }
                });
    }

    /**
     * Shows the image in the view and, once it loads, writes it to localpath at quality 100 using
     * saveBitmapToFile instead of the Sync variant used elsewhere. A failed load writes nothing
     * and reports nothing.
     */
    public static void loadImageAndSave(ImageView imageView, final String photoUrl, final String localpath, int width, int height, int radius){
        ImageLoaderHelper.getInstance().show(photoUrl, imageView,
                new ImageLoaderListener() {
                    @Override
                    public void OnImageLoaderSuccess(String imagePath, Bitmap bitmap) {
                        if(bitmap!=null) {
                            checkFilePath(localpath);
                            IOHelper.saveBitmapToFile(localpath, bitmap, 100);
                        }
                    }

                    @Override
                    public void OnImageLoaderFail(String imagePath, int errorNo) {
                    }
                });
    }

    /**
     * Creates every missing folder above the file; for "/sdcard/edit/a.png" it creates
     * "/sdcard/edit". A path without "/" makes lastIndexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private static void checkFilePath(String filePath){
        File file = new File(filePath.substring(0,filePath.lastIndexOf("/")));
        if (!file.exists())
        {
            file.mkdirs();
        }
    }
}
