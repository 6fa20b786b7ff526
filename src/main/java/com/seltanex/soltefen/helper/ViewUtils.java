/*
 * Static view helpers: button busy states, avatar and VIP badge images, layout-parameter editing,
 * touch-area growth, WebView setup, input checks that toast their errors, text line counting, and
 * reading a photo's capture time or GPS position from MediaStore with file metadata as fallback.
 * disableWithHtmlText and restoreButton work as a pair through the view tag
 * R.id.tag_key_original_text, so the original label only comes back if the disable call ran first.
 * MarginParamsEditor and TouchAreaExpander are fluent builders whose changes reach the layout
 * through apply().
 */
package com.seltanex.soltefen.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.views.camera.webview.StickWebView;
import com.raldevio.shop.R;

import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.media3.MediaInfo;
import app.sticker.svg.StickerSvgHelper;
import app.storage.FileUtils;
import network.NetworkUtils;
import view.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public abstract class ViewUtils {

    /**
     * Puts back the label saved in the tag, only on TextViews, and re-enables the view; with no
     * saved tag only the enabled state changes. The tag is not cleared, so a later call sets the
     * same text again. Null is ignored.
     */
    public static void restoreButton(View btn) {
        if(btn != null) {
            if(btn.getTag(R.id.tag_key_original_text) != null) {
                CharSequence text = (CharSequence) btn.getTag(R.id.tag_key_original_text);
                if(btn instanceof TextView) {
                    ((TextView) btn).setText(text);
                }
            }
            btn.setEnabled(true);
        }
    }

    /**
     * Unlike restoreButton, this assumes a non-null TextView; any other type throws
     * ClassCastException. The id is a string resource.
     */
    public static void setButtonText(View btnView, int id){
        ((TextView)btnView).setText(id);
        btnView.setEnabled(true);
    }

    /**
     * Saves the current text in the tag, shows the loading string parsed as HTML and disables the
     * view. Calling it twice saves the loading text over the original, and restoreButton then
     * brings back the loading text.
     */
    public static void disableWithHtmlText(View btn) {
        String text = Global.getStringResource(R.string.loading_with_dot);
        if(btn != null) {
            if(btn instanceof TextView) {
                TextView tv = (TextView) btn;
                tv.setTag(R.id.tag_key_original_text, tv.getText());
                tv.setText(Html.fromHtml(text));
            }
            btn.setEnabled(false);
        }
    }

    /**
     * Chooses by VIP state, then gender, then size: an active VIP gets the girl or boy badge, a
     * positive vip_expiration without active VIP gets the expired badge, and anything else hides
     * the view. Null arguments leave the view unchanged.
     */
    public static void setVipBadge(Baby baby, ImageView imv, boolean smallIcon){
        if(baby == null || imv == null)
            return;

        // Made visible first so each branch below only sets the image; the last branch hides it
        // again.
        imv.setVisibility(View.VISIBLE);
        if(baby.isVipAccount()){
            if(baby.isGirl()){
                if(smallIcon)
                    imv.setImageResource(R.mipmap.vip_badge_girl_small);
                else
                    imv.setImageResource(R.mipmap.vip_badge_girl_large);
            }
            else {
                if(smallIcon)
                    imv.setImageResource(R.mipmap.vip_badge_boy_small);
                else
                    imv.setImageResource(R.mipmap.vip_badge_boy_large);
            }
        }
        else if(baby.vip_expiration > 0){
            if(smallIcon)
                imv.setImageResource(R.mipmap.vip_badge_expiration_small);
            else
                imv.setImageResource(R.mipmap.vip_badge_expiration_large);
        }
        else {
            imv.setVisibility(View.GONE);
        }
    }

    /**
     * The ids are drawable resources, and 0 leaves that side empty.
     */
    public static void setDrawables(TextView tvView, int leftDrawableId, int topDrawableId, int rightDrawableId, int bottomDrawableId) {
        if (tvView == null) {
            return;
        }
        tvView.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, topDrawableId, rightDrawableId, bottomDrawableId);
    }

    /**
     * A null calendar shows the Default string instead of a date; textView must not be null.
     */
    public static void setDateText(Calendar cal, TextView textView) {
        if (cal != null) {
            textView.setText(DateUtils2.formatDateDefault(cal.getTime()));
        } else {
            textView.setText(Global.getStringResource(R.string.Default));
        }
    }

    /**
     * Turns off change animations and zeroes every duration, then removes the animator altogether.
     * The current animator must be a SimpleItemAnimator or the cast throws; a null RecyclerView or
     * animator is skipped.
     */
    public static void disableItemAnimations(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * The editor changes the view's own params object, the one getLayoutParams returns, so edits
     * show on the view once apply() asks for layout.
     */
    public static MarginParamsEditor editMarginParams(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            return new MarginParamsEditor(view, params);
        }
        // editor without a target; all its changes are ignored
        return new MarginParamsEditor(null, null);
    }

    /**
     * The same editor as editMarginParams, under the name most callers use.
     */
    public static MarginParamsEditor wrapMargins(View view) {
        return editMarginParams(view);
    }

    /**
     * Enlarges the area that reacts to touches on a view, set with setExtraSize and installed by
     * apply() as a TouchDelegate on the view's parent.
     */
    public static TouchAreaExpander expandTouchArea(View view) {
        return new TouchAreaExpander(view);
    }

    /** Builder of {@link #expandTouchArea(View)}. */
    public static class TouchAreaExpander {
        private final View view;
        /**
         * Defaults to 0, so apply() without setExtraSize installs the view's own hit rectangle.
         */
        private int extraSize;

        TouchAreaExpander(View view) {
            this.view = view;
        }

        /** Pixels added on each of the four sides. */
        public TouchAreaExpander setExtraSize(int extraSize) {
            this.extraSize = extraSize;
            return this;
        }

        /**
         * Runs after the next layout pass, when the view's bounds are known; a parent holds one
         * TouchDelegate, so this replaces any other one set on the same parent.
         */
        public void apply() {
            // With no parent View, as for a detached view, there is nothing to hold the delegate.
            if (view == null || !(view.getParent() instanceof View)) {
                return;
            }
            final View parent = (View) view.getParent();
            parent.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    // extraSize is read here, when the posted task runs, so a setExtraSize after
                    // apply() but before the task runs still counts. Example: a hit rect of
                    // (100,100,140,140) with extraSize 20 becomes (80,80,160,160).
                    view.getHitRect(bounds);
                    bounds.left -= extraSize;
                    bounds.top -= extraSize;
                    bounds.right += extraSize;
                    bounds.bottom += extraSize;
                    parent.setTouchDelegate(new android.view.TouchDelegate(bounds, view));
                }
            });
        }
    }

    public static void bindTransitionName(View view, String name) {
        view.setTransitionName(name);
    }

    /**
     * A null baby or empty avatar URL shows default_avatar directly; otherwise the loader gets
     * default_avatar as the placeholder id.
     */
    public static void loadBabyAvatar(Baby baby, ImageView imvAvatar) {
        if(imvAvatar == null) {
            return;
        }

        if(baby == null) {
            imvAvatar.setImageResource(R.mipmap.default_avatar);
            return;
        }

        String url = baby.getAvatar();
        if (TextUtils.isEmpty(url)) {
            imvAvatar.setImageResource(R.mipmap.default_avatar);
        } else {
            ImageLoader2.getInstance().displayWithPlaceholderId(url, imvAvatar, R.mipmap.default_avatar);
        }
    }

    /**
     * Same pattern as loadBabyAvatar, with default_loading_photo for an empty uri and as the
     * placeholder.
     */
    public static void loadPhoto(String uri, ImageView imv) {
        if (imv == null) {
            return;
        }

        if (TextUtils.isEmpty(uri)) {
            imv.setImageResource(R.mipmap.default_loading_photo);
        } else {
            ImageLoader2.getInstance().displayWithPlaceholderId(uri, imv, R.mipmap.default_loading_photo);
        }
    }

    /**
     * Unlike MarginParamsEditor, this writes all four margins at once and requests layout itself;
     * params of other types are left alone.
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * StickWebView gets the same setup as any WebView passed to configureWebView.
     */
    public static WebView createStickWebView(Context con, View.OnTouchListener l) {
        WebView webView = new StickWebView(con);
        configureWebView(webView, l);
        return webView;
    }

    /**
     * Sets up a transparent, non-scrolling, JavaScript-enabled WebView with file access and a
     * database stored in the cache directory.
     */
    public static void configureWebView(WebView webView, View.OnTouchListener l) {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Page scripts reach StickerSvgHelper under the name soltefen_android.
        webView.addJavascriptInterface(new StickerSvgHelper(), "soltefen_android");

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        // With no network the page comes from cache when it can; otherwise the normal cache rules
        // apply. Network state is checked only here, so later connectivity changes don't update
        // it.
        settings.setCacheMode(NetworkUtils.isNetworkAvailable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDatabasePath(FileUtils.getCacheDirPath(webView.getContext()));
        // A fixed 100 percent text zoom keeps the page from scaling with the system font size.
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
    }

    /**
     * Sets the text even when empty, then hides the view for null or empty text and shows it
     * otherwise.
     */
    public static void setTextOrHide(TextView tv, String str) {
        tv.setText(str);
        if(TextUtils.isEmpty(str))
            tv.setVisibility(View.GONE);
        else
            tv.setVisibility(View.VISIBLE);
    }

    /**
     * The cycle interpolator swings the 10 px offset through three sine cycles, so the view moves
     * between -10 and +10 px horizontally over 800 ms.
     */
    public static Animation createShakeAnimation() {
        Animation shake = new TranslateAnimation(0,10,0,0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(800);
        return shake;
    }

    /**
     * Returns 1 for 3:4, 2 for 4:3, 3 for 9:16, 4 for 16:9 and 0 for 1:1, whichever is nearest to
     * width/height, and the earlier ratio wins a tie. Example: 1080x1920 gives 0.5625, exactly
     * 9:16, so 3; 1000x1000 is nearest 1:1 and falls through to 0.
     */
    public static int matchAspectRatioIndex(int width, int height) {
        float ratio = width * 1.0f / height;

        // Starts above any real difference so the first comparison replaces it.
        float closest = 999;
        float compare;

        float[] standardRatios = new float[] {
                3 / 4.0f,
                4 / 3.0f,
                9 / 16.0f,
                16 / 9.0f,
                1 / 1.0f,
        };

        for (float standardRatio : standardRatios) {
            compare = Math.abs(ratio - standardRatio);
            closest = closest > compare ? compare : closest;
        }

        // The nearest distance is matched back to its index by exact equality, in array order. If
        // nothing matches, as when height is 0 and the ratio is infinite, the result is 0.
        if (closest == Math.abs(ratio - standardRatios[0])) {
            return 1;
        }
        if (closest == Math.abs(ratio - standardRatios[1])) {
            return 2;
        }
        if (closest == Math.abs(ratio - standardRatios[2])) {
            return 3;
        }
        if(closest == Math.abs(ratio - standardRatios[3])){
            return 4;
        }
        return 0;
    }

    /**
     * Same as validateInputShowingError with the toast on.
     */
    public static boolean validateInput(String email) {
        return validateInputShowingError(email, true);
    }

    /**
     * Null or empty input is reported as a missing email before the format is checked;
     * StringFormatUtils.isValidEmail decides the format.
     */
    public static boolean validateInputShowingError(String email, boolean showError) {
        if (TextUtils.isEmpty(email)) {
            if (showError) {
                ToastUtils.showToastRes(R.string.message_enter_email);
            }
            return false;
        }
        if (!StringFormatUtils.isValidEmail(email)) {
            if (showError) {
                ToastUtils.showToastRes(R.string.message_email_not_valid);
            }
            return false;
        }

        return true;
    }

    public static boolean isPasswordValid(String password) {
        return checkPassword(password, true);
    }

    /**
     * Accepts lengths from 6 to 128 inclusive, counted in UTF-16 chars. Example: a 5-char password
     * fails with the short-password message formatted with 6, and a 129-char one fails with the
     * long-password message formatted with 128.
     */
    public static boolean checkPassword(String password, boolean showErrorNotice) {
        String errMsg = null;
        boolean valid = false;

        if (TextUtils.isEmpty(password)) {
            errMsg = ResourceUtils.getString(R.string.sign_up_alert_invalid_blank_password);
        } else {
            int passwordLength = password.length();
            int minPasswordLength = 6;
            int maxPasswordLength = 128;

            // check length limit
            if (passwordLength < minPasswordLength) {
                errMsg = ResourceUtils.getFormattedString(R.string.sign_up_alert_invalid_short_password, minPasswordLength);
            } else if (passwordLength > maxPasswordLength) {
                errMsg = ResourceUtils.getFormattedString(R.string.sign_up_alert_invalid_long_password, maxPasswordLength);
            } else {
                valid = true;
            }
        }

        // Only one message is shown, for whichever check failed first.
        if (showErrorNotice && !TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToastText(errMsg);
        }

        return valid;
    }

    public static boolean isValidPhone(String countryCode, String phoneNumber) {
        return checkValidPhone(countryCode, phoneNumber, true);
    }

    /**
     * An empty number is always rejected, but its format is checked only when countryCode is 86,
     * compared ignoring case; a null countryCode skips the format check.
     */
    public static boolean checkValidPhone(String countryCode, String phoneNumber, boolean showErrorNotice) {
        String errMsg = null;
        boolean valid = false;

        if (TextUtils.isEmpty(phoneNumber)) {
            errMsg = ResourceUtils.getString(R.string.message_please_enter_phone_number);
        } else if ("86".equalsIgnoreCase(countryCode)
                && !StringFormatUtils.isPhoneNumber(phoneNumber)) {
            errMsg = ResourceUtils.getString(R.string.message_phone_number_not_valid);
        } else {
            valid = true;
        }

        if (showErrorNotice && !TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToastText(errMsg);
        }

        return valid;
    }

    /**
     * Removes all four compound drawables; null is ignored.
     */
    public static void clearDrawables(TextView tvHasDrawable) {
        if (tvHasDrawable == null) {
            return;
        }

        tvHasDrawable.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Null entries in the array are skipped by clearDrawables.
     */
    public static void clearAllDrawables(TextView... tvHasDrawable) {
        if (tvHasDrawable == null) {
            return;
        }

        for (TextView textView : tvHasDrawable) {
            clearDrawables(textView);
        }
    }

    public static ImageView findImageView(View container, int imvId) {
        return findImageViewAndBind(container, imvId, null);
    }

    /**
     * Looks up the view only for a non-null container and a positive id, and binds the listener
     * only when both the view and the listener exist. A found view of another type throws
     * ClassCastException.
     */
    public static ImageView findImageViewAndBind(View container, int imvId, View.OnClickListener l) {
        ImageView imv = null;
        if(container != null && imvId > 0)
            imv = (ImageView) container.findViewById(imvId);
        if(imv != null && l != null)
            imv.setOnClickListener(l);
        return imv;
    }

    public static TextView findTextView(View container, int tvId) {
        return findTextViewAndBind(container, tvId, null);
    }

    /**
     * Same rules as findImageViewAndBind, for a TextView.
     */
    public static TextView findTextViewAndBind(View container, int tvId, View.OnClickListener l) {
        TextView txv = null;
        if(container != null && tvId > 0)
            txv = (TextView) container.findViewById(tvId);
        if(txv != null && l != null)
            txv.setOnClickListener(l);
        return txv;
    }

    /**
     * Removes the start inset beside the navigation icon on the first Toolbar found in the window.
     */
    public static void fixToolbarInset(Window mWindow) {
        if(mWindow != null && mWindow.getDecorView() != null && mWindow.getDecorView() instanceof ViewGroup) {
            Toolbar toolbar = findToolbar(mWindow.getDecorView());
            if(toolbar != null) {
                toolbar.setContentInsetStartWithNavigation(0);
            }
        }
    }

    /**
     * Depth-first search in child order that returns the first Toolbar, including the root itself.
     * Any exception during the walk ends it with null.
     */
    public static Toolbar findToolbar(View rootView){
        try{
            if(rootView instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) rootView;

                if(viewGroup instanceof Toolbar)
                    return (Toolbar) viewGroup;

                for(int i=0; i<viewGroup.getChildCount(); i++){
                    Toolbar toolbar = findToolbar(viewGroup.getChildAt(i));
                    if(toolbar != null)
                        return toolbar;
                }
            }
        }catch(Exception e){
        }
        return null;
    }

    public static long getPhotoTakenTime(String photoPath) {
        return ViewUtils.getPhotoTakenTime(photoPath, 0L);
    }

    /**
     * A non-zero timeStamp is returned as is. Otherwise the first positive value wins among
     * MediaStore DATE_TAKEN for the row whose DATA equals the path, then MediaInfo.getDateTaken,
     * and then the file's last-modified time is used.
     */
    public static long getPhotoTakenTime(String photoPath, long timeStamp) {
        if(timeStamp != 0L)
            return timeStamp;

        ContentResolver cr = SolteFenApplication.getInstance2().getContentResolver();
        if(cr != null) {
            long dateTaken = 0L;
            String[] videoColumns = new String[]{MediaStore.Images.Media.DATE_TAKEN};

            Cursor cursor = null;
            try {
                // With several rows for one path, the newest by date_added comes first.
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        videoColumns, MediaStore.Images.Media.DATA + "=?",
                        new String[]{photoPath + ""}, "date_added DESC");
            } catch (Throwable t) {
                // query failed; fall back to the file's own metadata below
            }

            // An empty cursor or a zero DATE_TAKEN leaves dateTaken at 0, which sends the search
            // on to the file itself.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dateTaken = cursor.getLong(0);
            }

            if (cursor != null) {
                cursor.close();
            }

            if (dateTaken > 0) {
                return dateTaken;
            }
        }

        try {
            long date = MediaInfo.getDateTaken(photoPath);
            if(date > 0) {
                return date;
            } else {
                // Reached when getDateTaken gives no positive value. lastModified is 0 for a
                // missing file, and that 0 is returned.
                File file = new File(FileUtils.resolveContentUri(photoPath));
                return file.lastModified();
            }
        } catch (Exception e) {
        }

        // Reached only when the file lookup threw, and timeStamp is 0 here.
        return timeStamp;
    }

    // 获取字符串中每个字符的宽度
    public static float[] measureCharWidths(int textSize, String string) {
        // textSize is in pixels on a fresh default Paint, so the widths use the default typeface
        // rather than any view's.
        Paint paint = new Paint();
        paint.setTextSize(textSize);

        int length = string.length();
        float[] widths = new float[length];
        paint.getTextWidths(string, widths);
        return widths;
    }

    // 判断字符串占用的行数
    /**
     * Same as countWrappedLines.
     */
    public static int measureLineCount(String string, int textSize, int maxWidth) {
        return countWrappedLines(string, textSize, maxWidth);
    }

    /**
     * Splits on newlines and adds up the wrapped line count of each part. An empty part adds 0,
     * and split drops trailing empty parts, so trailing newlines add nothing.
     */
    public static int countWrappedLines(String string, int textSize, int maxWidth) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }

        String[] lines = string.split("\\n");

        int sum = 0;
        for (int i = 0; i < lines.length; i++) {
            float[] widths = ViewUtils.measureCharWidths(textSize, lines[i]);
            int line = ViewUtils.countLinesFromWidths(widths, maxWidth);
            sum += line;
        }

        return sum;
    }

    public static int countLinesFromWidths(float[] widths, int maxWidth) {
        if (widths == null || widths.length == 0 || maxWidth == 0) {
            return 0;
        }

        int line = 1;
        int width = 0;
        for (int i = 0; i < widths.length; i++) {
            width = (int)Math.ceil(widths[i]) + width;
            if (width > maxWidth) {
                ++line;
                width = (int)Math.ceil(widths[i]);
            }
        }
        return line;
    }

    public static int atLeastOne(int a) {
        // Values of 1 or less, including 0 and negatives, become 1.
        return a<=1 ? 1 : a;
    }

    /**
     * Returns the first child of the content frame, the root view set by setContentView, or null
     * when the frame is empty.
     */
    public static View getActivityContentView(Activity activity) {
        ViewGroup view = (ViewGroup)activity.findViewById(android.R.id.content);
        return view.getChildAt(0);
    }

    /**
     * On Android 10 and later, the location is read from file metadata only when
     * ACCESS_MEDIA_LOCATION is granted, and the result is null otherwise. Earlier versions first
     * ask MediaStore for the latitude and longitude stored for the path, then fall back to file
     * metadata when there is no row or either value is 0. Errors are logged and end the search
     * with whatever was read so far.
     */
    public static Lnglat readGeoLocation(boolean isVideo, String path) {
        Lnglat latlong = null;
        Cursor cursor = null;
        try {
            if(DensityUtils.isAndroid10OrLater()) {
                if(ContextCompat.checkSelfPermission(SolteFenApplication.getInstance2(), "android.permission.ACCESS_MEDIA_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                return readExifLocation(isVideo, path);
            }

            ContentResolver cr = SolteFenApplication.getInstance2().getContentResolver();
            String[] videoColumns = new String[]{
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE
            };

            if(cr != null) {
                cursor = cr.query(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        videoColumns, MediaStore.Images.Media.DATA + "=?", new String[]{path+""}, "date_added DESC");

                if(cursor!= null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    latlong = new Lnglat();
                    latlong.lat = cursor.getDouble(0);
                    latlong.lng = cursor.getDouble(1);
                    cursor.close();
                    if(latlong.lat == 0 || latlong.lng == 0) {
                        if(cursor != null) {
                            cursor.close();
                        }
                        latlong = readExifLocation(isVideo, path);
                    }
                } else {
                    if(cursor != null)
                        cursor.close();
                    latlong = readExifLocation(isVideo, path);
                }
            } else {
                latlong = readExifLocation(isVideo, path);
            }
        } catch (Throwable t) {
            Logger2.logInfo("cannot read exif"+t);
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return latlong;
    }

    public static Lnglat readExifLocation(boolean isVideo, String picturePath) {
        if(TextUtils.isEmpty(picturePath))
            return null;
        Lnglat latlong = null;
        InputStream inputStream = null;
        if(isVideo) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if(picturePath.startsWith("content://"))
                    retriever.setDataSource(SolteFenApplication.getInstance2(), Uri.parse(picturePath));
                else
                    retriever.setDataSource(picturePath);
                // The location string is split on '+': the second piece is the latitude, and the
                // third, with any '/' removed, is the longitude. Example: "+31.2304+121.4737/"
                // gives 31.2304 and 121.4737.
                String locationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
                if(locationStr != null && locationStr.contains("+")) {
                    latlong = new Lnglat();
                    latlong.lat = Double.valueOf(locationStr.split("\\+")[1]);
                    latlong.lng = Double.valueOf(locationStr.split("\\+")[2].replace("/", ""));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever is freed after a failure as well.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return latlong;
        }
        try {
            ExifInterface exif = null;
            if(!picturePath.startsWith("content://"))
                exif = new ExifInterface(picturePath);
            else {
                ContentResolver cr = SolteFenApplication.getInstance2().getContentResolver();
                inputStream = cr.openInputStream(Uri.parse(picturePath));
                exif = new ExifInterface(inputStream);
            }

            String latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            // getLatLong gives decimal degrees, or null without GPS tags; a 0 on either axis
            // counts as no location.
            double[] latlng = exif.getLatLong();
            if(latlng != null && latlng[0] != 0 && latlng[1] != 0) {
                latlong = new Lnglat();
                latlong.lat = latlng[0];
                latlong.lng = latlng[1];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return latlong;
    }

    /**
     * Uses only the matrix's scale entries and centers the scaled size on the drawable's intrinsic
     * size, without translation. Example: a 200x100 drawable at scale 0.5 gives 100x50 and the
     * rect (50,25,150,75). Null when no drawable is set.
     */
    public static Rect getImageDisplayRect(ImageView imageView) {
        Matrix m = imageView.getImageMatrix();
        float[] v = new float[10];
        m.getValues(v);

        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }

        float sourceWidth = d.getIntrinsicWidth();
        float sourceHeight = d.getIntrinsicHeight();
        float scaleX = v[Matrix.MSCALE_X];
        float scaleY = v[Matrix.MSCALE_Y];
        int targetWidth = (int) (sourceWidth * scaleX);
        int targetHeight = (int) (sourceHeight * scaleY);

        Rect rect = new Rect();
        rect.left = (int) ((sourceWidth - targetWidth)/2);
        rect.top = (int) ((sourceHeight - targetHeight)/2);
        rect.right = rect.left + targetWidth;
        rect.bottom = rect.top + targetHeight;

        return rect;
    }

    public static void bindEnterKeyClick(TextView tx, final View nextView) {
        // Consumes Enter on key-down even when nextView is disabled, clicking nextView only if it
        // is enabled; Enter key-up and other keys are passed on.
        tx.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (nextView.isEnabled()) {
                                nextView.performClick();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Replaces all compound drawables with one icon on the right: password_hide when isShow is
     * true, password_show otherwise.
     */
    public static void setPasswordVisibilityIcon(EditText et, boolean isShow) {
        if (isShow) {
            setDrawables(et, 0, 0, R.mipmap.password_hide, 0);
        } else {
            setDrawables(et, 0, 0, R.mipmap.password_show, 0);
        }
    }

    /**
     * Holds a view and its live MarginLayoutParams. Each setter changes those params directly and
     * returns this, and apply() or commit() sets them back on the view so it lays out again. With
     * a null view or params every call does nothing.
     */
    public static class MarginParamsEditor {
        public final View view;
        public final ViewGroup.MarginLayoutParams params;

        public MarginParamsEditor(View view, ViewGroup.MarginLayoutParams params) {
            this.view = view;
            this.params = params;
        }

        /**
         * Checked at the top of every setter and of apply(); the aliases and setSize reach it
         * through the setters they call.
         */
        public final boolean isInvalid() {
            return view == null || params == null;
        }

        public void apply() {
            if (isInvalid()) {
                return;
            }
            // Passing the same object back still makes the view request a new layout.
            view.setLayoutParams(params);
        }

        public MarginParamsEditor setBottomMargin(int bottomMargin) {
            if (isInvalid()) {
                return this;
            }
            params.bottomMargin = bottomMargin;
            return this;
        }

        public MarginParamsEditor setHeight(int height) {
            if (isInvalid()) {
                return this;
            }
            params.height = height;
            return this;
        }

        public MarginParamsEditor setLeftMargin(int leftMargin) {
            if (isInvalid()) {
                return this;
            }
            params.leftMargin = leftMargin;
            return this;
        }

        public MarginParamsEditor setRightMargin(int rightMargin) {
            if (isInvalid()) {
                return this;
            }
            params.rightMargin = rightMargin;
            return this;
        }

        public MarginParamsEditor setTopMargin(int topMargin) {
            if (isInvalid()) {
                return this;
            }
            params.topMargin = topMargin;
            return this;
        }

        public MarginParamsEditor setWidth(int width) {
            if (isInvalid()) {
                return this;
            }
            params.width = width;
            return this;
        }

        /**
         * Same as apply().
         */
        public void commit() {
            apply();
        }

        public MarginParamsEditor setStartMargin(int startMargin) {
            if (isInvalid()) {
                return this;
            }
            // Start and end margins are relative and follow the layout direction, unlike left and
            // right.
            params.setMarginStart(startMargin);
            return this;
        }

        /**
         * The margins as they were before the last setMargin, in left, top, right, bottom order;
         * setSide puts back the sides it does not keep.
         */
        private int[] marginsBeforeSetMargin;

        /**
         * Sets all four margins to the same value. A following setSide narrows it to some sides.
         */
        public MarginParamsEditor setMargin(int margin) {
            if (isInvalid()) {
                return this;
            }
            // The snapshot is retaken on each call. Example: from margins of 4,
            // setMargin(8).setMargin(16).setSide(Gravity.TOP) gives a top of 16 and 8 on the other
            // sides.
            marginsBeforeSetMargin = new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
            params.leftMargin = margin;
            params.topMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            return this;
        }

        /**
         * Sets width and height to the same value.
         */
        public MarginParamsEditor setSize(int size) {
            return setWidth(size).setHeight(size);
        }

        /**
         * Keeps the last setMargin value only on the sides the Gravity flags name (LEFT, TOP,
         * RIGHT, BOTTOM) and puts the other sides back as they were. Without an earlier setMargin
         * it does nothing.
         */
        public MarginParamsEditor setSide(int gravity) {
            if (isInvalid() || marginsBeforeSetMargin == null) {
                return this;
            }
            // A side keeps the new margin only when its axis part equals that flag exactly.
            // Example: from margins of 4, setMargin(16).setSide(Gravity.TOP) leaves the top at 16
            // and puts left, right and bottom back to 4. It only restores, so a second setSide
            // cannot bring back a side the first one restored.
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (horizontal != Gravity.LEFT)
                params.leftMargin = marginsBeforeSetMargin[0];
            if (vertical != Gravity.TOP)
                params.topMargin = marginsBeforeSetMargin[1];
            if (horizontal != Gravity.RIGHT)
                params.rightMargin = marginsBeforeSetMargin[2];
            if (vertical != Gravity.BOTTOM)
                params.bottomMargin = marginsBeforeSetMargin[3];
            return this;
        }

        public MarginParamsEditor setEndMargin(int endMargin) {
            if (isInvalid()) {
                return this;
            }
            params.setMarginEnd(endMargin);
            return this;
        }

        // Short names for the setters above, as callers chain them.

        public MarginParamsEditor setRight(int rightMargin) {
            return setRightMargin(rightMargin);
        }

        public MarginParamsEditor setBottom(int bottomMargin) {
            return setBottomMargin(bottomMargin);
        }

        public MarginParamsEditor marginLeft(int leftMargin) {
            return setLeftMargin(leftMargin);
        }

        public MarginParamsEditor marginRight(int rightMargin) {
            return setRightMargin(rightMargin);
        }

        public MarginParamsEditor width(int width) {
            return setWidth(width);
        }

        public MarginParamsEditor height(int height) {
            return setHeight(height);
        }

        public MarginParamsEditor margin(int margin) {
            return setMargin(margin);
        }

        public MarginParamsEditor withMargin(int margin) {
            return setMargin(margin);
        }

        public MarginParamsEditor left(int leftMargin) {
            return setLeftMargin(leftMargin);
        }

        public MarginParamsEditor top(int topMargin) {
            return setTopMargin(topMargin);
        }

        public MarginParamsEditor right(int rightMargin) {
            return setRightMargin(rightMargin);
        }

        public MarginParamsEditor bottom(int bottomMargin) {
            return setBottomMargin(bottomMargin);
        }

        public MarginParamsEditor setLeft(int leftMargin) {
            return setLeftMargin(leftMargin);
        }

        public MarginParamsEditor setTop(int topMargin) {
            return setTopMargin(topMargin);
        }

        public MarginParamsEditor leftMargin(int leftMargin) {
            return setLeftMargin(leftMargin);
        }

        public MarginParamsEditor topMargin(int topMargin) {
            return setTopMargin(topMargin);
        }

        public MarginParamsEditor rightMargin(int rightMargin) {
            return setRightMargin(rightMargin);
        }

        public MarginParamsEditor bottomMargin(int bottomMargin) {
            return setBottomMargin(bottomMargin);
        }

        public MarginParamsEditor marginTop(int topMargin) {
            return setTopMargin(topMargin);
        }

        public MarginParamsEditor marginBottom(int bottomMargin) {
            return setBottomMargin(bottomMargin);
        }
    }
}
