/*
 * A PhotoFrame that loads images from local storage rather than by remote URL. It builds an
 * ImageData from the inherited URL, local id, size and orientation, and skips loading while the
 * guide moment list is flinging.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageRemoteLoader.ImageData;
import com.seltanex.soltefen.adapters.GuideMomentListAdapter;

public class PhotoFrameLocal extends PhotoFrame {
    public PhotoFrameLocal(Context context) {
        this(context, null);
    }
    public PhotoFrameLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces the remote load in PhotoFrame, so both the first binding and retries through
     * refreshImage go to local loading.
     */
    @Override
    protected void setImageDrawableByUrl(boolean isRefresh) {
        try {
            if(!GuideMomentListAdapter.getFlingFlag()){
                // When the size is unknown, the height bound is Integer.MAX_VALUE, which leaves
                // the width to limit the decoded size on its own.
                if(height != 0 && width != 0 && photoUrl != null)
                    img.setLocalImageDrawable(className, new ImageData(photoUrl, androidId, width, height, orien, false));
                else
                    img.setLocalImageDrawable(className, new ImageData(photoUrl, androidId, Global.getMAX_WIDTH(), Integer.MAX_VALUE, orien, false));
            }
        } catch (Exception err) {
			
		}
	}
}
