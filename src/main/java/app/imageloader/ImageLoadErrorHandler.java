/*
 * Turns a failed Glide load into an integer error code and an optional on-screen hint. handleError
 * records the key as url and collects the root causes of the GlideException by class name.
 * getErrorCode maps them to a code, and the result is logged through ImageLoader2. showErrorHint
 * then maps that code to a hint name and loads it into the view on the main thread. url and errors
 * are shared state, so handleError must run before the other two methods.
 */
package app.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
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

import events.TokenExpiredEvent;
import hint.ErrorHintModel;
import media.MediaObserverManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import view.Logger2;

public class ImageLoadErrorHandler {
    /**
     * Keys are fully qualified class names that are matched exactly, so a subclass such as
     * SocketTimeoutException is not found under the IOException key. Insertion order follows the
     * root-cause order.
     */
    public final Map<String, Throwable> errors = new LinkedHashMap<>();

    private String url;

    /**
     * Writes one block per recorded cause: class name, stack trace, "|", the cause, and the HTTP
     * status for an HttpException. It ends with "-URL:" and the input. With an empty map the
     * result is only "-URL:" plus the input.
     */
    public String buildReport(String input) {
        StringBuilder sb = new StringBuilder();
        for (Throwable error : this.errors.values()) {
            sb.append(error.getClass().getName());
            sb.append(":");
            sb.append(Arrays.toString(error.getStackTrace()));
            sb.append("\n|");
            sb.append(error.getCause());
            if (error instanceof HttpException) {
                sb.append(", httpCode:");
                sb.append(((HttpException) error).getStatusCode());
            }
            sb.append("\n");
        }
        sb.append("-URL:");
        sb.append(input);
        return sb.toString();
    }

    /**
     * The checks run in precedence order. An empty url returns 110 before any other work.
     * Otherwise: FileNotFoundException gives 104, then HttpException by status, SSL errors 107,
     * ConnectException 102, the IOException group, SocketTimeoutException 103,
     * UnknownHostException, ClassCastException 108, UnsupportedOperationException 601, and
     * anything else 109.
     */
    public int getErrorCode() {
        if (TextUtils.isEmpty(this.url)) {
            return 110;
        }
        // Runs asynchronously on the IO thread for every non-empty url, whatever code follows.
        ThreadHelper.runOnIO(() -> evictCachedFile());
        if (this.errors.containsKey(FileNotFoundException.class.getName())) {
            return 104;
        }
        if (this.errors.containsKey(HttpException.class.getName())) {
            HttpException httpE = (HttpException) this.errors.get(HttpException.class.getName());
            if (httpE != null) {
                // Examples: 302 gives 300; 403 posts TokenExpiredEvent and gives 400; 404 gives
                // 400; 503 gives 500. A status below 300 falls through to 106.
                if (httpE.getStatusCode() >= 300 && httpE.getStatusCode() < 400) {
                    return 300;
                }
                if (httpE.getStatusCode() >= 400 && httpE.getStatusCode() < 500) {
                    if (httpE.getStatusCode() == 403) {
                        eventbus.EventBus.getDefault().post(new TokenExpiredEvent());
                    }
                    return 400;
                }
                if (httpE.getStatusCode() >= 500) {
                    return 500;
                }
            }
            return 106;
        } else if (this.errors.containsKey(SSLHandshakeException.class.getName()) || this.errors.containsKey(SSLPeerUnverifiedException.class.getName())) {
            return 107;
        } else {
            if (this.errors.containsKey(ConnectException.class.getName())) {
                return 102;
            }
            Throwable e;
            // Reached only when an exact IOException is a root cause. UnknownHostException then
            // gives 101, a timeout or a message starting "unexpected end of stream" gives 103, and
            // anything else gives 404.
            if (this.errors.containsKey(IOException.class.getName())) {
                if (this.errors.containsKey(UnknownHostException.class.getName())) {
                    return 101;
                }
                e = (Throwable) this.errors.get(IOException.class.getName());
                // The empty default lets startsWith run when the exception or its message is null.
                String errMessage = "";
                if (e != null && e.getMessage() != null) {
                    errMessage = e.getMessage();
                }
                if (this.errors.containsKey(SocketTimeoutException.class.getName()) || errMessage.startsWith("unexpected end of stream")) {
                    return 103;
                }
                return 404;
            } else if (this.errors.containsKey(SocketTimeoutException.class.getName())) {
                return 103;
            } else {
                if (this.errors.containsKey(UnknownHostException.class.getName())) {
                    // Without an IOException, an unknown host gives 105 when Global reports the
                    // network as validated, and 101 otherwise.
                    return Global.isNetworkValidated() ? 105 : 101;
                } else if (this.errors.containsKey(ClassCastException.class.getName())) {
                    return 108;
                } else {
                    return this.errors.containsKey(UnsupportedOperationException.class.getName()) ? 601 : 109;
                }
            }
        }
    }

