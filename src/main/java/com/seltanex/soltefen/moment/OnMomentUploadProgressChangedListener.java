/*
 * Callback for one moment's upload progress, keyed by client id.
 */
package com.seltanex.soltefen.moment;

public interface OnMomentUploadProgressChangedListener {
	void onChanged(String clientId, long totalSize, long inventory, String processContenct, int type);
}
