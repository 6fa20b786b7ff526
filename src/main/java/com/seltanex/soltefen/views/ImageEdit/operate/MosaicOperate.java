/*
 * Records one mosaic step as operation type 5, holding a list of MosaicPath strokes that starts
 * empty.
 */
package com.seltanex.soltefen.views.ImageEdit.operate;

import com.seltanex.soltefen.views.ImageEdit.scrawl.MosaicPath;

import java.util.ArrayList;
import java.util.List;

public class MosaicOperate extends OperateBean {
    public List<MosaicPath> touchPaths;

    public MosaicOperate() {
        type = 5;
        touchPaths = new ArrayList<>();
    }
}
