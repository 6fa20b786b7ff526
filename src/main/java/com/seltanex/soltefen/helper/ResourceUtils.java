/*
 * Gives static access to app resources through the application instance: colors, color lists,
 * dimensions, drawables, strings, typed-array ids, tinted drawable copies and resources for
 * another locale. The Resources object is read once when the class loads, so the application
 * instance must exist before first use. Several methods are aliases that return the same object or
 * delegate to the same lookup.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;

import java.util.Locale;

public abstract class ResourceUtils {
    /**
     * Initialized at class load; every Resources getter here returns this same object.
     */
    public static Resources resources = SolteFenApplication.getInstance2().getResources();
    /**
     * The same resources as {@link #resources}, under the name older callers use.
     */
    public static Resources res = resources;

    public static int getThemeColor(){
        return getColor(R.color.th_default_theme_color);
    }

    public static int getColor(@ColorRes int rid){
        // Resolved through the application context, so its theme, not an Activity's, applies to
        // theme-dependent colors.
        return ContextCompat.getColor(SolteFenApplication.getInstance2(), rid);
    }

    public static ColorStateList getColorStateList(@ColorRes int rid){
        return ContextCompat.getColorStateList(SolteFenApplication.getInstance2(), rid);
    }

    public static float getDimension(@DimenRes int rid){
        return resources.getDimension(rid);
    }

    public static Drawable getDrawable(@DrawableRes int rid){
        Drawable draw = null;
        // Any lookup failure, such as a missing resource id, is printed and gives null instead of
        // an exception.
        try {
            draw = ContextCompat.getDrawable(SolteFenApplication.getInstance2(), rid);
        } catch (Exception e){
            e.printStackTrace();
        }
        return draw;
    }

    public static int[] getResourceIds(int arrayId){
        // Each entry of the array resource becomes its resource id, or 0 when the entry is not a
        // resource reference; e.g. an array of three drawables gives three ids.
        TypedArray array = resources.obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for(int i=0; i<ids.length; i++){
            ids[i] = array.getResourceId(i, 0);
        }
        // Recycling returns the TypedArray for reuse, so it must come after the last read.
        array.recycle();
        return ids;
    }

    public static Drawable getTintedDrawable(@DrawableRes int rid, @ColorRes int colorId) {
        PorterDuffColorFilter filter = new PorterDuffColorFilter(ResourceUtils.getColor(colorId), PorterDuff.Mode.MULTIPLY);
        Drawable draw = null;
        Drawable drawable = ResourceUtils.getDrawable(rid);
        // A drawable that fails to load gives null.
        if (drawable != null) {
            // A new instance from the constant state, made mutable, lets the color filter apply to
            // this copy without changing other drawables that share the same resource state.
            draw = drawable.getConstantState().newDrawable();
            draw.mutate();
            // MULTIPLY scales each channel by the color: white parts take the full color, black
            // parts stay black.
            draw.setColorFilter(filter);
        }
        return draw;
    }

    public static Resources getLocalizedResources(Locale locale) {
        Configuration conf = resources.getConfiguration();
        // The shared configuration is copied so setting the locale leaves the app's own resources
        // untouched; e.g. Locale.ENGLISH returns text from the English resources whatever the
        // device language.
        Configuration localeConf = new Configuration(conf);
        localeConf.setLocale(locale);
        Context localizedContext = SolteFenApplication.getInstance2().createConfigurationContext(localeConf);
        return localizedContext.getResources();
    }

    public static Resources getResources2() {
        return resources;
    }

    /**
     * Calls with only a resId bind here rather than to the varargs overload, since Java prefers
     * the fixed-arity method; the text is returned unformatted.
     */
    public static String getString(@StringRes int resId) {
        return resources.getString(resId);
    }

    /** The string resource formatted with formatArgs, as Resources.getString(int, Object...). */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    /**
     * Same lookup as the varargs getString.
     */
    public static String getFormattedString(@StringRes int id, Object... formatArgs) {
        return resources.getString(id, formatArgs);
    }

    /**
     * The color int for a color resource; see getColor.
     */
    public static int getColorResource(@ColorRes int rid){
        return getColor(rid);
    }

    /**
     * The app's main (theme) color.
     */
    public static int getAppMainColor(){
        return getThemeColor();
    }

    public static Resources getResource() {
        return resources;
    }

    public static Resources getResources() {
        return resources;
    }

    /**
     * A copy of the drawable tinted with a color int, or null when it cannot be loaded. Tinting
     * works as in getTintedDrawable.
     */
    public static Drawable getDrawableWithColor(@DrawableRes int rid, int color) {
        Drawable drawable = ResourceUtils.getDrawable(rid);
        if (drawable == null)
            return null;
        // Same copy-and-mutate step as getTintedDrawable, so the tint stays on this copy; color
        // here is a color int, not a resource id.
        Drawable draw = drawable.getConstantState().newDrawable();
        draw.mutate();
        draw.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return draw;
    }

    /**
     * The drawable tinted with a color resource; see getTintedDrawable.
     */
    public static Drawable getDrawableWithColorRes(@DrawableRes int rid, @ColorRes int colorId) {
        return getTintedDrawable(rid, colorId);
    }

    /**
     * The resource ids of a typed array, as getResourceIds gives them.
     */
    public static int[] getDrawableFromArray(int arrayId) {
        return getResourceIds(arrayId);
    }

    /**
     * Sets or, with null, clears the view's background.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
