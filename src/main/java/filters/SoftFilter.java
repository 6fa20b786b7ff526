package filters;

import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

/** Blends its texture over the photo in soft-light mode. */
public class SoftFilter extends TextureFilter {

    public SoftFilter() {
        super(GPUImageSoftLightBlendFilter.SOFT_LIGHT_BLEND_FRAGMENT_SHADER);
    }
}
