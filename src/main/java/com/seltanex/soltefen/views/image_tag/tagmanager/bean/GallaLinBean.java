package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Models one memory entry as received from the server, together with its moments. init prepares
 * each moment, equality depends only on id and baby_id, and getUpdatedAtTimestamp turns the
 * updated_at text into epoch seconds.
 */
public class GallaLinBean {
    public long id;
    public long baby_id;
    public String memory_type;
    public String memory_title;
    public String memory_content;
    public List<Integer> memory_tags;
    public String updated_at;
    public int from_total_days;
    public int to_total_days;
    public MomentCount moments_count;
    public boolean active;
    public List<NMoment> moments;

    public boolean isMonthly() {
        // Only the exact string "monthly" counts, and a null memory_type gives false.
        return "monthly".equals(memory_type);
    }


    public void init() {
        if(moments != null && !moments.isEmpty()) {
            for(NMoment obj : moments) {
                obj.init();
            }
        }
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GallaLinBean that = (GallaLinBean) o;
        return id == that.id && baby_id == that.baby_id;
    }

    public long getUpdatedAtTimestamp() {
        // Null, empty or unparsable text, including text without a zone offset, yields 0 instead
        // of an exception.
        if(updated_at == null || updated_at.isEmpty()) {
            return 0L;
        } else {
            try {
                OffsetDateTime coffsetDate = OffsetDateTime.parse(updated_at);
                return coffsetDate.toInstant().getEpochSecond();
            } catch (Exception ex) {
                return 0L;
            }
        }
    }

    /**
     * Hashes the same two fields that equals compares, so the two stay consistent in hash-based
     * collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, baby_id);
    }

    public class MomentCount{
        public int picture;
        public int video;

    }
}
