package filters;

import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;

/** Blends its texture over the photo in multiply mode, which only darkens (the shadows). */
public class ShadowFilter extends TextureFilter {

    public ShadowFilter() {
        super(GPUImageMultiplyBlendFilter.MULTIPLY_BLEND_FRAGMENT_SHADER);
    }
}