    /**
     * && binds tighter than ||. Nothing happens when the url contains "http" and is not content,
     * or when FileUtils accepts it as a valid media file. Any other url is handed to
     * MediaObserverManager.track.
     */
    public final void evictCachedFile() {
        if (!MimeType.isContent(this.url) && this.url.contains("http") || FileUtils.isValidMediaFile(this.url)) {
            return;
        }
        MediaObserverManager.getInstance().track(this.url);
    }

    /**
     * A null exception leaves the map empty, which yields 109 for a non-empty key.
     */
    public int handleError(String key, GlideException e) {
        this.url = key;
        this.errors.clear();
        if (e != null) {
            for (Throwable throwable : e.getRootCauses()) {
                // When several causes share a class, only the first is kept.
                if (throwable != null && !this.errors.containsKey(throwable.getClass().getName())) {
                    this.errors.put(throwable.getClass().getName(), throwable);
                }
            }
        }
        int errCode = getErrorCode();
        // Code 110 (empty key) is not logged. Other codes are logged as their decimal string with
        // a detail of report, key and message joined by "|".
        if (errCode != 110) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(errCode);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(buildReport(key));
            sb2.append("|");
            sb2.append(key);
            sb2.append("|");
            sb2.append(e != null ? e.getMessage() : "NULL");
            ImageLoader2.getInstance().logImageError(sb.toString(), sb2.toString());
        }
        if (errCode == 109) {
            Logger2.logError("ImgErr", "ERR:" + e);
        }
        return errCode;
    }


    /**
     * Codes without a case, such as 103, 109 and 601, keep "e_-1". For 300, 400 and 500 the stored
     * HTTP status is appended, so a 403 becomes "e_7(403)".
     */
    public void showErrorHint(int errCode, WeakReference<ImageView> viewRef) {
        if (viewRef == null) {
            return;
        }
        if (viewRef.get() == null) {
            return;
        }
        String stHitnRes = "e_-1";
        switch (errCode) {
            case 101:
                stHitnRes = "e_1";
                break;
            case 102:
                stHitnRes = "e_2";
                break;
            case 104:
                stHitnRes = "e_3";
                break;
            case 105:
                stHitnRes = "e_4";
                break;
            case 106:
                stHitnRes = "e_9";
                break;
            case 107:
                stHitnRes = "e_SSL";
                break;
            case 108:
                stHitnRes = "e_11";
                break;
            case 110:
                stHitnRes = "e_12";
                break;
            case 300:
                HttpException httpE300 = (HttpException)this.errors.get(HttpException.class.getName());
                if (httpE300 != null) {
                    stHitnRes = "e_6(" + httpE300.getStatusCode() + ")";
                }
                else
                    stHitnRes = "e_6";
                break;
            case 400:
                HttpException httpE400 = (HttpException)this.errors.get(HttpException.class.getName());
                if (httpE400 != null) {
                    stHitnRes = "e_7(" + httpE400.getStatusCode() + ")";
                }
                else
                    stHitnRes = "e_7";
                break;
            case 404:
                stHitnRes = "e_5";
                break;
            case 500:
                HttpException httpE500 = (HttpException)this.errors.get(HttpException.class.getName());
                if (httpE500 != null) {
                    stHitnRes = "e_8(" + httpE500.getStatusCode() + ")";
                }
                else
                    stHitnRes = "e_8";
                break;
        }

        // Switches to the main thread, where Glide requires into(view) to be called.
        Observable.just(stHitnRes).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<String>() {

            @Override
            public void onNext(String stHintRes) {
                showHint(stHintRes);
            }

            private void showHint(String stHitnRes) {
                if (viewRef == null)
                    return;
                ImageView view = viewRef.get();
                if (view == null)
                    return;

                // The hint loads only while the view's tagged url still equals this url, so a view
                // that has since been given another image is left alone.
                if (!TextUtils.isEmpty(url) && TextUtils.equals(ImageLoader2.getInstance().getTaggedUrl(view), url)) {
                    Glide.with(view).load(new ErrorHintModel(stHitnRes)).into(view);
                }
            }
        });

    }
}
