/*
 * Feed item model for a post, with the IFeedBean accessors that other code reads. Once its fields
 * are filled, init derives display text: the pictured baby's age compared with the current baby.
 * Through initTags it also derives a brand/name label and price from the heaviest group of
 * in-photo tags. Like and want flags and the counts read as false or 0 when unset. The nested like
 * classes hold a like total and the liker entries.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager.ShortVideoFileCacheUtil;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BigCircleMediaBean extends IFeedBean implements Comparable<BigCircleMediaBean>{
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PICTURE = "picture";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SHORT_VIDEO = "short_video";
    private final String TYPE_ARTICLE = "article";

    public Date updated_at;

    public boolean active;
    /**
     * Set true only by init, when the pictured baby and the current baby share the first two age
     * fields at the photo date.
     */
    public boolean isSameMonth = false;
    /**
     * brandName and priceDisplay are filled by initTags from the heaviest tag group and stay
     * unchanged when no tag is in the photo.
     */
    public String brandName;
    public String priceDisplay;
    public BigCircleMediaLike likes;
    public List<Baby> babies_in_photo;
    public CircleSubject subject;

    public int category;
    public long subject_id;
    public ArrayList<BigCircleImage> images;
    public List<BigCircleTagInfoBean> tags;
    public BigCircleActionView action_view;

    /**
     * Seconds since the epoch; init multiplies it by 1000 and treats 0 as the current time.
     */
    public long taken_at_gmt;
    public long user_id;
    public long seq;
    public String video_path;
    public String videoLocalPath;

    public String additional_links;
    public String currency;
    public String gender;
    public String link;
    public String location;
    public String notes_for_editor;
    public String price;
    public Integer days;
    public Integer months;
    public Integer from_month;
    public Integer to_month;
    public String channel;
    /**
     * Set by init: inPhotoBabyInfos only for other users' posts, inPhotoProductInfos whenever a
     * pictured baby and a current baby exist.
     */
    public String inPhotoBabyInfos;
    public String inPhotoProductInfos;
    public HashMap<String, String> cw_options;
    public String translated_content;

    public boolean showTranslation;

    /**
     * Each constructor leaves the new bean with a non-null images list.
     */
    public BigCircleMediaBean(){
        images = new ArrayList<>();
    }

    public BigCircleMediaBean(BigCircleImage image){
        images = new ArrayList<>();
        images.add(image);
    }

    /**
     * Uses the caller's list itself, not a copy; null becomes an empty list.
     */
    public BigCircleMediaBean(ArrayList<BigCircleImage> images){
        if(images == null)
            this.images = new ArrayList<>();
        else
            this.images = images;
    }

    public String getShortVideoPath(){

        return null;
    }

    /**
     * Returns null when there is no short video path; otherwise maps the path to a local cache
     * path.
     */
    public String getShortVideoCachePath(){
        String videoUrl = getShortVideoPath();
        String videoCacheLocalPath = !TextUtils.isEmpty(videoUrl)?ShortVideoFileCacheUtil.generatePathFromUrl(videoUrl):null;
        return videoCacheLocalPath;
    }

    @Override
    public void init(){
        // taken_at_gmt is in seconds; 0 falls back to now, so ages are then measured against
        // today.
        Date date_info = taken_at_gmt==0 ? new Date() : new Date(taken_at_gmt*1000);

        // Age text is built only when at least one baby is pictured and a current baby id is set;
        // only the first pictured baby is used.
        if(babies_in_photo!=null && babies_in_photo.size()>0 && BabyProvider.getInstance().getCurrentBabyId()>0) {
            Baby tmp = babies_in_photo.get(0);

            // Posts by the signed-in user skip the baby info line; gender is filled only when it
            // arrived empty.
            if(user_id != UserProvider.getUserId()) {
                String baby_age = DateHelper.ymFromBirthday(tmp.getBirthday(), date_info);
                inPhotoBabyInfos = Global.getString(R.string.cap_sbs_baby) + "\n" + Global.getString(R.string.circle_babies_spinner_format, tmp.maleOrFemale(), baby_age);
                if (TextUtils.isEmpty(gender)) {
                    gender = Global.getString(R.string.cap_sbs_baby) + "\n" + baby_age;
                }
            }
            StringBuilder inPhotoProductInfosSb = new StringBuilder();
            int[] baby_age_ym = DateHelper.getYMD(tmp.getBirthday(), date_info);
            Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
            int[] current_baby_age_ym = DateHelper.getYMD(currentBaby.getBirthday(), date_info);
            // Matching first two age fields at the photo date count as the same age, so no gap is
            // shown.
            if(baby_age_ym[0] == current_baby_age_ym[0] && baby_age_ym[1] == current_baby_age_ym[1]){
                isSameMonth = true;
                inPhotoProductInfosSb.append(Global.getString(R.string.circle_younger_than,currentBaby.getDisplayName()));
            }
            else{
                int[] ym = DateHelper.getYMD(tmp.getBirthday(), currentBaby.getBirthday());
                // The birthday difference can be negative depending on which baby is older;
                // absolute values plus the before() check below carry the direction.
                ym[0] = Math.abs(ym[0]);
                ym[1] = Math.abs(ym[1]);
                // A gap that is zero in both fields becomes 0 and 1, so the label never reads
                // zero.
                if(ym[0] == 0 && ym[1] == 0)
                    ym[1] = 1;

                // Equal birthdays fail before() and fall to the younger-than text.
                if(tmp.getBirthday().before(currentBaby.getBirthday())){
                    inPhotoProductInfosSb.append(Global.getString(R.string.circle_older_than,currentBaby.getDisplayName(),DateHelper.ymFromYM(ym[0],ym[1])));
                }
                else{
                    inPhotoProductInfosSb.append(Global.getString(R.string.circle_younger_than,currentBaby.getDisplayName()));
                }
            }
            inPhotoProductInfos = inPhotoProductInfosSb.toString();
        }

        // Runs even when no baby is pictured, so tag labels are built for every post.
        initTags();
    }

    @Override
    public List<BigCircleTagInfoBean> getTags(){
        return tags;
    }

    @Override
    public ArrayList<BigCircleImage> getImages() {
        return images;
    }

    @Override
    public Baby getFirstBaby(){
        if(babies_in_photo != null && babies_in_photo.size()>0)
            return babies_in_photo.get(0);
        return null;
    }

    @Override
    public BigCircleActionView getActionView() {
        return action_view;
    }

    @Override
    public BigCircleMediaLike getLikes() {
        return likes;
    }

    @Override
    public BigCircleComments getCmts() {
        return comments;
    }

    @Override
    public void setCmts(BigCircleComments cmts) {
        comments = cmts;
    }

    @Override
    public void addCmt(CommentModel cmt) {
        // Null comments are ignored, and the containers are created on first use. Only the top
        // list grows; count is left as is.
        if(cmt == null)
            return;

        if(comments == null)
            comments = new BigCircleComments();

        if(comments.top == null)
            comments.top = new ArrayList<>();

        comments.top.add(cmt);
    }

    @Override
    public CommentModel getCmt(int i) {
        // Returns null for an index past the top list or when no comments are loaded.
        if(comments != null && comments.top != null && i < comments.top.size())
            return comments.top.get(i);
        return null;
    }

    private void initTags(){
        if(tags == null)
            return;

        // Groups tags by exact position; PointF compares x and y by value, so tags at the same
        // point share one weight group.
        HashMap<PointF,BigCircleTagWeight> tmpMap = new HashMap<>();
        PointF tmpMapKey;
        BigCircleTagWeight tmp;
        BigCircleTagWeight maxWeight = null;
        for (BigCircleTagInfoBean tagInfoBean : tags){
            // Tags not shown in the photo take no part in grouping or in the label.
            if(tagInfoBean.in_photo) {
                tmpMapKey = new PointF(tagInfoBean.pos_x, tagInfoBean.pos_y);
                if(tmpMap.containsKey(tmpMapKey)){
                    tmp = tmpMap.get(tmpMapKey);
                    tmp.addBean(tagInfoBean);
                }
                else{
                    tmp = new BigCircleTagWeight();
                    tmp.addBean(tagInfoBean);
                    tmpMap.put(tmpMapKey, tmp);
                }

                // The heaviest group is re-checked after each addition. Because the comparison is
                // a strict <, a tie keeps the group that reached that weight first.
                if(maxWeight == null)
                    maxWeight = tmp;
                else if(maxWeight.weight < tmp.weight)
                    maxWeight = tmp;
            }
        }

        if(maxWeight != null) {
            // Joins brand and name with a space only when both exist. Brand Acme and name Stroller
            // give "Acme Stroller", a name alone gives "Stroller", and neither gives an empty
            // string.
            brandName = "";
            if (!TextUtils.isEmpty(maxWeight.getBrand()))
                brandName += maxWeight.getBrand();
            if (!TextUtils.isEmpty(maxWeight.getName())) {
                if (!TextUtils.isEmpty(brandName))
                    brandName += " ";
                brandName += maxWeight.getName();
            }
            priceDisplay = maxWeight.getPrice();
        }
    }

    public List<Long> getBabyIdInPhoto(){
        // Collects distinct baby ids in first-seen order; returns an empty list, not null, when no
        // babies are pictured.
        List<Long> babyIds = new ArrayList<>();
        if(babies_in_photo != null){
            for (Baby baby : babies_in_photo){
                if(!babyIds.contains(baby.getId()))
                    babyIds.add(baby.getId());
            }
        }
        return babyIds;
    }

    @Override
    public boolean hasPhotoOrVideo(){
        return images!=null && images.size()>0;
    }

    @Override
    public boolean showTranslation() {
        return showTranslation;
    }

    @Override
    public boolean isLike() {
        // Unset like and want flags read as false.
        return like==null?false:like;
    }

    @Override
    public boolean isWant() {
        return want==null?false:want;
    }

    @Override
    public boolean isVideo(){
        // Both long and short video types count, ignoring case.
        return TYPE_VIDEO.equalsIgnoreCase(type) || TYPE_SHORT_VIDEO.equalsIgnoreCase(type);
    }

    @Override
    public long getMediaId() {
        return id;
    }

    @Override
    public long getLikesCount() {
        // Unset counts read as 0.
        return likes_count==null?0:likes_count;
    }

    @Override
    public long getWantsCount(){
        return wants_count==null?0:wants_count;
    }

    @Override
    public long getCmtCount() {
        return comments_count==null?0:comments_count;
    }

    @Override
    public void setLike(boolean like) {
        this.like = like;
    }

    @Override
    public void setWant(boolean want) {
        this.want = want;
    }

    @Override
    public void setLikesCount(long count) {
        likes_count = count;
    }

    @Override
    public void setWantsCount(long count) {
        wants_count = count;
    }

    @Override
    public void setCmtCount(long count) {
        comments_count = count;
    }

    @Override
    public void setLikes(BigCircleMediaLike likes) {
        this.likes = likes;
    }

    @Override
    public void setTranslation(boolean translation) {
        this.showTranslation = translation;
    }

    @Override
    public long getUserId(){
        long uId = 0;
        // A positive user_id wins; otherwise the nested user's id is used, otherwise 0.
        if(user_id > 0)
            uId = user_id;
        else if(user != null)
            uId = user.id;
        return uId;
    }

    @Override
    public long getCreateTime(){
        // Falls back to taken_at_gmt as stored when no creation date is set.
        return created_at != null ? created_at.getTime() : taken_at_gmt;
    }

    @Override
    public ArticleModel getArticle() {
        return article;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getArticleLink(){
        return article.uri;
    }

    @Override
    public String getShareLink(){
        return link;
    }

    @Override
    public String getContent(){
        return content;
    }

    @Override
    public String getLocation(){
        return location;
    }

    @Override
    public void setLocation(String locationStr){
        location = locationStr;
    }

    @Override
    public String getTitleDesc(){
        // Takes the post's month from months, then from_month, then to_month, else 0.
        int mMeidaMonth = 0;
        if(months != null)
            mMeidaMonth = months;
        else if(from_month != null)
            mMeidaMonth = from_month;
        else if(to_month != null)
            mMeidaMonth = to_month;
        String title = "";

        Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
        if(currentBaby !=null){
            long birthday = currentBaby.getBirthday().getTime();
            // Compares the post's month with the current baby's age in months today.
            int currentBabyMonth = DateHelper.getMonths(new Date(birthday), new Date());
            String month = DateHelper.getMonthCompare(mMeidaMonth, currentBabyMonth);
            if(mMeidaMonth == currentBabyMonth){
                title = Global.getString(R.string.feedTitleInfo2, currentBaby.getDisplayName());
            }else{
                String n_t = currentBaby.getDisplayName() + month;
                title =  Global.getString(R.string.feedTitleInfo, n_t);
            }
        }else{
            // Without a current baby, splits the month into years and months: 27 gives 2 and 3.
            title = Global.getString(R.string.cap_sbs_baby) + DateHelper.ymFromYM(mMeidaMonth/12, mMeidaMonth%12);
        }
        return title;
    }

    @Override
    public boolean isArticle(){
        return article != null;
    }

    @Override
    public String getTranslatedContent() {
        return translated_content;
    }

    @Override
    public String getProductInfos() {
        return inPhotoProductInfos;
    }

    @Override
    public String getVideoUrl() {
        return video_path;
    }

    @Override
    public boolean isCommodity() {
        // Exact, case-sensitive match on the street channel; a null channel gives false.
        return BigCircleMediaBean4UploadBean.CHANNEL_STREET.equals(channel);
    }

    @Override
    public int compareTo(@NonNull BigCircleMediaBean another) {
        // Ascending by seq; equal seq returns 0.
        return seq > another.seq?1:(seq < another.seq?-1:0) ;
    }


    /**
     * Serializable like summary: a total and the listed likers.
     */
    public static class BigCircleMediaLike implements Serializable{
        public long count;
        public List<BigCircleMeidaLikeData> data;
    }

    public static class BigCircleMeidaLikeData implements Serializable{
        public Long id;
        public String display_name;
        public String vip_level;
        public String profile_picture;
        public String bio;
    }
}
