package app.holder;

import com.soltefen.lego.entity.MediaEntity;

/**
 * Event naming the media entity that becomes the cover of the media selection list.
 */
public class MediaHolder {

    public MediaEntity media;

    public MediaHolder(MediaEntity media) {
        this.media = media;
    }
}
