/*
 * Single-method callback interface that implementers use to receive notice of an upload
 * cancellation.
 */
package com.seltanex.soltefen.uploader.interfaces;

public interface ITHUploadCancelListener {
    void onTHUploadCanceled();
}
