/*
 * Merges a response's invitations and follow requests into one list of item beans, sorted newest
 * first. It also gives counts, avatar URLs and the first pending invitation for entries whose
 * active flag is set. getDataByIndex needs init to have run, because only init fills mData; the
 * other methods read the raw lists directly.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

import com.seltanex.soltefen.invite.beans.InviteAndApplyItemBean;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InviteAndApplyServerBean {
    /**
     * Filled only by init and empty until then. init never clears it, so a second call appends
     * every item again.
     */
    public List<InviteAndApplyItemBean> mData = new ArrayList<>();

    public List<Invitations> invitations;
    public List<FollowRequestModel> follow_requests;

    /**
     * Wraps each invitation, then each follow request, in an item bean and sorts the combined
     * list. A null source list is skipped.
     */
    public void init() {
        if(invitations != null) {
            for(Invitations i : invitations) {
                mData.add(new InviteAndApplyItemBean(i));
            }
        }
        if(follow_requests != null) {
            for(FollowRequestModel f : follow_requests) {
                mData.add(new InviteAndApplyItemBean(f));
            }
        }
        // Sorts by updated_at descending, so the most recently updated entry is at index 0. Equal
        // times compare as 0 and keep their relative order, because Collections.sort is stable.
        Collections.sort(mData, new Comparator<InviteAndApplyItemBean>() {
            @Override
            public int compare(InviteAndApplyItemBean inviteAndApplyItemBean, InviteAndApplyItemBean t1) {
                long a = inviteAndApplyItemBean.updated_at.getTime();
                long b = t1.updated_at.getTime();
                // Example: a=2000 and b=1000 give -1, so the first item is placed ahead. Comparing
                // explicitly avoids the overflow that subtracting two longs and casting to int
                // could cause.
                return a > b ? -1 : (a < b ? 1 : 0);
            }
        });
    }

    /**
     * The index refers to the sorted mData, not to either source list. It throws if the index is
     * out of range or init has not run.
     */
    public InviteAndApplyItemBean getDataByIndex(int index) {
        return mData.get(index);
    }

    /**
     * Counts from the source lists rather than mData, so it gives the same total before and after
     * a single init call.
     */
    public int getSize() {
        int size = 0;
        size += invitations != null ? invitations.size() : 0;
        size += follow_requests != null ? follow_requests.size() : 0;
        return size;
    }

    /**
     * Counts entries whose active flag is set. This matches the size of getUnprocessUserAvatar's
     * result, which adds exactly one URL per active entry.
     */
    public int getUnprocessCount() {
        int size = 0;
        if(invitations != null) {
            for(Invitations val : invitations) {
                if(val.active) {
                    size++;
                }
            }
        }
        if(follow_requests != null) {
            for(FollowRequestModel val : follow_requests) {
                if(val.active) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Returns one image URL per active entry: invitations first, then follow requests, each in
     * source-list order rather than the sorted order of mData.
     */
    public List<String> getUnprocessUserAvatar() {
        List<String> headUrls = new ArrayList<>();
        if(invitations != null) {
            for(Invitations val : invitations) {
                if(val.active) {
                    // Fallback chain for a baby: its own avatar if non-empty, else the boy image,
                    // else the girl image. This generic baby image is used when baby is null or
                    // neither gender check passes.
                    String url = "http://assets.example/images/image_head_baby_rounded.png";
                    if (val != null && val.baby != null) {
                        if (!TextUtils.isEmpty(val.baby.getAvatar())) {
                            url = val.baby.getAvatar();
                        } else if (val.baby.isBoy()) {
                            url = "http://assets.example/images/image_head_babyboy_rounded.png";
                        } else if (val.baby.isGirl()) {
                            url = "http://assets.example/images/image_head_babygirl_rounded.png";
                        }
                    }

                    headUrls.add(url);
                }
            }
        }
        if(follow_requests != null) {
            for(FollowRequestModel val : follow_requests) {
                if(val.active) {
                    // A baby_friend request whose baby_friend is null falls through to the user
                    // branch.
                    if ("baby_friend".equals(val.type) && val.baby_friend != null) {
                        String url = "http://assets.example/images/image_head_baby_rounded.png";
                        if (val != null && val.baby_friend != null) {
                            if (!TextUtils.isEmpty(val.baby_friend.getAvatar())){
                                url = val.baby_friend.getAvatar();
                            } else if (val.baby_friend.isBoy()) {
                                url = "http://assets.example/images/image_head_babyboy_rounded.png";
                            } else if (val.baby_friend.isGirl()) {
                                url = "http://assets.example/images/image_head_babygirl_rounded.png";
                            }
                        }
                        headUrls.add(url);
                    } else {
                        // Any other request shows the requesting user's avatar, or this default
                        // image when the user or the avatar is missing.
                        String url = "http://assets.example/images/image_default_user.png";
                        if(val != null && val.user != null && !TextUtils.isEmpty(val.user.getAvatar())) {
                            url = val.user.getAvatar();
                        }
                        headUrls.add(url);
                    }
                }
            }
        }
        return headUrls;
    }

    /**
     * Returns the first active invitation in server order, or null when there is none or the list
     * is null.
     */
    public Invitations getUnprocessInvitation() {
        if(invitations != null) {
            for(Invitations val : invitations) {
                if(val.active) {
                    return val;
                }
            }
        }
        return null;
    }
}
