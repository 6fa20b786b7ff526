/*
 * Callback contract through which an upload's progress changes are pushed, passing the upload
 * object itself.
 */
package com.seltanex.soltefen.moment.listener;

import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

public interface OnMomentUploadProgressChangedListener {
	/**
	 * 未上传完成。进度有变化。应该回调给前台
	 */
	void onChanged(UploadFileInterface m);
}
