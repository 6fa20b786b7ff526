/*
 * Accumulates per-bucket media statistics (item count, total bytes and a rolling hash over each
 * item's id, modify time, media time and data path) and serialises them into a version string.
 * Beans order by bucket id; a null bucket id fails when unboxed in the constructor.
 */
package com.soltefen.lego.entity;

import java.util.List;

public class VersionBean implements Comparable<VersionBean> {
	private static final long MEDIA_STATE_HASH_SEED = 1125899906842597L;

	public int mediaCount = 0;
	public long mediaSize;
	public long bucketId;
	public long mediaStateHash = MEDIA_STATE_HASH_SEED;

	public VersionBean(Long bucketId) {
		this.bucketId = bucketId;
	}

	public static String formatList(int dataVersion, List<VersionBean> versions) {
		StringBuilder sb = new StringBuilder();
		sb.append(dataVersion);
		sb.append("|");
		for (VersionBean vb : versions) {
			sb.append(vb.toString());
			sb.append("|");
		}
		return sb.toString();
	}

	/**
	 * Splits bytes into whole G, M and K parts and omits zero parts: 1073741824 + 5242880 + 3072
	 * bytes gives 1G5M3KB, and anything under 1024 bytes gives an empty string.
	 */
	public String getSize() {
		int G = (int) (mediaSize / (1024 * 1024 * 1024));
		int M = (int) ((mediaSize % (1024 * 1024 * 1024)) / (1024 * 1024));
		int K = (int) (((mediaSize % (1024 * 1024 * 1024)) % (1024 * 1024)) / 1024);
		StringBuilder size = new StringBuilder();
		if (G > 0) {
			size.append(G).append("G");
		}
		if (M > 0) {
			size.append(M).append("M");
		}
		if (K > 0) {
			size.append(K).append("KB");
		}
		return size.toString();
	}

	public void refresh(LegoItem legoItem) {
		mediaCount++;
		mediaSize += legoItem.getMediaSize();
		Long mediaId = legoItem.getMediaId();
		// Folds each field in with multiplier 31 in a fixed order, so the same items added in a
		// different order give a different hash.
		mediaStateHash = mediaStateHash * 31 + (mediaId != null ? mediaId : 0);
		mediaStateHash = mediaStateHash * 31 + (legoItem.getMediaModifyTime() != null ? legoItem.getMediaModifyTime() : 0);
		mediaStateHash = mediaStateHash * 31 + (legoItem.getMediaTime() != null ? legoItem.getMediaTime() : 0);
		mediaStateHash = mediaStateHash * 31 + (legoItem.getMediaData() != null ? legoItem.getMediaData().hashCode() : 0);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(bucketId).append("@@").append(mediaCount).append("@@").append(getSize()).append("@@").append(mediaStateHash);
		return sb.toString();
	}

	@Override
	public int compareTo(VersionBean o) {
		return Long.compare(bucketId, o.bucketId);
	}
}
