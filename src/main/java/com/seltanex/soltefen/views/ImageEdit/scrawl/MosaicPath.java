package com.seltanex.soltefen.views.ImageEdit.scrawl;

import android.graphics.Path;

public class MosaicPath {

    /**
     * One mosaic stroke: the traced path plus the brush width it was drawn with.
     */
    public Path drawPath;
    public int paintWidth;
}
