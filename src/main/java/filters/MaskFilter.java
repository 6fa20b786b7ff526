package filters;

import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;

/**
 * Lays its texture (a frame or vignette image with transparency) over the photo: normal blending,
 * the photo showing through where the texture is transparent.
 */
public class MaskFilter extends TextureFilter {

    public MaskFilter() {
        super(GPUImageNormalBlendFilter.NORMAL_BLEND_FRAGMENT_SHADER);
    }
}
