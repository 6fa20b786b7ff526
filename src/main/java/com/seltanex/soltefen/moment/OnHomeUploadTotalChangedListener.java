/*
 * Callback for a baby's overall upload totals, plus UploadData, a plain holder for the same
 * values.
 */
package com.seltanex.soltefen.moment;

public interface OnHomeUploadTotalChangedListener {
	void onChanged(int bid, int total, int uploaded, int inventory, float process, String processContenct, boolean isOnGoing);
	
	public class UploadData {
		public int bid;
		public int total;
		public int uploaded;
		public int failed;
		public String content;
		public float process;
		public boolean onGoing;
		
		public UploadData(int bid, int total, int uploaded,int inventory, float process, String content, boolean isOnGoing) {
			this.bid = bid;
			this.content = content;
			this.onGoing = isOnGoing;
			this.process = process;
			this.total = total;
			this.uploaded = uploaded;
			// The inventory argument is stored in the failed field.
			this.failed = inventory;
		}
	}
}
