/*
 * Describes a circle subject by id, name, background image, share kind and category tags. The
 * share field is compared case-insensitively against three fixed strings. The background is passed
 * through the image loader helper on every read.
 */
package com.seltanex.soltefen.BigCircle.models;

import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.io.Serializable;
import java.util.List;

public class CircleSubject implements Serializable {

    public long id;

    public String name;

    public String background;

    public String share;//Complain,Experience,Mum

    public List<CircleTagSubjectCategory> category_tags;

    public CircleSubject(long id, String name, String background){
        this.id = id;
        this.name = name;
        this.background = background;
    }

    public String getBackground(){
        // The raw background value is never returned; each call asks ImageLoaderHelper for an
        // area-specific picture address.
        return ImageLoaderHelper.getPictureWithArea(background);
    }

    public static final String SHARE_EXPERIENCE = "experience";
    public static final String SHARE_MUM = "mother_products";
    public static final String SHARE_COMPLAIN = "complain";

    /**
     * Each of the three checks returns false when share is null, because equalsIgnoreCase with a
     * null argument returns false.
     */
    public boolean isShareExperience(){
        return SHARE_EXPERIENCE.equalsIgnoreCase(share);
    }
    public boolean isComplain(){
        return SHARE_COMPLAIN.equalsIgnoreCase(share);
    }
    public boolean isForMum(){
        return SHARE_MUM.equalsIgnoreCase(share);
    }
}
