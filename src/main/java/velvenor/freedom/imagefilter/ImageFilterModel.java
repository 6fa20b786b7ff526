/*
 * Turns each FILTER style into a GPUImage filter chain: a GPUImageFilterGroup whose stages run in
 * the order added. The stages are ResourceFilters fed from raw resources, texture filters fed
 * drawable bitmaps through BitmapHelper2, and stock grayscale or contrast filters. createFilter
 * sends one constant to its builder. getFilter first looks in the shared filterCache, keyed by
 * constant name, and falls back to createFilter. The rest derives display names from the constant
 * names and converts between list positions and ordinals, for a list that either holds every
 * constant or stops seven short of the end.
 */
package velvenor.freedom.imagefilter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;

import java.util.Hashtable;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import filters.HighlightFilter;
import filters.MaskFilter;
import filters.ResourceFilter;
import filters.ShadowFilter;
import filters.SoftFilter;
import filters.TextureFilter;

/**
 * Builds the GPU filter chain for each FILTER value. Every build method creates new filter objects
 * and reads its raw resources and drawables again on each call. So each call needs
 * SolteFenApplication.getInstance2() to return a live application.
 */
public abstract class ImageFilterModel {
    /**
     * Maps FILTER.name() to a GPUImageFilter. It starts as null and is created lazily, so read it
     * through getFilterCache rather than this field.
     */
    public static Hashtable filterCache;

    /**
     * getFilter uses the constant names as cache keys, so renaming a constant changes its key.
     * createFilter has no case for NORMAL or SUNSHINE, and both get a plain GPUImageFilter.
     */
    public enum FILTER {
        /**
         * The order of the constants matters. getAllImageFiltersName lists names in this order,
         * and indexOfFilter and filterIndex treat ordinals as list positions. Inserting a constant
         * shifts every later position and changes which constants fall past the end of the shorter
         * list.
         */
        NORMAL,
        MOON,
        MULBERRY,
        PERPETUA,
        AMARO,
        RISE,
        X_PRO,
        DRIFT,
        WILLOW,
        NOSTALGIA,
        BRANNAN,
        DREAMY,
        INKWELL,
        LOMO,
        GLACLER,
        LATENT,
        SUTRO,
        TOASTER,
        SUNSET,
        F1977,
        KELVIN,
        REVEN,
        SUNSHINE,
        ;
    }

    /**
     * Any value without a case falls through to a plain GPUImageFilter, so the result is never null. A
     * null type throws NullPointerException at the switch.
     */
    public static GPUImageFilter createFilter(FILTER type) {
        // Each case returns a newly built group; nothing on this path reads or writes filterCache.
        switch (type) {
            case MOON: {
                return buildMoon();
            }
            case MULBERRY: {
                return buildMulberry();
            }
            case PERPETUA: {
                return buildPerpetua();
            }
            case AMARO: {
                return buildAmaro();
            }
            case RISE: {
                return buildRise();
            }
            case X_PRO: {
                return buildXPro();
            }
            case DRIFT: {
                return buildDrift();
            }
            case WILLOW: {
                return buildWillow();
            }
            case NOSTALGIA: {
                return buildNostalgia();
            }
            case BRANNAN: {
                return buildBrannan();
            }
            case DREAMY: {
                return buildDreamy();
            }
            case INKWELL: {
                return buildInkwell();
            }
            case LOMO: {
                return buildLomo();
            }
            case GLACLER: {
                return buildGlacler();
            }
            case LATENT: {
                return buildLatent();
            }
            case SUTRO: {
                return buildSutro();
            }
            case TOASTER: {
                return buildToaster();
            }
            case SUNSET: {
                return buildSunset();
            }
            case F1977: {
                return buildF1977();
            }
            case KELVIN: {
                return buildKelvin();
            }
            case REVEN: {
                return buildReven();
            }
        }
        return new GPUImageFilter();
    }

