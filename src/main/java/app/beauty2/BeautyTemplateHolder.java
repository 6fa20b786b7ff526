package app.beauty2;

import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;

public class BeautyTemplateHolder {
    public BeautyTemplate template;
    public float intensity;

    /**
     * Leaves intensity at its default of 0.
     */
    public BeautyTemplateHolder(BeautyTemplate template) {
        this.template = template;
    }

    public BeautyTemplateHolder(BeautyTemplate template, float intensity) {
        this.template = template;
        this.intensity = intensity;
    }
}
