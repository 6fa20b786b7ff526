package filters;

import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;

/** Blends its texture over the photo in screen mode, which only brightens (the highlights). */
public class HighlightFilter extends TextureFilter {

    public HighlightFilter() {
        super(GPUImageScreenBlendFilter.SCREEN_BLEND_FRAGMENT_SHADER);
    }
}
