package app.beauty2;

import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;

/**
 * Event: a template (or null for none) was picked in the beauty editor, with the crop aspect ratio
 * (width / height) it was picked for; 0 keeps the crop view's current ratio.
 */
public class BeautyTemplateHolder {
    public BeautyTemplate template;
    public float ratio;

    public BeautyTemplateHolder(BeautyTemplate template) {
        this.template = template;
    }

    public BeautyTemplateHolder(BeautyTemplate template, float ratio) {
        this.template = template;
        this.ratio = ratio;
    }
}
