/*
 * Static helpers for the app's screens. They set widget state such as tab colours, waiting
 * buttons, login email fields, avatars, crowns and counters. They read a photo's or video's
 * capture time and GPS position from MediaStore, falling back to EXIF or video metadata. They also
 * measure and validate text, toasting on bad input, and edit layout params, item animators,
 * toolbars and a script-enabled WebView. ViewHelper keeps no static state, so calls share state
 * only through the views themselves: setButtonWaitingState stores the label in a view tag and
 * setButtonNormalState restores it, and THLayoutParams edits show on screen only after its
 * requestLayout() hands the params back to the view.
 */
package com.seltanex.soltefen.helper;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.camera.webview.StickWebView;
import com.seltanex.soltefen.views.camera.webview.StickerJavaScript;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

public class ViewHelper {

    /** Marks the current tab of a TabHost: selected background on it, the plain one on the others. */
    public static void refreshTabBg(android.widget.TabHost tabhost) {
        android.widget.TabWidget widget = tabhost.getTabWidget();
        int current = tabhost.getCurrentTab();
        for (int i = 0; i < widget.getChildCount(); i++) {
            widget.getChildAt(i).setBackgroundResource(i == current
                    ? R.drawable.bg_tabs_dark_select : R.drawable.bg_tabs_dark_unselect);
        }
    }

    /**
     * Colours the labels and icons of a two-tab TabHost (first tab: text1/icon1, second tab:
     * text2/icon2): the current tab in the selected colour, the other dimmed.
     */
    public static void refreshTabTextColor(android.widget.TabHost tabhost, TextView text1, TextView text2,
                                           ImageView icon1, ImageView icon2) {
        // Any current tab other than 0 counts as the second one, so with three or more tabs text2
        // and icon2 are marked selected for every tab past the first.
        boolean first = tabhost.getCurrentTab() == 0;
        int selected = tabhost.getContext().getResources().getColor(R.color.tab_layout_indicator_selected_color);
        int normal = tabhost.getContext().getResources().getColor(R.color.tab_layout_indicator_unselected_color);
        if (text1 != null) text1.setTextColor(first ? selected : normal);
        if (text2 != null) text2.setTextColor(first ? normal : selected);
        if (icon1 != null) icon1.setSelected(first);
        if (icon2 != null) icon2.setSelected(!first);
    }

    /**
     * CycleInterpolator(3) turns the 800 ms into three sine periods. Because the interpolated
     * fraction runs from -1 to 1, the view swings between -10 and +10 px along x and ends back at
     * 0. The animation is returned unstarted.
     */
    public static Animation shakeAnimation() {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        Interpolator interpolator = new CycleInterpolator(3);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(800);

        return translateAnimation;
    }

    /**
     * A waiting dialog with the given message for this activity (a FragmentActivity), shown with
     * its show(); cancelable lets back close it at once, else only after five seconds.
     */
    public static com.seltanex.soltefen.controls.DialogLoadingProcess getDialog(Context context, String content, boolean cancelable) {
        com.seltanex.soltefen.controls.DialogLoadingProcess dialog = new com.seltanex.soltefen.controls.DialogLoadingProcess(context, cancelable);
        if (!TextUtils.isEmpty(content)) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("content", content);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    /**
     * Saves the current label under the R.id.original_text tag before the waiting text replaces
     * it, then disables the view so it ignores clicks until setButtonNormalState runs. A view that
     * is not a TextView is only disabled, and a null view is ignored.
     */
    public static void setButtonWaitingState(View btn){
        String labelWithWaiting = Global.getString(R.string.btn_waiting);

        if(btn != null) {
            if(btn instanceof TextView) {
                TextView btnText = (TextView) btn;
                btnText.setTag(R.id.original_text, btnText.getText());
                // The waiting string goes through Html.fromHtml, so any markup in the resource is
                // rendered rather than shown as raw text.
                btnText.setText(Html.fromHtml(labelWithWaiting));
            }

            btn.setEnabled(false);
        }
    }

    /** A tap on the activity's cancel button (btnId) closes the activity; no-op if absent. */
    public static void btnCancelSetClickListener(final Activity activity, int btnId) {
        View btn = activity.findViewById(btnId);
        if (btn != null) {
            btn.setOnClickListener(v -> activity.finish());
        }
    }

    /** The done button of a people picker is usable only while at least one person is checked. */
    public static void refreshSelectDoneView(TextView btnDone, int checkedCount) {
        if (btnDone != null) {
            btnDone.setEnabled(checkedCount > 0);
        }
    }

    /** Screen height without the status bar; see DeviceUtils#getHeightAvailable. */
    public static int getHeightavailable(Activity activity) {
        return DeviceUtils.getHeightAvailable();
    }

    /**
     * Undoes setButtonWaitingState by putting back the label stored in the R.id.original_text tag
     * when one exists. The view is re-enabled in every case, so calling this without a prior
     * waiting state just enables it. The tag stays in place, and the next waiting call overwrites
     * it with whatever label is current then.
     */
    public static void setButtonNormalState(View btn){
        if(btn != null){
            if(btn.getTag(R.id.original_text) != null){
                CharSequence tag = (CharSequence)btn.getTag(R.id.original_text);
                if(btn instanceof TextView)
                    ((TextView)btn).setText(tag);
            }
            btn.setEnabled(true);
        }
    }

    /**
     * Sets a fresh label from a string resource instead of the saved one and ignores the tag. The
     * view must be a TextView, or the cast throws ClassCastException.
     */
    public static void setButtonNormalState(View btn, int btnStringId){
        ((TextView)btn).setText(btnStringId);
        btn.setEnabled(true);
    }

    /**
     * Turns Enter on the field into a click on btn. Only the key-down is handled; the key-up
     * returns false and passes on. When btn is disabled no click happens, but the press is still
     * consumed and never reaches the field. A view holds a single OnKeyListener, so this replaces
     * any key listener set earlier.
     */
    public static void bindEnterToButton(final TextView editText, final View btn){
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if(btn.isEnabled())
                        btn.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Passes 0 as the default, which lets the MediaStore, EXIF and file-time lookups all run.
     */
    public static long getDateTakenFromPath(String filePath) {
        return getDateTakenFromPath(filePath, 0);
    }

    /**
     * Returns a capture time in milliseconds by trying sources in order. A non-zero defaultTime
     * wins at once with no lookup. Next comes MediaStore's DATE_TAKEN for the row whose DATA
     * column equals the path, then the EXIF time from ImageHelper.getExifTakenTime when it is
     * positive, then the file's last-modified time. If that last step throws, defaultTime is
     * returned, which on this path is always 0.
     */
    public static long getDateTakenFromPath(String filePath, long defaultTime) {
        if(defaultTime != 0L) {
            return defaultTime;
        }

        ContentResolver cr = SolteFenApplication.getInstance().getContentResolver();

        if(cr != null){
            long result = 0l;
            Cursor cursor = null;
            try {
                // A failing query is swallowed by the catch below and leaves cursor null, so
                // control falls through to the EXIF and file-time steps. Ordering by DATE_ADDED
                // descending makes the newest row win when several rows share the path.
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATE_TAKEN },
                        MediaStore.Images.ImageColumns.DATA + "=?",
                        new String[] {String.valueOf(filePath)},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
            } catch (Throwable ignored) {}

            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();

                result = cursor.getLong(0);
            }

            if(cursor != null){
                cursor.close();
            }

            // A DATE_TAKEN of 0 or below counts as no answer, and the EXIF and file-time steps
            // run.
            if(result > 0){
                return result;
            }
        }

        try {
            long exifTime = com.soltefen.lego.helper.ImageHelper.getExifTakenTime(filePath);
            if (exifTime > 0){
                return exifTime;
            }
            // File.lastModified gives 0 for a file that does not exist, so a missing file yields 0
            // here rather than an exception.
            return new File(FileUtils.getDirectFilePathWithQ(filePath)).lastModified();
        } catch (Exception e) {
            return defaultTime;
        }
    }

