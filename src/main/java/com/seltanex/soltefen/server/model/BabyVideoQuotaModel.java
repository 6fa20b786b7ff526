/*
 * Video quota, VIP expiry and space usage figures for a baby.
 */
package com.seltanex.soltefen.server.model;

public class BabyVideoQuotaModel {
    public long vip_expiration;
    public VideoQuota video_quota;
    public long total_video_space;
    public long quota_used;
    public long video_space_used;
}
