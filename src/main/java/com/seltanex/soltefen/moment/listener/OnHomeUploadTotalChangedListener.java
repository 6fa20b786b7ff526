package com.seltanex.soltefen.moment.listener;

/**
 * Listener that UploadService notifies (through UploadNotifyHelper) whenever the upload totals of
 * a baby change: how many items in all, how many uploaded, how many failed, the overall progress
 * and the text to show.
 */
public interface OnHomeUploadTotalChangedListener {

    void onChanged(long bid, int total, int uploaded, int failed, float process, String content, boolean isOnGoing);

    /**
     * One such notification, kept for later display.
     */
    class UploadData {
        public long bid;
        public int total;
        public int uploaded;
        public int failed;
        public float process;
        public String content;
        public boolean onGoing;

        public UploadData(long bid, int total, int uploaded, int failed, float process, String content, boolean isOnGoing) {
            this.bid = bid;
            this.total = total;
            this.uploaded = uploaded;
            this.failed = failed;
            this.process = process;
            this.content = content;
            this.onGoing = isOnGoing;
        }
    }
}