    public static GPUImageFilter buildMoon() {
        // Three resource stages run in the order added: moon1, then moon2, then moon. Each takes
        // the previous stage's output, so reordering the addFilter calls changes the result.
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.moon1));
        gpuImageFilterGroup.addFilter(filter2);

        // The variable is reused, but the group already holds the first object, so each stage is a
        // distinct ResourceFilter with its own source.
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.moon2));
        gpuImageFilterGroup.addFilter(filter2);

        ResourceFilter filter = new ResourceFilter();
        filter.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.moon));
        gpuImageFilterGroup.addFilter(filter);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildMulberry() {
        // Two resource stages, mulberry1 then mulberry2. Perpetua, F1977 and Kelvin follow the
        // same two-stage pattern with their own raw resources.
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.mulberry1));
        gpuImageFilterGroup.addFilter(filter2);

        //添加第二个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.mulberry2));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildPerpetua() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.perspetua1));
        gpuImageFilterGroup.addFilter(filter2);

        //添加第二个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.perspetua2));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;

    }

    public static GPUImageFilter buildAmaro() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.amaro1));
        gpuImageFilterGroup.addFilter(filter2);

        // A HighlightFilter used through its TextureFilter type. Its texture is the studio_amaro1
        // drawable, and it runs after the resource stage, on the already graded image.
        TextureFilter textureFilter = new HighlightFilter();
        textureFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.studio_amaro1));
        gpuImageFilterGroup.addFilter(textureFilter);
        return gpuImageFilterGroup;
    }

    /**
     * A single resource stage. It is still wrapped in a GPUImageFilterGroup, as are Glacler, Latent, Sutro
     * and Toaster, so every builder returns the same kind of object.
     */
    public static GPUImageFilter buildRise() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.rise));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildXPro() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.x_pro));
        gpuImageFilterGroup.addFilter(filter2);

        // Same shape as Amaro, but a SoftFilter carries the studio_xpro1 texture; Brannan repeats
        // this shape with its own raw resource and drawable.
        TextureFilter textureFilter = new SoftFilter();
        textureFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.studio_xpro1));
        gpuImageFilterGroup.addFilter(textureFilter);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildDrift() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter1 = new ResourceFilter();
        filter1.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.drift1));
        gpuImageFilterGroup.addFilter(filter1);

        //添加第二个滤镜
        filter1 = new ResourceFilter();
        filter1.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.drift2));
        gpuImageFilterGroup.addFilter(filter1);

        //添加第三个滤镜
        filter1 = new ResourceFilter();
        filter1.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.drift3));
        gpuImageFilterGroup.addFilter(filter1);

        //添加第四个滤镜
        filter1 = new ResourceFilter();
        filter1.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.drift));
        gpuImageFilterGroup.addFilter(filter1);

        // The four resource stages, drift1 to drift3 and then drift, all come before this mask, so
        // the was_mask texture is applied last, to the fully graded image.
        MaskFilter maskFilter = new MaskFilter();
        maskFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.was_mask));
        gpuImageFilterGroup.addFilter(maskFilter);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildWillow() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        // Grayscale runs first, so the willlow resource stage receives a colorless image, and any
        // color in the result comes from that stage.
        GPUImageGrayscaleFilter imageGrayscaleFilter = new GPUImageGrayscaleFilter();
        gpuImageFilterGroup.addFilter(imageGrayscaleFilter);

        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.willlow));
        gpuImageFilterGroup.addFilter(filter2);

        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildNostalgia() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(2131886122));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildBrannan() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.brannan));
        gpuImageFilterGroup.addFilter(filter2);

        TextureFilter textureFilter = new SoftFilter();
        textureFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.studio_brannan));
        gpuImageFilterGroup.addFilter(textureFilter);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildDreamy() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        // The only builder here that puts a texture stage first. The studio_dreamy shadow texture
        // is applied to the original image, and the dreamy resource stage then works on that
        // result.
        ShadowFilter shadowFilter = new ShadowFilter();
        shadowFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.studio_dreamy));
        gpuImageFilterGroup.addFilter(shadowFilter);

        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.dreamy));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildInkwell() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        // Built with the default constructor, so it uses the library's default contrast, unlike
        // the explicit 0.7f in buildLomo; it runs before the inkwell resource stage.
        GPUImageContrastFilter filter1 = new GPUImageContrastFilter();
        gpuImageFilterGroup.addFilter(filter1);
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.inkwell));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildLomo() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.lomo1));
        gpuImageFilterGroup.addFilter(filter2);

        // GPUImage contrast treats 1.0 as unchanged, so 0.7f flattens the output of lomo1 before
        // lomo2 grades it; the studio_lomo mask then runs last.
        gpuImageFilterGroup.addFilter(new GPUImageContrastFilter(0.7f));
        //添加第二个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.lomo2));
        gpuImageFilterGroup.addFilter(filter2);

        MaskFilter maskFilter = new MaskFilter();
        maskFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.studio_lomo));
        gpuImageFilterGroup.addFilter(maskFilter);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildGlacler() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();

        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.glacier));
        gpuImageFilterGroup.addFilter(filter2);

        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildLatent() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.latent));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;

    }

    public static GPUImageFilter buildSutro() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.sutro));
        gpuImageFilterGroup.addFilter(filter2);

        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildToaster() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();

        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.toaster1));
        gpuImageFilterGroup.addFilter(filter2);

        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildSunset() {
        // Three resource stages, sunset1 to sunset3, with no texture or stock stage.
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.sunset1));
        gpuImageFilterGroup.addFilter(filter2);

        //添加第二个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.sunset2));
        gpuImageFilterGroup.addFilter(filter2);

        //添加第三个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.sunset3));
        gpuImageFilterGroup.addFilter(filter2);

        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildF1977() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();

        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.retro1));
        gpuImageFilterGroup.addFilter(filter2);

        //添加第二个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.retro2));
        gpuImageFilterGroup.addFilter(filter2);

        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildKelvin() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();

        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.kelvin1));
        gpuImageFilterGroup.addFilter(filter2);

        //添加第二个滤镜
        filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.kelvin2));
        gpuImageFilterGroup.addFilter(filter2);
        return gpuImageFilterGroup;
    }

    public static GPUImageFilter buildReven() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        //添加第一个滤镜
        ResourceFilter filter2 = new ResourceFilter();
        filter2.setSource(SolteFenApplication.getInstance2().getResources().openRawResource(R.raw.reven));
        gpuImageFilterGroup.addFilter(filter2);

        // Grayscale follows the reven resource stage, so that stage's color is reduced to
        // brightness before the studio_reven_vignette mask is applied last.
        gpuImageFilterGroup.addFilter(new GPUImageGrayscaleFilter());

        MaskFilter maskFilter = new MaskFilter();
        maskFilter.setTexture(BitmapHelper2.getDrawableBitmap(R.drawable.studio_reven_vignette));
        gpuImageFilterGroup.addFilter(maskFilter);
        return gpuImageFilterGroup;
    }

    public static Hashtable getFilterCache(){
        // Creates the table on first use only. Every later call returns that same instance, so any
        // entry stored through it is seen by every caller of getFilter.
        if(filterCache == null){
            filterCache = new Hashtable();
        }
        return filterCache;
    }

    public static GPUImageFilter getFilter(FILTER filter){
        GPUImageFilter ret = null;
        // Keys are filter.name() strings such as "X_PRO", so an entry is found only under that
        // exact name. A hit returns the one shared cached object, while a miss builds a new chain
        // through createFilter. Because the Hashtable is raw, a value of another type stored under
        // a name throws ClassCastException at the cast. A null filter throws NullPointerException
        // at name().
        if(getFilterCache().containsKey(filter.name())){
            ret = (GPUImageFilter)getFilterCache().get(filter.name());
        }
        else{
            ret = ImageFilterModel.createFilter(filter);
        }
        return ret;
    }

    /**
     * Display names of all filters, in FILTER order: the constant name in title case with
     * underscores as spaces and a leading "F" dropped before digits (X_PRO -> "X Pro",
     * F1977 -> "1977").
     */
    public static String[] getAllImageFiltersName() {
        FILTER[] filters = FILTER.values();
        String[] names = new String[filters.length];
        for (int i = 0; i < filters.length; i++) {
            String raw = filters[i].name();
            // Only an 'F' followed by a digit is dropped, so a name that starts with F and a
            // letter keeps its F. The length check keeps charAt(1) in range for a one-letter name.
            if (raw.length() > 1 && raw.charAt(0) == 'F' && Character.isDigit(raw.charAt(1))) {
                raw = raw.substring(1);
            }
            StringBuilder sb = new StringBuilder();
            // Each underscore-separated part keeps its first character and lowercases the rest, so
            // GLACLER becomes "Glacler". Every part must be non-empty: a leading or doubled
            // underscore yields an empty part, and charAt(0) on it throws.
            for (String word : raw.split("_")) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word.charAt(0)).append(word.substring(1).toLowerCase(java.util.Locale.US));
            }
            names[i] = sb.toString();
        }
        return names;
    }

    /**
     * The list position showing a filter (the inverse of filterIndex); null or a film filter in a
     * list without them gives the nearest position (0 for null).
     */
    public static int indexOfFilter(FILTER filter, boolean includeFilmFilter) {
        if (filter == null) {
            return 0;
        }
        // The 23 constants give a count of 23 with film filters and 16 without, so the short
        // list's last position is 15 (LATENT). indexOfFilter(KELVIN, false) is min(20, 15) = 15,
        // while indexOfFilter(KELVIN, true) is 20.
        int count = includeFilmFilter ? FILTER.values().length : FILTER.values().length - 7;
        return Math.min(filter.ordinal(), count - 1);
    }

    /**
     * The FILTER index shown at a list position. The film filters are the last seven constants;
     * a list without them simply ends before them, so positions map one to one either way.
     */
    public static int filterIndex(int position, boolean includeFilmFilter) {
        int count = includeFilmFilter ? FILTER.values().length : FILTER.values().length - 7;
        // Clamps into 0..count-1. With film filters, position 40 gives 22 and -3 gives 0; without
        // them, 18 gives 15. Any in-range position equals the ordinal it shows.
        return Math.max(0, Math.min(position, count - 1));
    }
}
