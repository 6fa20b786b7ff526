/*
 * Turns a failed Glide load into one of the integer codes below, reports it, and can show a
 * placeholder naming the code. reportGlideLoadError stores the URL and the root causes in this
 * instance, and getExceptionType picks a code from them. loadErrorImage later reads the same
 * fields to build its label and to check that the view still shows that URL. Calls must therefore
 * go report first, then loadErrorImage, on the same instance for the same load. Deprecated.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.moment.helper.RefreshUploadTokenEvent;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.drawable.ErrorCodeLoadFailDrawable;
import media.MediaObserverManager;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class THGlideLoaderException
{
    /**
     * Codes 101 to 110 name failure kinds; 404 and 601 are single codes, while 300, 400 and 500
     * each stand for a whole HTTP status range.
     */
    public final static int NO_INTERNET_ERROR = 101;
    public final static int CONNECTION_ERROR = 102;
    public final static int CONNECTION_TIMEOUT = 103;
    public final static int LOCAL_FILE_NOT_FOUND_ERROR = 104;
    public final static int REMOTE_SERVER_NOT_FOUND_ERROR = 105;
    public final static int REMOTE_FILE_UNKNOWN_ERROR = 106;
    public final static int REMOTE_FILE_NOT_FOUND_ERROR = 404;
    public final static int SSL_ERROR = 107;
    public final static int LOAD_SUCCESS_CAST_ERROR = 108;
    public final static int OTHER_ERROR = 109;
    public final static int IMAGE_URL_IS_EMPTY = 110;
    public final static int XIAOMI_PERMISSION_601_ERROR = 601;

    public final static int REMOTE_FILE_3XX_ERROR = 300;
    public final static int REMOTE_FILE_4XX_ERROR = 400;
    public final static int REMOTE_FILE_5XX_ERROR = 500;

    /**
     * Root causes keyed by their exact class name, in the order found, so a lookup matches only
     * that class: a SocketTimeoutException is found under its own key, never under IOException's.
     */
    private final Map<String, Throwable> map = new LinkedHashMap<>();
    private String mUrl;

    public int reportGlideLoadError(String url, GlideException e)
    {
        mUrl = url;
        // Cleared so causes from an earlier report on this instance do not affect this code.
        map.clear();
        if (e != null) {
            for (Throwable rootCause : e.getRootCauses()) {
                // Only the first cause of each class is kept; later ones of the same class are
                // dropped.
                if (rootCause != null && !map.containsKey(rootCause.getClass().getName())) {
                    map.put(rootCause.getClass().getName(), rootCause);
                }
            }
        }
        int exceptionType = getExceptionType();

        // An empty URL returns its code without a report. Any other code is reported with the
        // detail text, the URL and Glide's message, or NULL when no exception was given, and
        // OTHER_ERROR is also logged.
        if (exceptionType != IMAGE_URL_IS_EMPTY) {
            ImageLoaderHelper.getInstance().reportImgErr("" + exceptionType, getDetailError(url) + "|" + url + "|" + (e != null ? e.getMessage() : "NULL"));

            if (exceptionType == OTHER_ERROR) {
                LogHelper.e("ImgErr", "ERR:" + e);
            }
        }

        return exceptionType;
    }

    public int getExceptionType()
    {
        // Checked before any cause, so an empty URL wins even when causes were collected.
        if(TextUtils.isEmpty(mUrl)) return IMAGE_URL_IS_EMPTY;
        ThreadHelper.runOnIO(()->{
            // Runs on the IO thread and reads mUrl when it executes, so a later report on this
            // instance can change the URL it checks. A missing local path or content URI is passed
            // to the media observer, which checks it against the local media database.
            if(((MimeType.isContent(mUrl) || !mUrl.contains("http"))) && !FileUtils.isFileExists(mUrl)){
                MediaObserverManager.getInstance().track(mUrl);
            }
        });

        // The branches run in a fixed order and the first key found decides, e.g. causes
        // FileNotFoundException plus HttpException give LOCAL_FILE_NOT_FOUND_ERROR.
        if (map.containsKey(FileNotFoundException.class.getName())) {
            return  LOCAL_FILE_NOT_FOUND_ERROR;
        } else if (map.containsKey(HttpException.class.getName())){
            HttpException e = (HttpException) map.get(HttpException.class.getName());
            if(e != null) {
                // A status of 404 gives REMOTE_FILE_4XX_ERROR, and 403 also posts
                // RefreshUploadTokenEvent first. A status below 300 or a missing exception falls
                // through to REMOTE_FILE_UNKNOWN_ERROR.
                final int statusCode = e.getStatusCode();
                if(statusCode >= 300 && statusCode < 400) return REMOTE_FILE_3XX_ERROR;
                if(statusCode >= 400 && statusCode < 500) {
                    if(statusCode == 403) {
                        EventBus.getDefault().post(new RefreshUploadTokenEvent());
                    }
                    return REMOTE_FILE_4XX_ERROR;
                }
                if(statusCode >= 500) return REMOTE_FILE_5XX_ERROR;
            }

            return REMOTE_FILE_UNKNOWN_ERROR;
        } else if (map.containsKey(SSLHandshakeException.class.getName()) || map.containsKey(SSLPeerUnverifiedException.class.getName())){
            //ssl相关问题
            return SSL_ERROR;
        } else if (map.containsKey(ConnectException.class.getName())){
            //服务端异常=请求拒绝
            return CONNECTION_ERROR;
        } else if (map.containsKey(IOException.class.getName())){
            // With a plain IOException present, UnknownHostException gives NO_INTERNET_ERROR
            // without the connectivity check the later branch makes.
            if (map.containsKey(UnknownHostException.class.getName())) {
                //目标服务器没找到
                return NO_INTERNET_ERROR;
            } else {
                //普通异常都认为是服务端的问题
                String msg = "";
                Throwable throwable = map.get(IOException.class.getName());
                if(throwable != null && throwable.getMessage() != null) msg = throwable.getMessage();

                // A timeout cause, or a message such as "unexpected end of stream on ...", counts
                // as a timeout; any other plain IOException gives 404.
                if (map.containsKey(SocketTimeoutException.class.getName()) || msg.startsWith("unexpected end of stream")) {
                    return CONNECTION_TIMEOUT;
                } else {
                    return REMOTE_FILE_NOT_FOUND_ERROR;
                }
            }
        } else if (map.containsKey(SocketTimeoutException.class.getName())){
            return CONNECTION_TIMEOUT;
        } else if (map.containsKey(UnknownHostException.class.getName())){
            //目标服务器没找到
            if (Global.isNetworkConnect()) {
                return REMOTE_SERVER_NOT_FOUND_ERROR;
            } else {
                return NO_INTERNET_ERROR;
            }
        } else if (map.containsKey(ClassCastException.class.getName())){
            return LOAD_SUCCESS_CAST_ERROR;
        } else if (map.containsKey(UnsupportedOperationException.class.getName())) {
            return XIAOMI_PERMISSION_601_ERROR;
        } else {
            //其他异常
            return OTHER_ERROR;
        }
    }

    /**
     * Builds one block per stored cause with its class, full stack trace, cause and, for
     * HttpException, the status code, then appends the URL. With no causes only "-URL:" and the
     * URL remain.
     */
    public String getDetailError(String url)
    {
        StringBuilder result = new StringBuilder();
        for (Throwable throwable : map.values()) {
            result.append(throwable.getClass().getName()).append(":").append(Arrays.toString(throwable.getStackTrace())).append("\n|").append(throwable.getCause());
            if (throwable instanceof HttpException) {
                result.append(", httpCode:").append(((HttpException) throwable).getStatusCode());
            }
            result.append("\n");
        }
        result.append("-URL:").append(url);

        return result.toString();
    }

    public void loadErrorImage(int exception_type, final WeakReference<ImageView> imageView)
    {
        // Nothing is done when no view is given or it has been collected.
        if (imageView == null || imageView.get() == null) return;

        String printMsg;
        // Codes without a case, namely CONNECTION_TIMEOUT, OTHER_ERROR and the 601 code, get
        // "e_-1". The 3xx, 4xx and 5xx labels add the stored status, e.g. 403 gives "e_7(403)".
        switch (exception_type) {
            case LOCAL_FILE_NOT_FOUND_ERROR:
                printMsg = "e_3";
                break;
            case REMOTE_SERVER_NOT_FOUND_ERROR:
                printMsg = "e_4";
                break;
            case CONNECTION_ERROR:
                printMsg = "e_2";
                break;
            case SSL_ERROR:
                printMsg = "e_SSL";
                break;
            case REMOTE_FILE_UNKNOWN_ERROR:
                printMsg = "e_9";
                break;
            case REMOTE_FILE_4XX_ERROR:
                HttpException exception4xx = (HttpException)map.get(HttpException.class.getName());
                if(exception4xx != null) {
                    printMsg = "e_7(" + exception4xx.getStatusCode() + ")";
                } else {
                    printMsg = "e_7";
                }
                break;
            case REMOTE_FILE_5XX_ERROR:
                HttpException exception5xx = (HttpException)map.get(HttpException.class.getName());
                if(exception5xx != null) {
                    printMsg = "e_8(" + exception5xx.getStatusCode() + ")";
                } else {
                    printMsg = "e_8";
                }
                break;
            case REMOTE_FILE_3XX_ERROR:
                HttpException exception3xx = (HttpException)map.get(HttpException.class.getName());
                if(exception3xx != null) {
                    printMsg = "e_6(" + exception3xx.getStatusCode() + ")";
                } else {
                    printMsg = "e_6";
                }
                break;
            case REMOTE_FILE_NOT_FOUND_ERROR:
                printMsg = "e_5";
                break;
            case LOAD_SUCCESS_CAST_ERROR:
                printMsg = "e_11";
                break;
            case IMAGE_URL_IS_EMPTY:
                printMsg = "e_12";
                break;
            case NO_INTERNET_ERROR:
                printMsg = "e_1";
                break;
            default:
                printMsg = "e_-1";
                break;
        }

        // The label is delivered on the main thread because the view is touched there.
        Observable.just(printMsg).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<String>() {
            @Override
            public void onNext(String value) {
                WeakReference<ImageView> ivRef = imageView;
                if (ivRef == null) return;

                ImageView iv = ivRef.get();
                // mUrl is read at delivery time. The placeholder loads only if the view's load tag
                // still equals it, so a view reused for another image by then is left alone.
                if (iv != null && !TextUtils.isEmpty(mUrl) && TextUtils.equals(ImageLoaderHelper.getInstance().getLoadTag(iv), mUrl)) {
                        Glide.with(iv).load(new ErrorCodeLoadFailDrawable(value)).into(iv);
                }
            }
        });
    }
}
