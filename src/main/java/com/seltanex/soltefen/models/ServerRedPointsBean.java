/*
 * Reads the red-dot API response and answers unread questions per baby from its stat entries.
 */
package com.seltanex.soltefen.models;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.babies.FamilyMemberCache;

/**
 * @describe 首页红点API返回实体
 */

public class ServerRedPointsBean {
    public long max_circle_id;
    // 意见反馈回复id
    public long max_feedback_id;
    public long max_follow_request_id;
    // 通知中心未读数
    public int notif;
    public List<ServerRedPointsStat> stat;
    // 时光胶囊未读数
    public int new_time_capsules_count;

    /**
     * Collects the ids of unread entries into a set, then returns true as soon as any timeline
     * member's baby id is in it.
     */
    public boolean hadRedPoint() {
        if (stat != null && !(stat.isEmpty())) {
            Set<Long> idSet = new HashSet<>();
            for (ServerRedPointsStat bean : stat) {
                if (bean.has_unread) {
                    idSet.add(bean.id);
                }
            }

            List<IMember> list = FamilyMemberCache.getInstance().getTimelineMembers();
            for (IMember member : list) {
                if (idSet.contains(member.getBabyId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Scans linearly and returns true only when an entry matches the id and is unread.
     */
    public boolean isBabyUnRead(long babyId) {
        if (stat != null && !(stat.isEmpty())) {
            for (ServerRedPointsStat bean : stat) {
                if (bean.has_unread && babyId == bean.id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clears has_unread on every entry with this id, including duplicates; if no entry matches,
     * nothing changes.
     */
    public void read(long babyId) {
        if (stat != null && !(stat.isEmpty())) {
            for (ServerRedPointsStat bean : stat) {
                if (babyId == bean.id) {
                    bean.has_unread = false;
                }
            }
        }
    }

    public class ServerRedPointsStat {
        public long id;
        public boolean has_unread;
        public long last_visited_at;
    }
}