    /**
     * Looks up a media file's position, with the caller saying whether it is a video. When
     * DeviceUtils.isUpAsQ() is true, only the file's own metadata is read, and only with
     * ACCESS_MEDIA_LOCATION granted; otherwise null is returned. On the other branch, the latitude
     * and longitude columns of the newest MediaStore row for the path are used. The file's
     * metadata is read instead when no row matches or either value is 0. Any throwable is logged,
     * and whatever result holds at that point is returned.
     */
    public static Lnglat getGPSInfoByFilePath(boolean isVideo, String savePath){
        Lnglat result = null;

        Cursor cursor = null;
        try {
            if(DeviceUtils.isUpAsQ()) {
                // Recent Android versions give media location metadata only to apps holding
                // ACCESS_MEDIA_LOCATION, so without it this returns null instead of attempting the
                // read.
                if(ContextCompat.checkSelfPermission(SolteFenApplication.getInstance(), Manifest.permission.ACCESS_MEDIA_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                return getGPSInfoByFilePathWithExif(isVideo, savePath);
            }

            ContentResolver contentResolver = SolteFenApplication.getInstance().getContentResolver();

            if(contentResolver != null){
                cursor = contentResolver.query(isVideo?MediaStore.Video.Media.EXTERNAL_CONTENT_URI:MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE },
                        MediaStore.Images.ImageColumns.DATA + "=?",
                        new String[] {String.valueOf(savePath)},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");

                if(cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();

                    result = new Lnglat();
                    result.lat = cursor.getDouble(0);
                    result.lng = cursor.getDouble(1);
                    cursor.close();
                    // A coordinate of exactly 0 on either axis counts as unset, so such a row
                    // falls through to the metadata read. The metadata readers below apply the
                    // same rule.
                    if(result.lat != 0 && result.lng != 0){
                        return result;
                    }
                }
            }

            result = getGPSInfoByFilePathWithExif(isVideo, savePath);
        }catch (Throwable e){
            LogHelper.e("cannot read exif" + e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same lookup for when the caller does not know the media type:
     * THUploadTask.isVideoFilePath(savePath) picks the video or the image MediaStore table. When
     * DeviceUtils.isUpAsQ() is true, it goes straight to the metadata reader with no permission
     * check. Only Exception is caught here, so an Error from the lookups reaches the caller.
     */
    public static Lnglat getGPSInfoByFilePath(String savePath){
        Lnglat result = null;

        Cursor cursor = null;
        try {
            if(DeviceUtils.isUpAsQ()) {
                return getGPSInfoByFilePathWithExif(savePath);
            }

            boolean isVideo = THUploadTask.isVideoFilePath(savePath);
            ContentResolver contentResolver = SolteFenApplication.getInstance().getContentResolver();

            if(contentResolver != null){
                cursor = contentResolver.query(isVideo?MediaStore.Video.Media.EXTERNAL_CONTENT_URI:MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE },
                        MediaStore.Images.ImageColumns.DATA + "=?",
                        new String[] {String.valueOf(savePath)},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");

                if(cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();

                    result = new Lnglat();
                    result.lat = cursor.getDouble(0);
                    result.lng = cursor.getDouble(1);
                    if(result.lat != 0 && result.lng != 0){
                        return result;
                    }
                }
            }

            result = getGPSInfoByFilePathWithExif(savePath);
        }catch (Exception e){
            LogHelper.e("cannot read exif" + e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    private static Lnglat getGPSInfoByFilePathWithExif(String savePath){
        Lnglat result = null;

        if(TextUtils.isEmpty(savePath)){
            return result;
        }

        if (THUploadTask.isVideoFilePath(savePath)){
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                if (savePath.startsWith("content://")) {
                    retr.setDataSource(SolteFenApplication.getInstance(), Uri.parse(savePath));
                } else {
                    retr.setDataSource(savePath);
                }
                // Video location arrives as one string. A value such as "+31.2+121.4/" splits on
                // "+" into "", "31.2" and "121.4/", so index 1 is the latitude and index 2, with
                // the slash removed, is the longitude.
                String location_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
                if(location_str != null && location_str.contains("+") ) {
                    result = new Lnglat();
                    result.lat = Double.parseDouble(location_str.split("\\+")[1]);
                    result.lng = Double.parseDouble(location_str.split("\\+")[2].replace("/",""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            InputStream is = null;
            try {
                ExifInterface exifInterface;
                if(savePath.startsWith("content://")){
                    is = SolteFenApplication.getInstance().getContentResolver().openInputStream(Uri.parse(savePath));
                    exifInterface = new ExifInterface(is);
                }else {
                    exifInterface = new ExifInterface(savePath);
                }
                // getLatLong gives null when the EXIF has no usable GPS tags, and result then
                // stays null. Both values must be non-zero, as in the MediaStore check.
                double[] latLong = exifInterface.getLatLong();

                if(latLong != null && latLong[0] != 0 && latLong[1] != 0){
                    result = new Lnglat();
                    result.lat = latLong[0];
                    result.lng = latLong[1];
                }
            }catch (Throwable e){
                e.printStackTrace();
            }finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same reader, but the media type comes from the caller instead of the path. It catches any
     * Throwable, releases the MediaMetadataRetriever in the finally block, and takes the image
     * position from getLatLong.
     */
    private static Lnglat getGPSInfoByFilePathWithExif(boolean isVideo, String savePath){
        Lnglat result = null;

        if(TextUtils.isEmpty(savePath)){
            return result;
        }

        if(isVideo){
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                if (savePath.startsWith("content://")) {
                    retr.setDataSource(SolteFenApplication.getInstance(), Uri.parse(savePath));
                } else {
                    retr.setDataSource(savePath);
                }
                String location_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
                if(location_str != null && location_str.contains("+") ) {
                    result = new Lnglat();
                    result.lat = Double.valueOf(location_str.split("\\+")[1]);
                    result.lng = Double.valueOf(location_str.split("\\+")[2].replace("/",""));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }finally {
                // release() is declared to throw IOException, hence the nested try inside finally.
                try {
                    retr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            InputStream is = null;
            try {
                ExifInterface exifInterface;
                if(savePath.startsWith("content://")){
                    is = SolteFenApplication.getInstance().getContentResolver().openInputStream(Uri.parse(savePath));
                    exifInterface = new ExifInterface(is);
                }else {
                    exifInterface = new ExifInterface(savePath);
                }

                String LATITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String LONGITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                String LATITUDE_REF = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                String LONGITUDE_REF = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                double[] latLong = exifInterface.getLatLong();

                if(latLong != null && latLong[0] != 0 && latLong[1] != 0){
                    result = new Lnglat();
                    result.lat = latLong[0];
                    result.lng = latLong[1];
                }
            }catch (Throwable e){
                e.printStackTrace();
            }finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Shows the valid or invalid mark as the field's right-side compound drawable. The other three
     * sides are cleared, since 0 means no drawable.
     */
    public static void setEmailDrawable(EditText txtEmail, boolean correct){
        if(correct){
            ViewHelper.setTextViewDrawable(txtEmail, 0, 0, R.drawable.icon_right, 0);
        }else{
            ViewHelper.setTextViewDrawable(txtEmail, 0, 0, R.drawable.icon_wrong, 0);
        }
    }

    /**
     * Email field of the login screens: the clear button shows while the field has focus and text;
     * when focus leaves, a well-formed address is sent to the server check (its answer goes to
     * checkHandler) and a malformed one gets the wrong mark at once.
     */
    public static void setLoginOnFocusChangeListener(final EditText txtLogin,
            final com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<com.seltanex.soltefen.server.model.EmailCheckModel> checkHandler,
            final ImageButton btnDelete) {
        // The clear button is wired first, so it empties the field whether or not focus ever
        // changes. A view keeps one focus listener, so any earlier one is replaced.
        setBtnDelete(txtLogin, btnDelete);
        txtLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                String email = txtLogin.getText().toString().trim();
                if (focused) {
                    if (btnDelete != null) {
                        btnDelete.setVisibility(email.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    // While the field is being edited, every compound drawable is removed,
                    // including the mark from the last check.
                    txtLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    return;
                }
                if (btnDelete != null) {
                    btnDelete.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                if (StringHelper.isEmail(email)) {
                    com.seltanex.soltefen.server.factory.UserServerFactory.checkLogin(email, null, checkHandler);
                } else {
                    setEmailDrawable(txtLogin, false);
                }
            }
        });
    }

    /**
     * A tap on btnDelete empties the field, since setText(null) leaves an empty text. Without a
     * button nothing is wired.
     */
    public static void setBtnDelete(final EditText txtEmail, ImageButton btnDelete) {
        if(btnDelete != null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtEmail.setText(null);
                }
            });
        }
    }

    /**
     * Shows btnDelete while the field has text and hides it when the field is empty. Unlike
     * setBtnDelete, btnDelete must be non-null here because the watcher uses it unchecked. Each
     * call adds another watcher, so call it once per field.
     */
    public static void setLoginOnTextChangeListener(final EditText txtLogin, final ImageButton btnDelete) {
        setBtnDelete(txtLogin, btnDelete);

        txtLogin.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() == 0) {
                    btnDelete.setVisibility(View.GONE);
                }else {
                    btnDelete.setVisibility(View.VISIBLE);
                    // Typing clears any valid or invalid mark. The 22 dp padding, converted to px,
                    // only takes effect once a drawable is set again.
                    txtLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    txtLogin.setCompoundDrawablePadding(DeviceUtils.dpToPx(22));
                }
            }
        });
    }

    /**
     * A null birthday shows the due-day prompt; otherwise DateHelper.prettifyDate formats the
     * date.
     */
    public static void refreshBtnBirthday(Calendar birthday, TextView btnBirthday){
        if(birthday != null){
            btnBirthday.setText(DateHelper.prettifyDate(birthday.getTime()));
        }else{
            btnBirthday.setText(Global.getString(R.string.btn_birthday_due_day));
        }
    }

    /**
     * Shows a coloured crown by gender while isVipAccount() holds, and any gender other than girl
     * gets the boy crown. A gray crown shows when the account is not VIP but vip_expiration is
     * positive, and the icon is hidden otherwise. isLarge picks the big or small drawable. A null
     * baby or icon changes nothing, so the icon keeps its previous visibility.
     */
    public static void setBabyCrown(Baby baby, ImageView iconCrown, boolean isLarge){
        if(baby == null || iconCrown == null)
            return;

        iconCrown.setVisibility(View.VISIBLE);

        if(baby.isVipAccount()){
            if(baby.isGirl()){
                if(isLarge){
                    iconCrown.setImageResource(R.drawable.icon_big_crown_girl);
                }else{
                    iconCrown.setImageResource(R.drawable.icon_small_crown_girl);
                }
            }else{
                if(isLarge){
                    iconCrown.setImageResource(R.drawable.icon_big_crown_boy);
                }else{
                    iconCrown.setImageResource(R.drawable.icon_small_crown_boy);
                }
            }
        }else if(baby.vip_expiration > 0) {
            if(isLarge){
                iconCrown.setImageResource(R.drawable.icon_big_crown_gray);
            }else{
                iconCrown.setImageResource(R.drawable.icon_small_crown_gray);
            }
        }else{
            iconCrown.setVisibility(View.GONE);
        }
    }

    /**
     * Comment and like counters of a detail bottom bar: each shows its count, and is hidden while
     * the count is zero or below.
     */
    public static void updateComLike(TextView commentTxt, TextView likeTxt, int commentsCount, int likesCount) {
        if (commentTxt != null) {
            commentTxt.setText(String.valueOf(Math.max(commentsCount, 0)));
            commentTxt.setVisibility(commentsCount > 0 ? View.VISIBLE : View.GONE);
        }
        if (likeTxt != null) {
            likeTxt.setText(String.valueOf(Math.max(likesCount, 0)));
            likeTxt.setVisibility(likesCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like button state: the tag keeps the state as a Boolean (click handlers read it back), the
     * image is the red heart when liked, else the white outline on dark bars or the plain one.
     */
    public static void setLikeButton(ImageView likeBtn, boolean like, boolean onDarkBar) {
        if (likeBtn == null)
            return;
        likeBtn.setTag(like);
        if (like) {
            likeBtn.setImageResource(R.drawable.icon_redlike);
        } else {
            likeBtn.setImageResource(onDarkBar ? R.drawable.icon_like_white : R.drawable.like_icon);
        }
    }

    /**
     * "Created by" line: the relation labels joined by "&", hidden when there are none.
     */
    public static void setRelationsWithImage(TextView target, java.util.List<String> relations) {
        if (target == null)
            return;
        StringBuilder sb = new StringBuilder();
        if (relations != null) {
            for (String relation : relations) {
                if (TextUtils.isEmpty(relation))
                    continue;
                if (sb.length() > 0)
                    sb.append("&");
                sb.append(StringFormatUtils.getRelationLabel(relation));
            }
        }
        target.setText(sb.toString());
        target.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the given options-menu items only when the viewer may use them (e.g. not for a
     * buddy's baby); an id of 0 is skipped. Nothing happens without an activity or menu.
     */
    public static void setBuddiesShareMore(Activity activity, android.view.Menu menu, boolean visible, int... itemIds) {
        if (activity == null || activity.isFinishing() || menu == null || itemIds == null)
            return;
        for (int id : itemIds) {
            if (id == 0)
                continue;
            android.view.MenuItem item = menu.findItem(id);
            if (item != null)
                item.setVisible(visible);
        }
    }

    /**
     * Any non-null relation name gets the same male family-tree avatar; a null icon or name leaves
     * the view untouched.
     */
    public static void setRelationIcon(ImageView relationIcon, String relationName, boolean needDefineRelationText){
        if(relationIcon != null && relationName != null){
            relationIcon.setImageResource(R.drawable.family_tree_avatar_male);
        }
    }

    /**
     * An empty path shows the default avatar directly. Otherwise ImageLoaderHelper loads the
     * picture as a circle, with that same default as the placeholder.
     */
    public static void showUserAvatar(String avatarPath, ImageView userAvatar){
        if(userAvatar == null)
            return;

        if(TextUtils.isEmpty(avatarPath)){
            userAvatar.setImageResource(R.drawable.family_tree_avatar_male);
        }else{
            ImageLoaderHelper.getInstance().showCircle(avatarPath, userAvatar, R.drawable.family_tree_avatar_male);
        }
    }

    public static void showBabyCircleAvatar(Baby baby, ImageView babyAvatar){
        if(babyAvatar == null)
            return;

        if(baby == null){
            babyAvatar.setImageResource(R.drawable.family_tree_baby_avatar);
        }else{
            String avatar = baby.getAvatar();
            if(TextUtils.isEmpty(avatar)){
                babyAvatar.setImageResource(R.drawable.family_tree_baby_avatar);
            }else{
                ImageLoaderHelper.getInstance().showCircle(avatar, babyAvatar, R.drawable.family_tree_baby_avatar);
            }
        }
    }

    /**
     * When a friend's baby has no picture, the fallback follows gender: the rounded boy or girl
     * head, or the family-tree baby avatar when neither isBoy nor isGirl holds.
     */
    public static void showBabyCircleAvatar(BabyFriend baby, ImageView babyAvatar){
        if(babyAvatar == null)
            return;

        if(baby == null){
            babyAvatar.setImageResource(R.drawable.family_tree_baby_avatar);
        }else{
            String avatar = baby.friend_avatar;
            if(TextUtils.isEmpty(avatar)){
                if (baby.isBoy()){
                    babyAvatar.setImageResource(R.drawable.image_head_babyboy_rounded);
                }else if (baby.isGirl()){
                    babyAvatar.setImageResource(R.drawable.image_head_babygirl_rounded);
                }else{
                    babyAvatar.setImageResource(R.drawable.family_tree_baby_avatar);
                }
            }else{
                ImageLoaderHelper.getInstance().showCircle(avatar, babyAvatar, R.drawable.family_tree_baby_avatar);
            }
        }
    }

    /**
     * Returns null for a null root or an id of 0 or below without searching. The generic
     * findViewById result is cast to EditText, so a view of another type throws
     * ClassCastException.
     */
    public static EditText findEditText(View root, int id){
        if(root == null || id <= 0)
            return null;
        else
            return root.findViewById(id);
    }

    public static TextView findTextView(View root, int id){
        return findTextView(root, id, null);
    }
    /**
     * Finds the TextView and attaches the listener when both exist; a null listener keeps any
     * listener already set. The ImageView version below follows the same rules.
     */
    public static TextView findTextView(View root, int id, View.OnClickListener listener){
        TextView textView = null;
        if(root != null && id > 0)
            textView = root.findViewById(id);

        if(textView != null && listener != null)
            textView.setOnClickListener(listener);

        return textView;
    }

    public static ImageView findImageView(View root, int id){
        return findImageView(root, id, null);
    }
    public static ImageView findImageView(View root, int id, View.OnClickListener listener){
        ImageView imageView = null;
        if(root != null && id > 0)
            imageView = root.findViewById(id);

        if(imageView != null && listener != null)
            imageView.setOnClickListener(listener);

        return imageView;
    }

    public static void clearTextViewDrawable(TextView textView){
        if(textView == null)
            return;

        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * A null array is ignored, and the single-view overload skips null entries.
     */
    public static void clearTextViewDrawable(TextView... textViews){
        if(textViews == null)
            return;

        for (TextView item : textViews) {
            clearTextViewDrawable(item);
        }
    }

    /**
     * The four values are drawable resource ids, and 0 leaves that side empty.
     */
    public static void setTextViewDrawable(TextView textView, int left, int top, int right, int bottom){
        if(textView == null)
            return;

        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Returns the first child of the activity's content frame, which is the root of the layout
     * given to setContentView.
     */
    public static View getRootViewFromActivity(Activity activity) {
        return ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Deprecated
    public static void setTransitionName(View v, String name) {
        v.setTransitionName(name);
    }


    /**
     * Estimates how many lines text takes at fontSize px within lineWidth px by wrapping character
     * by character, without regard to word breaks. Each piece between "\n" is counted on its own,
     * so "ab\ncd" gives at least 2. An empty piece counts 0 lines, so a blank line in the middle
     * adds nothing, and String.split drops trailing newlines.
     */
    public static int measureTextViewlineCount(String text, int fontSize, int lineWidth){
        if(TextUtils.isEmpty(text)){
            return 0;
        }

        String[] texts = text.split("\\n");
        int result = 0;

        for (String item : texts) {
            float[] fontWidths = getFontWidthArray(fontSize, item);
            result += getLinesByText(fontWidths, lineWidth);
        }

        return result;
    }

    /**
     * Uses a fresh Paint with only the text size set, so the widths follow the default typeface
     * rather than any particular TextView's font.
     */
    private static float[] getFontWidthArray(int fontSize, String text) {
        Paint testPaint = new Paint();
        testPaint.setTextSize(fontSize);
        float[] widths = new float[text.length()];
        testPaint.getTextWidths(text, widths);

        return widths;
    }

    /**
     * Fills lines greedily: each character's width, rounded up, is added to the current line, and
     * once the sum passes spaceWidth a new line starts holding just that character. With widths
     * 10, 10, 10 and spaceWidth 25, the sums are 10, 20 and 30; 30 passes 25, so the result is 2
     * lines. Empty input or a zero spaceWidth gives 0.
     */
    private static int getLinesByText(float[] widths, int spaceWidth) {
        // 计算所有字符的宽度
        if(widths == null || widths.length == 0 || spaceWidth == 0){
            return 0;
        }

        int width = 0;
        int lines = 1;

        for (int i = 0; i < widths.length; i++) {
            width += Math.ceil(widths[i]);
            if(width > spaceWidth) {
                lines++;
                width = (int) Math.ceil(widths[i]);
            }
        }

        return lines;
    }

    /**
     * Gives the hint its own text size without changing the size of typed text, because the span
     * is attached to the hint string only.
     */
    public static void setHint(EditText editText, String hint, int size){
        SpannableString ss = new SpannableString(hint);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * Returns {latitude, longitude} in signed degrees, read through the platform ExifInterface
     * from a file path. All four GPS tags must be present; otherwise, or when the file cannot be
     * read, {0, 0} is returned. If only the longitude fails to parse, the array keeps the latitude
     * with a 0 longitude.
     */
    public static float[] getLocationFromPath(String path) {
        LogHelper.e("getPhotoLocation  filePath=="+path);
        float[] latlng = new float[2];
        try {
            android.media.ExifInterface exif = new android.media.ExifInterface(path);
            String LATITUDE = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE);
            String LONGITUDE = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE);
            String LATITUDE_REF = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF);
            String LONGITUDE_REF = exif.getAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF);

            if ((LATITUDE !=null)
                    && (LATITUDE_REF !=null)
                    && (LONGITUDE != null)
                    && (LONGITUDE_REF !=null))
            {
                try {
                    latlng[0] = convertRationalLatLonToFloat(
                            LATITUDE, LATITUDE_REF);
                    latlng[1] = convertRationalLatLonToFloat(
                            LONGITUDE, LONGITUDE_REF);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogHelper.e("latitude : " + latlng[0] + " , longitude : " + latlng[1]);
        return latlng;
    }

    /**
     * Converts an EXIF rational triple "d/n,m/n,s/n" to degrees. For "31/1,14/1,2400/100" with ref
     * "N" the result is 31 + 14/60 + 24/3600 = 31.24, and ref "S" or "W" flips it to -31.24. Fewer
     * than three parts throws ArrayIndexOutOfBoundsException and a non-number throws
     * NumberFormatException. A zero denominator yields Infinity or NaN instead of an error.
     */
    private static float convertRationalLatLonToFloat(String rationalString,
                                               String ref) {

        String [] parts = rationalString.split(",");

        String [] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        double result = degrees + (minutes / 60) + (seconds / 3600);
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }

    public static boolean checkEmailAndToast(String email){
        return checkEmailAndToast(email, true);
    }

    /**
     * Emptiness is checked before format, so an empty value gets only the enter-email toast. With
     * shouldShowToast false this is a plain check.
     */
    public static boolean checkEmailAndToast(String email, boolean shouldShowToast){
        if(TextUtils.isEmpty(email)){
            if(shouldShowToast){
                THToast.show(R.string.prompt_email_empty_enter);
            }
            return false;
        }

        if(!StringHelper.isEmail(email)){
            if(shouldShowToast){
                THToast.show(R.string.invalid_email_tips);
            }
            return false;
        }

        return true;
    }

    public static boolean checkPasswordAndToast(String password){
        return checkPasswordAndToast(password, true);
    }

    /**
     * Accepts 6 to 128 characters inclusive. A 5-character password fails with the too-short
     * message built with 6, and 129 characters fail with the too-long message built with 128.
     * Length counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as 2.
     */
    public static boolean checkPasswordAndToast(String password, boolean shouldShowToast){

        String hintString = null;
        boolean result = true;

        if(TextUtils.isEmpty(password)){
            hintString = ResourceUtils.getString(R.string.prompt_current_password_empty);
            result = false;
        }else{
            int passLen = password.length();
            if(passLen < 6) {
                hintString = ResourceUtils.getString(R.string.prompt_password_too_short, 6);
                result = false;
            }else if(passLen > 128) {
                hintString = ResourceUtils.getString(R.string.prompt_password_too_long, 128);
                result = false;
            }
        }

        if(shouldShowToast && !TextUtils.isEmpty(hintString)){
            THToast.show(hintString);
        }

        return result;
    }

    public static boolean checkPhoneAndToast(String areaCode, String phone){
        return checkPhoneAndToast(areaCode, phone, true);
    }

    /**
     * Only area code "86" (compared ignoring case) gets a format check through
     * StringHelper.isChinaPhoneNumber. With any other or a null area code, every non-empty number
     * passes.
     */
    public static boolean checkPhoneAndToast(String areaCode, String phone, boolean shouldShowToast){
        String hintString = null;
        boolean result = true;

        if (TextUtils.isEmpty(phone)) {
            hintString = ResourceUtils.getString(R.string.prompt_phone_empty_enter);
            result = false;
        }else if("86".equalsIgnoreCase(areaCode) && !StringHelper.isChinaPhoneNumber(phone)){
            hintString = ResourceUtils.getString(R.string.invalid_phone_tips);
            result = false;
        }

        if(shouldShowToast && !TextUtils.isEmpty(hintString)){
            THToast.show(hintString);
        }

        return result;
    }


    /**
     * Background of a row in a card-like list: rounded top for the first row, rounded bottom for
     * the last, rounded all round for a single row and plain white in between.
     */
    public static void setListViewBackGround(View v, int count, int position) {
        if (v == null) {
            return;
        }
        if (count <= 1) {
            v.setBackgroundResource(R.drawable.bg_white_round_radius10dp);
        } else if (position == 0) {
            v.setBackgroundResource(R.drawable.bg_white_top_round_radius10dp);
        } else if (position == count - 1) {
            v.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
        } else {
            v.setBackgroundColor(android.graphics.Color.WHITE);
        }
    }

    /** Shows the soft keyboard for {@code v}. */
    public static void showInput(Context context, View v) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            v.requestFocus();
            imm.showSoftInput(v, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard opened for {@code v}'s window. */
    public static void hideSoftInput(Context context, View v) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** True when {@code path} names an existing file. */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Writes {@code bmp} to {@code outFile} as JPEG; see {@link ImageHelper#compressBitmap}. */
    public static String compressBitmap(boolean recycleBmp, android.graphics.Bitmap bmp, String outFile) {
        return ImageHelper.compressBitmap(recycleBmp, bmp, outFile);
    }

    /**
     * A local picture decoded with its sides kept at least min(width, height) where possible and
     * its pixel count within maxNumOfPixels (-1: unlimited), or for a video a frame at most
     * max(width, height) wide. Null when the file cannot be read.
     */
    public static android.graphics.Bitmap getImgFromPath(android.content.Context context, int width, int height,
            int maxNumOfPixels, String path, boolean video) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (video) {
            return ImageHelper.createVideoFrame(path, ImageHelper.THUMB_VIDEO_CUSTOM, Math.max(width, height));
        }
        android.graphics.BitmapFactory.Options options = ImageHelper.getOptions(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int minSide = Math.min(width, height);
        ImageHelper.getDealedOption(options, minSide > 0 ? minSide : -1, maxNumOfPixels);
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /**
     * {@code bitmap} turned by {@code degrees}; the original is recycled when a new one is made.
     * Returns the original when there is nothing to turn or memory runs out.
     */
    public static android.graphics.Bitmap rotateBitmap(int degrees, android.graphics.Bitmap bitmap) {
        // Only the skip test uses the value modulo 360: -360 and 720 return the input unchanged,
        // while -90 rotates counter-clockwise.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        try {
            android.graphics.Bitmap rotated = android.graphics.Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same instance, and recycling only a distinct one keeps
            // the returned bitmap usable.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /** Recycles {@code bmp} unless it is null or already recycled. */
    public static void bmpRecycle(android.graphics.Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Margins are changed in place on the existing params, so requestLayout is needed for the
     * change to show. Params without margins are left alone, and a null view throws.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Starts a chain of layout edits on target. When its params carry no margins, the returned
     * THLayoutParams has setters that do nothing and getters that give 0, so callers need no type
     * check.
     */
    public static THLayoutParams resetLayoutParams(View target){
        if(target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            return new THLayoutParams(target, lp);
        }
        return new THLayoutParams(null, null);
    }

    /**
     * Wraps a view's own MarginLayoutParams. Setters change that object in place and return this,
     * and requestLayout() hands it back through setLayoutParams so the view lays out again. For
     * example, resetLayoutParams(v).setWidth(100).setTopMargin(8).requestLayout() applies both
     * changes in one pass.
     */
    public static class THLayoutParams{
        private final View view;
        private final ViewGroup.MarginLayoutParams lp;
        public THLayoutParams(View view, ViewGroup.MarginLayoutParams lp){
            this.view = view;
            this.lp = lp;
        }

        /**
         * resetLayoutParams leaves both fields null together when the view has no margin params,
         * and every member checks this first.
         */
        private boolean isErrorData(){
            return view == null || lp == null;
        }

        public THLayoutParams setLeftMargin(int leftMargin){
            if(isErrorData()){
                return this;
            }
            lp.leftMargin = leftMargin;
            return this;
        }

        public THLayoutParams setRightMargin(int rightMargin){
            if(isErrorData()){
                return this;
            }
            lp.rightMargin = rightMargin;
            return this;
        }

        /**
         * Sets the relative end margin, which follows layout direction: the right side in
         * left-to-right layouts and the left side in right-to-left ones.
         */
        public THLayoutParams setEndMargin(int rightMargin){
            if(isErrorData()){
                return this;
            }
            lp.setMarginEnd(rightMargin);
            return this;
        }

        public THLayoutParams setTopMargin(int topMargin){
            if(isErrorData()){
                return this;
            }
            lp.topMargin = topMargin;
            return this;
        }

        public THLayoutParams setBottomMargin(int bottomMargin){
            if(isErrorData()){
                return this;
            }
            lp.bottomMargin = bottomMargin;
            return this;
        }

        public THLayoutParams setWidth(int width){
            if(isErrorData()){
                return this;
            }
            lp.width = width;
            return this;
        }

        public THLayoutParams setHeight(int height){
            if(isErrorData()){
                return this;
            }
            lp.height = height;
            return this;
        }

        public int getBottomMargin(){
            if(isErrorData()){
                return 0;
            }
            return lp.bottomMargin;
        }

        public int getTopMargin(){
            if(isErrorData()){
                return 0;
            }
            return lp.topMargin;
        }

        public int getLeftMargin(){
            if(isErrorData()){
                return 0;
            }
            return lp.leftMargin;
        }

        public int getRightMargin(){
            if(isErrorData()){
                return 0;
            }
            return lp.rightMargin;
        }


        /**
         * Handing the params back through setLayoutParams is what makes the view lay out again;
         * the setters alone only change the object.
         */
        public void requestLayout(){
            if(isErrorData()){
                return;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * The cast requires the current animator to be a SimpleItemAnimator, such as the default one.
     * After setItemAnimator(null), the view has no animator, so a second call throws
     * NullPointerException; call it once per RecyclerView.
     */
    public static void removeRecyclerViewAnim(RecyclerView recyclerView){
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Sets the inset between the navigation icon and the title to 0 on the first androidx Toolbar
     * found in the window's view tree. A window without one is left unchanged.
     */
    public static void fixActionBarTitleGap(Window window) {
        if (window != null && window.getDecorView() != null && window.getDecorView() instanceof ViewGroup) {
            Toolbar toolbar = getToolBarInWindow(window.getDecorView());
            if (toolbar != null) {
                toolbar.setContentInsetStartWithNavigation(0);
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first androidx Toolbar it meets. Returns
     * null when there is none or the walk throws.
     */
    private static Toolbar getToolBarInWindow(View view) {

        try {
            if (view == null || !(view instanceof ViewGroup)) {
                return null;
            }
            ViewGroup viewGroup = (ViewGroup) view;
            Toolbar toolbar = null;
            if (viewGroup instanceof Toolbar) {
                toolbar = (Toolbar) viewGroup;
                return toolbar;
            } else {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    toolbar = getToolBarInWindow(viewGroup.getChildAt(i));

                    if (toolbar != null) {
                        return toolbar;
                    }
                }
            }

        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Prepares a WebView for sticker pages. It uses a software layer, a transparent background and
     * no scroll bars or scroll container. JavaScript and the database storage API are on, the
     * layout is one column fitted to the page width, and file access is allowed.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void setSVGRenderSetting(WebView svgRender, View.OnTouchListener onTouchListener) {
        svgRender.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        svgRender.setBackgroundColor(ResourceUtils.getColorResource(R.color.transparent));
        svgRender.setScrollContainer(false);
        svgRender.setVerticalScrollBarEnabled (false);
        svgRender.setHorizontalScrollBarEnabled(false);
        // Page scripts reach StickerJavaScript under the name "soltefen_android"; a page must use
        // exactly this name.
        svgRender.addJavascriptInterface(new StickerJavaScript(), "soltefen_android");
        WebSettings webSettings = svgRender.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        // Online, the normal cache policy applies. Offline, cached copies are used even when
        // stale, and the network only when nothing is cached. The choice is fixed at setup time
        // and does not follow later connectivity changes.
        webSettings.setCacheMode(NetworkUtils.isNetAvailable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = svgRender.getContext().getExternalCacheDir().getAbsolutePath();
        // Database files go under the app's external cache directory.
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
    }

    /**
     * Builds a StickWebView configured as above; the caller still has to add it to a layout.
     */
    public static WebView getSVGRender(Context context, View.OnTouchListener onTouchListener) {
        WebView svgRender = new StickWebView(context);
        setSVGRenderSetting(svgRender, onTouchListener);
        return svgRender;
    }

    /**
     * Maps width:height to the nearest of five shapes: 1 for 3:4 (0.75), 2 for 4:3, 3 for 9:16, 4
     * for 16:9 and 0 for 1:1. A 1080×1920 frame gives 0.5625, exactly 9:16, so 3; 1000×1000 gives
     * 0. Ties go to the earlier check in that order. A height of 0 makes every distance infinite
     * or NaN, none is below 999, and 0 is returned.
     */
    public static int calculateRatio(int width, int height){

        float ratio = width*1.0f / height*1.0f;

        float distant = 999f;

        float _4v3 = Math.abs(ratio - 3f / 4f);
        distant = distant > _4v3 ? _4v3 : distant;

        float _3v4 = Math.abs(ratio - 4f / 3f);
        distant = distant > _3v4 ? _3v4 : distant;

        float _9v16 = Math.abs(ratio - 9f / 16f);
        distant = distant > _9v16 ? _9v16 : distant;

        float _16v9 = Math.abs(ratio - 16f / 9f);
        distant = distant > _16v9 ? _16v9 : distant;

        float _1v1 = Math.abs(ratio - 1f / 1f);
        distant = distant > _1v1 ? _1v1 : distant;

        if(distant == _4v3)
            return 1;
        else if(distant == _3v4)
            return 2;
        else if(distant == _9v16)
            return 3;
        else if(distant == _16v9)
            return 4;
        else
            return 0;
    }

    /**
     * Approximates where the image is drawn from the matrix's x and y scale (values 0 and 4) and
     * the drawable's intrinsic size, centring the scaled size on the intrinsic one; translation is
     * not read. A 200×100 drawable at scale 0.5 gives left 50, top 25, right 150 and bottom 75.
     * Returns null when there is no drawable.
     */
    public static Rect getImageDisplayRect(ImageView imageView) {
        Matrix m = imageView.getImageMatrix();
        float[] values = new float[10];
        m.getValues(values);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            float origW = drawable.getIntrinsicWidth();
            float origH = drawable.getIntrinsicHeight();
            int width = (int) (values[0] * origW);
            int height = (int) (values[4] * origH);
            Rect frame = new Rect();
            frame.left = (int) ((origW - width) / 2f);
            frame.top = (int) ((origH - height) / 2f);
            frame.right = frame.left + width;
            frame.bottom = frame.top + height;
            return frame;
        }
        return null;
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space; any other text shows it.
     */
    public static void setTextEmptyWillGone(TextView target, String text){
        target.setText(text);

        if(TextUtils.isEmpty(text)){
            target.setVisibility(View.GONE);
        }else{
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Count for plural resource lookup: 0 and negatives become 1, so they select the same quantity
     * as one, and larger counts pass through unchanged.
     */
    public static int getPluralsNum(int num) {
        if (num <= 1) {
            return 1;
        }
        return num;
    }

    /**
     * Picture shown for a group chat until (or instead of) the one composed from its members'
     * avatars: the chat screens' default head image, as there is no group-specific one.
     */
    public static int getGroupDefaultAvatar(com.seltanex.soltefen.models.GroupModel model) {
        return R.drawable.image_head_user2_rounded;
    }

    /** Short toast of a string resource, posted to the main thread. */
    public static void showToast(int resId) {
        app.dialog.ToastUtils.showToastRes(resId);
    }

    /** Short toast of a string resource; the context is not needed (the app's is used). */
    public static void showToast(Context context, int resId) {
        app.dialog.ToastUtils.showToastRes(resId);
    }

    /** Short toast of a text, posted to the main thread. */
    public static void showToast(CharSequence text) {
        app.dialog.ToastUtils.showToastText(text);
    }

    /** Short toast of a text; the context is not needed (the app's is used). */
    public static void showToast(Context context, CharSequence text) {
        app.dialog.ToastUtils.showToastText(text);
    }

    /** Sets the view's margins in px when its layout params carry margins; other params are left alone. */
    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    /** Sets (or, with null, removes) the view's background drawable. */
    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    /** Gives a view inside a FrameLayout the width and height (px or MATCH_PARENT/WRAP_CONTENT). */
    public static void setViewWHByFrameLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // An existing FrameLayout params object is reused, keeping its gravity and margins. Other
        // params are copied through the ViewGroup.LayoutParams constructor, since old has that
        // static type, which takes over only width and height. A view without params gets fresh
        // ones.
        android.widget.FrameLayout.LayoutParams lp = old instanceof android.widget.FrameLayout.LayoutParams
                ? (android.widget.FrameLayout.LayoutParams) old
                : (old == null ? new android.widget.FrameLayout.LayoutParams(width, height) : new android.widget.FrameLayout.LayoutParams(old));
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Gives a view inside a RelativeLayout the width and height (px or MATCH_PARENT/WRAP_CONTENT). */
    public static void setViewWHByRelativeLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams old = view.getLayoutParams();
        android.widget.RelativeLayout.LayoutParams lp = old instanceof android.widget.RelativeLayout.LayoutParams
                ? (android.widget.RelativeLayout.LayoutParams) old
                : (old == null ? new android.widget.RelativeLayout.LayoutParams(width, height) : new android.widget.RelativeLayout.LayoutParams(old));
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Gives a view inside a LinearLayout the width and height (px or MATCH_PARENT/WRAP_CONTENT). */
    public static void setViewWHByLinearLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams old = view.getLayoutParams();
        android.widget.LinearLayout.LayoutParams lp = old instanceof android.widget.LinearLayout.LayoutParams
                ? (android.widget.LinearLayout.LayoutParams) old
                : (old == null ? new android.widget.LinearLayout.LayoutParams(width, height) : new android.widget.LinearLayout.LayoutParams(old));
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Shows the name; with showSexIcon a boy or girl sign follows it (nothing for an unknown
     * gender or without a baby).
     */
    /**
     * Signs a card with who posted it: the poster's relation label (e.g. "Mom"); empty when the
     * poster is unknown.
     */
    public static void setByImage(TextView byView, com.seltanex.soltefen.models.RelationshipModel createdBy) {
        byView.setText(createdBy == null ? "" : createdBy.getRelation());
    }

    public static void setNameBySex(Baby baby, TextView textView, String name, boolean showSexIcon) {
        if (textView == null) {
            return;
        }
        textView.setText(name);
        int icon = 0;
        if (showSexIcon && baby != null) {
            icon = baby.isGirl() ? com.seltanex.soltefen.R.drawable.ic_female
                    : (baby.isBoy() ? com.seltanex.soltefen.R.drawable.ic_male : 0);
        }
        // Passing 0 as the end drawable removes any sign left from an earlier call, and the other
        // three sides are cleared too.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }

    /**
     * Whether a Model.invokeApi reply (a handler Message) succeeded. On failure the server's
     * "error" text, or a network error when there is none, is shown as a toast and false returned.
     */
    public static boolean checkResult(android.os.Message msg, Context context) {
        if (msg != null && msg.what == com.seltanex.soltefen.models.Model.API_RESULT_OK) {
            return true;
        }
        // A null message or a non-JSON obj counts as a network error. optString gives "" for a
        // missing "error" key, which also leads to the network-error toast.
        String error = msg != null && msg.obj instanceof org.json.JSONObject
                ? ((org.json.JSONObject) msg.obj).optString("error") : null;
        if (TextUtils.isEmpty(error)) {
            showToast(context, R.string.error_network);
        } else {
            showToast(error);
        }
        return false;
    }
}
