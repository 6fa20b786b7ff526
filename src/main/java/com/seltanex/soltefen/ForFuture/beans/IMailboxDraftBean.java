/*
 * Describes one row of the draft list. The type constants choose how the adapter shows a
 * thumbnail, and getId links a row back to its draft.
 */
package com.seltanex.soltefen.ForFuture.beans;

public interface IMailboxDraftBean {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public String getDraftTitle(boolean cutIfLong);
    public int getDraftType();
    public String getDraftPhotoUrl();
    public String getDraftTime();
    public String getDraftContent();
    public String getId();
}
