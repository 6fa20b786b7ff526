/*
 * Holds one feed entry and persists it with ORMLite in the moments_entity table. Only
 * @DatabaseField members are stored, so init() serializes the object fields (res_list, counts,
 * likes, red_likes, comments, baby, user) into their *_str columns. The getters later rebuild
 * those objects lazily from the strings. init() also derives the numeric type from res_type. The
 * type-specific getters parse res_list into one payload shape each and cache it. Like and comment
 * changes are made in memory, then written back through freshLike() or freshComment(), which
 * re-serialize and hand the entity to CircleMessageManager.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.views.babycircle.CircleMessageManager;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

@DatabaseTable(tableName = "moments_entity")
public class BaseEntity extends BasicModel implements Comparable<BaseEntity> {
	public static final int TYPE_NOTIFY = 0;
	public static final int TYPE_EVENT = 2;
	public static final int TYPE_DIARY = 5;
	public static final int TYPE_ONE_DAY = 4;
	public static final int TYPE_BIRTHDAY = 6;
	public static final int TYPE_MAIN_INVITE = 100001;
	public static final int TYPE_MILESTONE = 7;
	public static final int TYPE_COMMON_PUSH_MESSAGE = 10;
	public static final int TYPE_COMMON_RELATIONSHIP = 11;
	public static final int TYPE_COMMON_BABY_FRIEND = 12;
	public static final int TYPE_COMMON_TIME_CAPSULE = 13;
	public static final int TYPE_COMMON_FEEDBACK = 14;
	public static final int TYPE_COMMON_SHOP = 15;
	public static final int TYPE_COMMON_VIP = 16;
	public static final int TYPE_COMMON_COMMUNITY = 17;
	public static final int TYPE_COMMON_LIKE = 18;
	public static final int TYPE_COMMON_COMMENT = 19;
	public static final int TYPE_COMMON_MILESTONE = 20;
	public static final int TYPE_COMMON_RED_LIKE = 21;
	public static final int TYPE_COMMON_CAPTION = 22;
	public static final int TYPE_COMMON_SYSTEM = 23;
	public static final int TYPE_NEW_BABY = 24;
	public static final int TYPE_NO_UPLOAD = 25;
	public static final int TYPE_OBMETIX_REVELAED = 26;

	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public int type = 100; //0:通知, 2:Moment, 4:一年前, 5:日记, 6:生日事件, 7:成长事件
	@DatabaseField
	public String baby_id;
	@DatabaseField
	public String user_str;
	public User user;
	@DatabaseField
	public String baby_str;
	public Baby baby;
	@DatabaseField
	public long taken_at_gmt;
	@DatabaseField
	public long user_id;
	@DatabaseField
	public String min_privacy;
	@DatabaseField
	public String relation;

	@DatabaseField
	public String res_list_str;
	public JsonElement res_list;
	@DatabaseField
	public String counts_str;//点赞，红花，评论，图片数
	public CircleCountsModel counts;
	@DatabaseField
	public String likes_str;//谁点赞了
	public List<CommentModel> likes;

	@DatabaseField
	public String red_likes_str;
	public List<CommentModel> red_likes;

	@DatabaseField
	public String comments_str;//谁评论了
	public List<CommentModel> comments;

	@DatabaseField
	public boolean from_user;
	@DatabaseField
	public boolean active;
	@DatabaseField
	public boolean socialable;
	@DatabaseField
	public boolean like;
	@DatabaseField
	public boolean red_like;
	@DatabaseField
	public String msg;

	/**
	 * Not persisted, so only instances built with it set get a type derived from it; a stored row
	 * keeps whatever type was saved.
	 */
	public String res_type;

	/**
	 * Caches for the parsed res_list payloads; they are not stored and are filled on first call of
	 * the matching getter.
	 */
	private ObmeTix obmeTix;
	private List<NMoment> albumMomentsCache;
	private MilestoneEntity milestoneEntity;
	private BirthdayEntity birthdayEntity;
	private OnedayEntity onedayEntity;
	private DiaryEntity diaryEntity;

	@Override
	public void init() {
		// An empty or unrecognised res_type leaves type unchanged.
		if(!TextUtils.isEmpty(res_type)) {
			switch (res_type) {
				case "collection":
					type = TYPE_EVENT;
					break;
				case "rich_text":
					type = TYPE_DIARY;
					break;
				case "yesteryear":
					type = TYPE_ONE_DAY;
					break;
				case "growth_event":
					type = TYPE_MILESTONE;
					break;
				case "birthday":
					type = TYPE_BIRTHDAY;
					break;
				case "push_message":
					type = TYPE_COMMON_PUSH_MESSAGE;
					break;
				case "relationship":
					type = TYPE_COMMON_RELATIONSHIP;
					break;
				case "baby_friend":
					type = TYPE_COMMON_BABY_FRIEND;
					break;
				case "time_capsule":
					type = TYPE_COMMON_TIME_CAPSULE;
					break;
				case "feedback":
					type = TYPE_COMMON_FEEDBACK;
					break;
				case "shop":
					type = TYPE_COMMON_SHOP;
					break;
				case "vip":
					type = TYPE_COMMON_VIP;
					break;
				case "community":
					type = TYPE_COMMON_COMMUNITY;
					break;
				case "like":
					type = TYPE_COMMON_LIKE;
					break;
				case "comment":
					type = TYPE_COMMON_COMMENT;
					break;
				case "milestone":
					type = TYPE_COMMON_MILESTONE;
					break;
				case "red_like":
					type = TYPE_COMMON_RED_LIKE;
					break;
				case "caption":
					type = TYPE_COMMON_CAPTION;
					break;
				case "system":
					type = TYPE_COMMON_SYSTEM;
					break;
				case "new_baby":
					type = TYPE_NEW_BABY;
					break;
				case "no_upload":
					type = TYPE_NO_UPLOAD;
					break;
				case "obmetix_revelaed":
					type = TYPE_OBMETIX_REVELAED;
					break;
			}
		}

		res_list_str = Global.getGson().toJson(res_list);

		// "[]" or "{}" have length 2 and keep type 100; a one-item array such as [{"a":1}] has
		// length 9 and sets type 23.
		if(type == 100 && !TextUtils.isEmpty(res_list_str) && res_list_str.length() > 2) {
			type = TYPE_COMMON_SYSTEM;
		}

		counts_str = Global.getGson().toJson(counts);

		likes_str = Global.getGson().toJson(likes);
		red_likes_str = Global.getGson().toJson(red_likes);

		// Sorts oldest first, because the comparator returns 1 when x is later. An empty or null
		// list leaves comments_str as it was.
		if(comments != null && comments.size() > 0) {
			Collections.sort(comments, new Comparator<CommentModel>() {
				@Override
				public int compare(CommentModel x, CommentModel y) {
					if (x.created_at.getTime() > y.created_at.getTime()) {
						return 1;
					}
					if (x.created_at.getTime() == y.created_at.getTime()) {
						return 0;
					}
					return -1;
				}
			});

			comments_str = Global.getGson().toJson(comments);
		}

		// baby_id is replaced from baby.id only when a baby object is present.
		if(baby != null) {
			baby_str = Global.getGson().toJson(baby);
			baby_id = String.valueOf(baby.id);
		}

		if(user != null) {
			user_str = Global.getGson().toJson(user);
		}
	}

	/**
	 * Decodes baby_str once; returns null when both the object and the string are missing.
	 */
	public Baby getBaby() {
		if(baby == null && !TextUtils.isEmpty(baby_str)) {
			baby = Global.getGson().fromJson(baby_str, Baby.class);
		}
		return baby;
	}

	/**
	 * Falls back to serializing res_list when the column is empty; every payload getter below
	 * reads through this.
	 */
	public String getResStr() {
		if(TextUtils.isEmpty(res_list_str)) {
			res_list_str = Global.getGson().toJson(res_list);
		}
		return res_list_str;
	}

	/**
	 * Never returns null: a missing string gives an empty list, and a parse failure also gives an
	 * empty list after printing the stack trace.
	 */
	public List<CommentModel> getLikes() {
		if (likes == null) {
			if(!TextUtils.isEmpty(likes_str)) {
				try {
					likes = Global.getGson().fromJson(likes_str, new TypeToken<List<CommentModel>>() {
					}.getType());
				} catch (Exception e) {
					likes = new ArrayList<>();
					e.printStackTrace();
				}
			}else{
				likes = new ArrayList<>();
			}
		}
		return likes;
	}

	public List<CommentModel> getCommentList () {
		if(comments == null) {
			if( !TextUtils.isEmpty(comments_str) ) {
				try {
					comments = Global.getGson().fromJson(comments_str, new TypeToken<List<CommentModel>>() {
					}.getType());
				}catch (Exception e) {
					comments = new ArrayList<>();
					e.printStackTrace();
				}
			}else{
				comments = new ArrayList<>();
			}
		}
		return comments;
	}

	/**
	 * Never returns null; an empty counts_str yields a zeroed model.
	 */
	public CircleCountsModel getCountModel() {
		if( counts == null ) {
			if( !TextUtils.isEmpty(counts_str) ) {
				counts = Global.getGson().fromJson(counts_str, CircleCountsModel.class);
			}else{
				counts = new CircleCountsModel();
			}
		}
		return counts;
	}

	/**
	 * Parses res_list as moments and runs init() on each before caching. A null parse result is
	 * not cached, so the next call parses again.
	 */
	public List<NMoment> getNMoment() {
		if(albumMomentsCache == null) {
			albumMomentsCache = Global.getGson().fromJson(getResStr(), new TypeToken<List<NMoment>>() {
			}.getType());
			if(albumMomentsCache != null) {
				for (NMoment moment : albumMomentsCache) {
					moment.init();
				}
			}
		}
		return albumMomentsCache;
	}

	/**
	 * Only the first growth event is used, initialised before wrapping; an empty list leaves the
	 * cache null and is reparsed next call.
	 */
	public MilestoneEntity getMilestone() {
		if(milestoneEntity == null) {
			List<GrowthEvent> growthEvents = Global.getGson().fromJson(getResStr(), new TypeToken<List<GrowthEvent>>() {
			}.getType());
			if (growthEvents != null && growthEvents.size() > 0) {
				growthEvents.get(0).init();
				milestoneEntity = new MilestoneEntity(growthEvents.get(0));
			}
		}
		return milestoneEntity;
	}

	/**
	 * Returns the first element as the birthday payload, or null when the list is empty.
	 */
	public BirthdayEntity getBirthday() {
		if(birthdayEntity == null) {
			List<BirthdayEntity> birthdayEntities = Global.getGson().fromJson(getResStr(), new TypeToken<List<BirthdayEntity>>() {
			}.getType());
			if (birthdayEntities != null && birthdayEntities.size() > 0) {
				return birthdayEntity = birthdayEntities.get(0);
			}
		}
		return birthdayEntity;
	}

	public OnedayEntity getYesterYear() {
		if (onedayEntity == null) {
			List<OnedayEntity> onedayEntities = Global.getGson().fromJson(getResStr(), new TypeToken<List<OnedayEntity>>() {
			}.getType());
			if (onedayEntities != null && onedayEntities.size() > 0) {
				onedayEntity = onedayEntities.get(0);
			}
		}
		// Turns each two-character backslash-n into a real newline; repeating it on later calls
		// changes nothing since no such pair remains.
		if(onedayEntity != null && !TextUtils.isEmpty(onedayEntity.content))
			onedayEntity.content = onedayEntity.content.replace("\\n", "\n");
		return onedayEntity;
	}

	/**
	 * Takes the first parsed element as the payload; an empty or null list returns null without
	 * caching.
	 */
	public ObmeTix getObmeTix() {
		if (null == obmeTix) {
			List<ObmeTix> timeCapsules = Global.getGson().fromJson(getResStr(), new TypeToken<List<ObmeTix>>() {
			}.getType());
			if (null != timeCapsules && timeCapsules.size() > 0) {
				return obmeTix = timeCapsules.get(0);
			}
		}
		return obmeTix;
	}

	public DiaryEntity getDiary() {
		if(diaryEntity == null) {
			List<NMoment> list = Global.getGson().fromJson(getResStr(), new TypeToken<List<NMoment>>() {}.getType());
			if(list != null && list.size() > 0) {
				NMoment moment = list.get(0);
				// initRichText() runs before fields.moments is read for the diary blocks.
				moment.initRichText();
				diaryEntity = new DiaryEntity(moment.getId(), moment.fields.moments);
			}
		}
		return diaryEntity;
	}

	/**
	 * Same lazy decode as getCountModel(); the count getters call it so counts is filled before
	 * they read it.
	 */
	private CircleCountsModel getCountMode() {
		if( counts == null ) {
			if( !TextUtils.isEmpty(counts_str) ) {
				counts = Global.getGson().fromJson(counts_str, CircleCountsModel.class);
			}else{
				counts = new CircleCountsModel();
			}
		}
		return counts;
	}

	/**
	 * Returns cmtList untouched when non-null, otherwise parses json. Returns null for an empty
	 * json, so callers assign the result back to keep it cached.
	 */
	private List<CommentModel> getCommentModel(List<CommentModel> cmtList, String json) {
		if( cmtList == null ) {
			if( !TextUtils.isEmpty(json) ) {
				cmtList = Global.getGson().fromJson(json, new TypeToken<List<CommentModel>>(){}.getType());
			}
		}
		return cmtList;
	}

	/**
	 * Sum of the three social counters, e.g. 3 likes + 1 red like + 2 comments = 6.
	 */
	public int getSocialCounts() {
		if(getCountMode() != null) {
			return counts.likes + counts.red_likes + counts.comments;
		}else{
			return 0;
		}
	}

	public int getAllLikeCount() {
		if(getCountMode() != null) {
			return counts.likes + counts.red_likes;
		}else{
			return 0;
		}
	}

	public int getLikeCount() {
		if(getCountMode() != null) {
			return counts.likes;
		}else{
			return 0;
		}
	}

	public int getCmtsCount() {
		if(getCountMode() != null) {
			return counts.comments;
		}else{
			return 0;
		}
	}

	public int getRedLikeCount() {
		if(getCountMode() != null) {
			return counts.red_likes;
		}else{
			return 0;
		}
	}

	public int getImageCount() {
		if(getCountMode() != null) {
			return counts.res;
		}else{
			return 0;
		}
	}

	/**
	 * Side effect: getCommentNames() drops duplicate names from likes and lowers counts.likes by
	 * the number dropped.
	 */
	public String getLikeDes() {
		likes = getCommentModel(likes, likes_str);
		return getCommentNames(likes, likes_str);
	}

	/**
	 * flag true prepends a like for uId and increments counts.likes; false decrements and removes
	 * the first entry with that user_id. Example: likes [5, 7], clickLike(7, …, false) removes
	 * index 1 and counts.likes goes 2 to 1. Changes stay in memory until freshLike().
	 */
	public void clickLike(long uId,String nickname,boolean flag){
		// Ensures likes is non-null before the loop or add below.
		getLikes();
		if(!flag) {
			if(getCountMode() != null) {
				counts.likes--;
			}
			int index = -1;
			for (CommentModel model : likes) {
				if(uId==model.user_id){
					index = likes.indexOf(model);
					break;
				}
			}
			if(index>=0){
				likes.remove(index);
			}
		}else{
			likes.add(0,new CommentModel(uId, "", nickname));
			if(getCountMode() != null) {
				counts.likes++;
			}
		}
	}

	public String getRedLikeDes() {
		red_likes = getCommentModel(red_likes, red_likes_str);
		return getCommentNames(red_likes, red_likes_str);
	}

	/**
	 * Does not store the parsed list back, so it reparses each call while comments is null.
	 */
	public List<CommentModel> getCommentModels() {
		return getCommentModel(comments, comments_str);
	}

	/**
	 * Builds HTML text, one line per comment: relationship in gray, optionally the reply label and
	 * reply target, a full-width colon, then the content. Returns null when there are no comments.
	 */
	public String getComments() {
		comments = getCommentModel(comments, comments_str);

		if(comments == null || comments.size()==0) {
			return null;
		}

		StringBuilder names = new StringBuilder();
		for ( CommentModel obj : comments ) {
			names.append("<font color='#575757'>"+obj.getRelationship()+"</font>");
			if ( !TextUtils.isEmpty(obj.getReply())) {
				names.append(Global.getString(R.string.replyBaby));
				names.append("<font color='#575757'>"+obj.getReply()+"</font>");
			}
			names.append("：");
			names.append(obj.content);

			names.append("<br>");
		}
		// The list is non-empty here, so at least one trailing <br> exists to cut.
		names.setLength(names.length() - "<br>".length());

		return names.toString();
	}

	public String getTimeAndPivacy() {
		StringBuilder stringBuilder = new StringBuilder();
		// taken_at_gmt is in seconds; multiplying by 1000 gives the milliseconds the helper takes.
		stringBuilder.append(DateHelper.getDistanceNowTime(taken_at_gmt * 1000, true, false, true));
		if ((TYPE_EVENT == type || TYPE_DIARY == type || TYPE_MILESTONE == type)) {
			stringBuilder.append(" · ");
			stringBuilder.append(StringHelper.getRelationVisibleByKey(relation));
		}
		// The birthday check runs first, so birthday entries never call getBaby(); other types
		// need a baby to be present.
		if (TYPE_BIRTHDAY != type && !getBaby().isBuddy() && !"public".equals(min_privacy)) {
			stringBuilder.append(" · ");
			stringBuilder.append(PrivacyAdapter.getPrivacyName(min_privacy));
		}
		return stringBuilder.toString();
	}

	/**
	 * Keeps the first entry per display_name and removes later duplicates. Example: [A, B, A]
	 * drops the second A, lowers the matching counter by 1 and returns names for {A, B}. A json
	 * equal to likes_str lowers likes; any other lowers red_likes. Name order follows HashSet
	 * iteration, not list order.
	 */
	private String getCommentNames(List<CommentModel> persons, String json) {
		if(persons == null || persons.size()<= 0) {
			return null;
		}

		HashSet<String> names = new HashSet<>();
		List<CommentModel> willRemove = new ArrayList<CommentModel>();
		for ( CommentModel obj : persons ) {
			if ( !names.add(obj.display_name) ) {
				willRemove.add(obj);
			}
		}

		if ( willRemove.size() > 0 ) {
			persons.removeAll(willRemove);
			if(getCountMode() != null) {
				if (json.equals(likes_str)) {
					counts.likes -= willRemove.size();
				} else {
					counts.red_likes -= willRemove.size();
				}
			}
		}
		return StringHelper.getStringFromHashSet(names);
	}

	public boolean isLike() {
		return like;
	}

	/**
	 * Orders ascending by taken_at_gmt; equal timestamps compare as 0.
	 */
	@Override
	public int compareTo(BaseEntity another) {
		if(taken_at_gmt > another.taken_at_gmt) {
			return 1;
		}else if(taken_at_gmt == another.taken_at_gmt) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Call after changing counts or comments in memory; the string columns are what gets stored.
	 */
	public void freshComment() {
		counts_str = Global.getGson().toJson(counts);
		comments_str = Global.getGson().toJson(comments);
		CircleMessageManager.getInstance().updateEntity(this);
	}

	public void freshLike() {
		counts_str = Global.getGson().toJson(counts);
		likes_str = Global.getGson().toJson(likes);
		CircleMessageManager.getInstance().updateEntity(this);
	}

	public User getUser() {
		if(user == null && !TextUtils.isEmpty(user_str)){
			user = Global.getGson().fromJson(user_str, User.class);
		}
		return user;
	}

	/**
	 * Turns this instance into the invite placeholder and returns it for chaining. id is the
	 * primary key, so every placeholder shares the key "common_invite".
	 */
	public BaseEntity createInviteType() {
		type = TYPE_MAIN_INVITE;
		id = "common_invite";
		return this;
	}

	/**
	 * Returns 0 for types with no icon: TYPE_NOTIFY, TYPE_MILESTONE, TYPE_COMMON_RED_LIKE and the
	 * default 100.
	 */
	public int getIcon() {
		switch (type) {
			case TYPE_COMMON_PUSH_MESSAGE:
			case TYPE_COMMON_FEEDBACK:
			case TYPE_COMMON_COMMUNITY:
				return R.drawable.bb_icon_notice;
			case TYPE_COMMON_MILESTONE:
				return R.drawable.bb_icon_milestone;
			case TYPE_COMMON_LIKE:
				return R.drawable.bb_icon_like;
			case TYPE_COMMON_COMMENT:
				return R.drawable.bb_icon_message;
			case TYPE_EVENT:
				return R.drawable.bb_icon_photo;
			case TYPE_ONE_DAY:
				return R.drawable.bb_icon_yesteryear;
			case TYPE_BIRTHDAY:
                return R.drawable.bb_icon_birthday;
			case TYPE_DIARY:
				return R.drawable.bb_icon_diary;
            case TYPE_COMMON_CAPTION:
				return R.drawable.bb_icon_description;
			case TYPE_COMMON_SHOP:
				return R.drawable.bb_icon_shop;
			case TYPE_COMMON_VIP:
				return R.drawable.bb_icon_vip;
			case TYPE_COMMON_RELATIONSHIP:
			case TYPE_COMMON_BABY_FRIEND:
			case TYPE_MAIN_INVITE:
				return R.drawable.bb_icon_family;
			case TYPE_COMMON_TIME_CAPSULE:
			case TYPE_OBMETIX_REVELAED:
				return R.drawable.bb_icon_obmetix;
			case TYPE_COMMON_SYSTEM:
			case TYPE_NEW_BABY:
			case TYPE_NO_UPLOAD:
				return R.drawable.bb_icon_notice;
		}
		return 0;
	}
}
