/*
 * Models an account that is stored in the users table and passed between Android components. Only
 * the fields marked as database fields are persisted: id, email, phone, picture, display name,
 * creation time and chat user name. Parcelable support writes a larger fixed sequence of fields.
 * Helper methods derive display text from the raw fields: names that fall back through display
 * name, phone and email, gender labels and pronouns from string resources, and an age from a
 * birthday string that is parsed once and cached. Several checks compare the user against the
 * signed-in account that UserSession holds.
 */
package com.seltanex.soltefen.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import config.BuildFlags;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.base.Lnglat;

import prefs.PreferenceStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.babies.UserSession;

@DatabaseTable(tableName = "users")
public class User implements Parcelable,Cloneable {
	/**
	 * is_baby is neither persisted nor parcelled; it appears only in toString.
	 */
	public boolean is_baby;
	/**
	 * id is the primary key of the users table.
	 */
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public String email;
	@DatabaseField
	public String phone;
	public String phone_code;
	public String password_status;
	@DatabaseField
	public String profile_picture;
	@DatabaseField
	public String display_name;
	public String appellation;

	public String vip_level;
	public String bio;
	public long credits;
	public String incoming_status;
	public String country;
	public String gender;
	@DatabaseField
	public Date created_at;
	public String nickname;
	public String sign_up_type;
	public long vip_expiration;
	public String birthday;
	public boolean im_registered;
	public boolean bought_growth_event_icon;

	public BigCircleCount counts;
	public Lnglat lnglat;

	public String outgoing_status;
	/**
	 * active starts as true, but a parcelled copy takes whatever flag was written.
	 */
	public boolean active = true;

	/**
	 * The column name differs from the field name, so renaming this field does not change the
	 * stored column.
	 */
	@DatabaseField(columnName = "easemob_username")
	public String im_username;
	public String im_password;

	public String family_version;

	public Date accessed_at;

	public boolean a_free_trial;
	public boolean adopted;

	public Date getBirthday() {
		return getBirthday(null);
	}

	/**
	 * This caches the parsed birthday. getBirthday parses only while the cache is null, so a later
	 * direct write to birthday is not seen. setBirthday updates both fields together.
	 */
	Date birthdayDate;
	@Nullable
	public Date getBirthday(Date lastUpdateTime){
		if(birthdayDate == null) {
            if (birthday != null) {
				// The pattern matches the text that setBirthday writes, so the two round-trip.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					birthdayDate = format.parse(birthday);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else if(lastUpdateTime != null){
            	birthdayDate = lastUpdateTime;
			}
		}
		if(birthdayDate == null)
			return null;

		return birthdayDate;
	}
	
	@Override
	@NonNull
	public String toString() {
        return "User{" +
                "id=" + id +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", phone_code='" + phone_code + '\'' +
				", password_status='" + password_status + '\'' +
                ", profile_picture='" + profile_picture + '\'' +
                ", display_name='" + display_name + '\'' +
				", name='" + name + '\'' +
				", user_name='" + user_name + '\'' +
				", appellation='" + appellation + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", incoming_status='" + incoming_status + '\'' +
				", outgoing_status='" + outgoing_status + '\'' +
				", friend=" + friend +
				", verified=" + verified +
				", location='" + location + '\'' +
				", translated_location='" + translated_location + '\'' +
                ", bio='" + bio + '\'' +
				", gender='" + gender + '\'' +
				", sign_up_type='" + sign_up_type + '\'' +
				", credits=" + credits +
                ", country='" + country + '\'' +
                ", created_at=" + created_at +
                ", counts=" + counts +
				", brand='" + brand + '\'' +
				", family_version='" + family_version + '\'' +
				", close_family_ids=" + close_family_ids +
				", timeline_family_ids=" + timeline_family_ids +
				", share_todo_with_ids=" + share_todo_with_ids +
				", creator_relation='" + creator_relation + '\'' +
				", profile_completed=" + profile_completed +
				", moments_count=" + moments_count +
				", nickname='" + nickname + '\'' +
				", active=" + active +
				", babies=" + babies +
				", linked_baby_id=" + linked_baby_id +
				", bought_growth_event_icon=" + bought_growth_event_icon +
				", a_free_trial=" + a_free_trial +
				", birthday='" + birthday + '\'' +
				", adopted=" + adopted +
				", im_registered=" + im_registered +
				", im_username='" + im_username + '\'' +
				", im_password='" + im_password + '\'' +
				", lnglat=" + lnglat +
				", is_baby=" + is_baby +
				", vip_expiration=" + vip_expiration +
				", birthdayDate=" + birthdayDate +
                '}';
    }


	/**
	 * Holds six counters. The Parcel constructor must read them in exactly the order writeToParcel
	 * writes them.
	 */
	public static class BigCircleCount implements Parcelable{
		public long comments;
		public long likes;
		public long media;
		public long follows;
		public long followed_by;
		public long friends;

		public BigCircleCount(Parcel in) {
			comments = in.readLong();
			likes = in.readLong();
			media = in.readLong();
			follows = in.readLong();
			followed_by = in.readLong();
			friends = in.readLong();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(comments);
			dest.writeLong(likes);
			dest.writeLong(media);
			dest.writeLong(follows);
			dest.writeLong(followed_by);
			dest.writeLong(friends);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * User reads counts with readParcelable, which looks up this CREATOR through the class
		 * loader it is given.
		 */
		public static final Creator<BigCircleCount> CREATOR = new Creator<BigCircleCount>() {
			@Override
			public BigCircleCount createFromParcel(Parcel in) {
				return new BigCircleCount(in);
			}

			@Override
			public BigCircleCount[] newArray(int size) {
				return new BigCircleCount[size];
			}
		};
	}

	public String brand;
	public List<String> close_family_ids;
	public List<String> timeline_family_ids;
	public List<String> share_todo_with_ids;
	public String creator_relation;
	/**
	 * This starts as true. When it is false, getMineCustomName skips both names and returns the
	 * default string.
	 */
	public boolean profile_completed = true;
	public BabyMomentsModel moments_count;
	
	/**
	 * ORMLite needs a no-argument constructor to build rows read from the users table.
	 */
	public User() {}

	public User(long id) {
		this.id = id;
	}

	/**
	 * Creates a user for the current session with the given display name.
	 * @param nickName display name
	 */
	public User(String nickName) {
		// A user must be signed in: getCurrentUser is dereferenced here without the null check
		// that getCurrentAvatar makes.
		this.display_name = nickName;
		this.email = UserSession.getCurrentUser().email;
		this.id = UserSession.getUserId();
		this.profile_picture = UserSession.getCurrentUser().getAvatar();
		this.password_status = UserSession.getCurrentUser().getPasswordStatus();
	}

    public boolean needAddBaby(){
        // This is true only for an account with no timeline family ids that also passes the
        // three-minute check in isRegisterNow.
        return (timeline_family_ids == null || timeline_family_ids.isEmpty()) && isRegisterNow();
    }
	
	public String getEmail(){
		return email;
	}

	/** The phone number if there is one, else the email (may be null). */
	public String getPhoneOrEmail(){
		// TextUtils.isEmpty treats "" like null, so an empty phone also falls back to email.
		return !TextUtils.isEmpty(phone) ? phone : email;
	}
	
	public String getAvatar(){
		return profile_picture;
	}
	
	public String getName(){
		// Empty values count as missing at each step. The method returns null only when display
		// name and phone are empty and email is null.
		if(!TextUtils.isEmpty(display_name)){
			return display_name;
		}else if(!TextUtils.isEmpty(phone)){
			return phone;
		}else {
			return email;
		}
	}

	public String getPasswordStatus() {
		return password_status;
	}
	
	public String getCustomName(){
		if(!TextUtils.isEmpty(display_name)){
			return display_name;
		}else if(!TextUtils.isEmpty(phone) && phone.length()>=4){
			return phone.substring(phone.length()-4);
		}else {
			return email;
		}
	}

	//获取全称给自己用
	public String getMineCustomName(){
		// name is preferred over display_name, and both are used only when profile_completed is
		// true.
		if(profile_completed) {
			if(!TextUtils.isEmpty(name)){
				return name;
			}else if(!TextUtils.isEmpty(display_name)){
				return display_name;
			}
		}
		return Global.getStringResource(R.string.cloud_item_default_baby);
	}
	
	public Integer getAge(){
		if(getBirthday() == null)
			return null;
		Date today = new Date();

		// getBirthday() has already filled the birthdayDate cache when it returned non-null, so
		// the field is safe to read here.
		return DateUtils2.yearsBetween(today, birthdayDate);
	}
	
	public String getGenderDisplay(){
		if(isMale()){
			return Global.getStringResource(R.string.male);
		}else if(isFemale()){
			return Global.getStringResource(R.string.female);
		}else{
			return null;
		}
	}

    public int getRegistrationDays(){
        if (null == created_at) {
            // -1 marks an unknown creation time. Otherwise the result is the count of local
            // calendar days between creation and now.
            return -1;
        }else {
			long now = System.currentTimeMillis();
            return DateUtils2.daysBetweenLocalDates(now, created_at.getTime());
        }
    }
    
    public boolean isRegisterNow(){
    	if(created_at == null){
    		return false;
    	}
    	
    	// 3*60*1000 is 180000 ms, or three minutes. For id 42 the key is "IS_REGISTERED_42". Once
    	// that preference is true, the method returns false even inside the window.
    	if((System.currentTimeMillis()-created_at.getTime()) < 3*60*1000){
			boolean isRegistered = PreferenceStore.getInstance().getPrefs().getBoolean("IS_REGISTERED_" + id);
			return !isRegistered;
    	}
    	return false;
    }

	public boolean isYounger(){
		// Ages from 24 through 50 make both isYounger and isOlder false, and so does an unknown
		// birthday.
		return getAge() != null && getAge() < 24;
	}

	public boolean isOlder() {
		return getAge() != null && getAge() > 50;
	}

	public void setBirthday(Date date) {
		birthdayDate = date;
		if (null != birthdayDate) {
			// The date is written in the form that getBirthday parses. A null date clears both the
			// cache and the string.
			birthday = android.text.format.DateFormat.format("yyyy-MM-dd", birthdayDate).toString();
		}else {
			birthday = null;
		}
	}
	
	public boolean isFriend() {
		return friend;
	}

	public boolean isEmailVerified(){
		// The verified flag counts only when an email is present.
		return !TextUtils.isEmpty(email) && verified;
	}
	
	public String hisOrHer(boolean startWithUpper) {
		if (isMale()) {
            return Global.getStringResource(startWithUpper?R.string.status_who_start_upper_case_male:R.string.status_who_start_lower_case_male);
		} else if (isFemale()) {
            return Global.getStringResource(startWithUpper?R.string.status_who_start_upper_case_female:R.string.status_who_start_lower_case_female);
		} else {
            return Global.getStringResource(startWithUpper?R.string.status_who_start_upper_case_unisex:R.string.status_who_start_lower_case_unisex);
		}
	}
	
	public String himOrHer() {
		// Any gender other than male, including an unknown one, gets the "Her" string.
		if (isMale()) {
            return Global.getStringResource(R.string.english_Him);
		} else {
            return Global.getStringResource(R.string.english_Her);
		}
	}

	public boolean isMale() {
		return "male".equals(gender);
	}

	public boolean isCurrentUser(){
		// A user matches by id, or by email ignoring case when both emails exist and someone is
		// signed in.
		return UserSession.getUserId() == id || (!TextUtils.isEmpty(email) && UserSession.getCurrentUser() != null && email.equalsIgnoreCase(UserSession.getCurrentUser().email));
	}
	
	/**
	 * The id as a string, as chat mentions and page comparisons use it.
	 */
	public String getIdstring() {
		return String.valueOf(id);
	}

	public boolean isMyself() {
		return isCurrentUser();
	}

	/**
	 * Whether the account has a chat (IM) login.
	 */
	public boolean isRegistered() {
		return im_registered;
	}

	/**
	 * Whether name is this user's chat user name, ignoring case.
	 */
	public boolean isSameHXName(String name) {
		return !TextUtils.isEmpty(im_username) && im_username.equalsIgnoreCase(name);
	}

	/**
	 * A VIP or VVIP account, shown with the big-V badge; invited accounts are not.
	 */
	public boolean isBigVip() {
		// getEnum returns null for an empty or unknown level, and INVITED also gives false.
		VIP_TYPE type = VIP_TYPE.getEnum(vip_level);
		return type == VIP_TYPE.VIP || type == VIP_TYPE.VVIP;
	}

	/**
	 * Whether the viewer follows this user, as the server's outgoing_status says.
	 */
	public boolean isFollowIt() {
		return "follows".equals(outgoing_status);
	}

	/**
	 * The gender label and the country, whichever are known, separated by a space.
	 */
	public String getGenderAndLocation() {
		StringBuilder builder = new StringBuilder();
		String gender = getGenderDisplay();
		if (!TextUtils.isEmpty(gender))
			builder.append(gender);
		if (!TextUtils.isEmpty(country)) {
			if (builder.length() > 0)
				builder.append(' ');
			builder.append(country);
		}
		return builder.toString();
	}

	/**
	 * The signed-in user's avatar, or null when nobody is signed in.
	 */
	public static String getCurrentAvatar() {
		User user = UserSession.getCurrentUser();
		return user == null ? null : user.getAvatar();
	}

	public boolean isFemale() {
		return "female".equals(gender);
	}
	
	public void showAvatar(ImageView iv){
		if(iv == null)
			return;
		if (TextUtils.isEmpty(getAvatar())) {
			if (isFemale()) {
				iv.setImageResource(R.drawable.avatar_default_female);
			} else if (isMale()) {
				iv.setImageResource(R.drawable.avatar_default_male);
			} else{
				iv.setImageResource(R.drawable.avatar_default_blank);
			}
		} else {
			ViewUtils.loadPhoto(getAvatar(), iv);
		}
	}

	public void showMineAvatar(ImageView iv){
		if(iv == null)
			return;
		if (TextUtils.isEmpty(getAvatar())) {
			iv.setImageResource(R.drawable.avatar_default_otherid);
		} else {
			ViewUtils.loadPhoto(getAvatar(), iv);
		}
	}

	public boolean needImproveUserInfo() {
		// matches needs the whole name to be four digits, the same form as the phone tail from
		// getCustomName. "1234" matches, but "12345" does not.
		return TextUtils.isEmpty(display_name) || (display_name.matches("[0-9]{4}") && isRegisterNow());
	}
	
	public boolean havePassword(){
		// Only "none", in any case, means no password. A null status counts as having one, because
		// equalsIgnoreCase(null) is false.
		return !"none".equalsIgnoreCase(password_status);
	}

	public boolean isFamilyTree(){
		// The build flag makes this true for every user, whatever the brand.
		return "baby_book".equals(brand) || BuildFlags.familyTreeEnabled;
	}

	public enum VIP_TYPE {
		INVITED("invited")
		,VIP("vip")
		,VVIP("vvip")
		;
		public String typeString;
		
		VIP_TYPE(String typeString){
			this.typeString = typeString;
		}
		
		public String getValue(){
			return this.typeString;
		}
		
		/**
		 * Matching ignores case, so "VIP" and "vip" both give VIP.
		 */
		public static VIP_TYPE getEnum(String type_s){
			if(TextUtils.isEmpty(type_s))
				return null;
			
			VIP_TYPE[] types = VIP_TYPE.values();
			for(VIP_TYPE type : types){
				if(type.getValue().equalsIgnoreCase(type_s))
					return type;
			}
			
			return null;
		}
		
		@Override
		public String toString() {
			return getValue();
		}
	}

	@Override
	@NonNull
	public User clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the lists, counts, lnglat and Date objects are shared with
		// the original.
		return (User) super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match User(Parcel) exactly. Fields that are not written, such as name,
		// lnglat, brand and the id lists, come back at their declared defaults.
		dest.writeLong(id);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(phone_code);
		dest.writeString(password_status);
		dest.writeString(profile_picture);
		dest.writeString(display_name);
		dest.writeString(appellation);
		dest.writeString(vip_level);
		dest.writeString(incoming_status);
		dest.writeString(outgoing_status);
		dest.writeByte((byte) (friend ? 1 : 0));
		dest.writeString(location);
		dest.writeString(translated_location);
		dest.writeString(bio);
		dest.writeString(gender);
		dest.writeString(sign_up_type);
		dest.writeLong(credits);
		dest.writeString(country);
		// writeParcelable also records the class name, and null counts are allowed.
		dest.writeParcelable(counts, flags);
		dest.writeString(nickname);
		dest.writeByte((byte) (active ? 1 : 0));
		// A null babies list is written as a marker, which createTypedArrayList reads back as
		// null.
		dest.writeTypedList(babies);
		dest.writeByte((byte) (bought_growth_event_icon ? 1 : 0));
		// Both Date fields go through Java serialization, and null is allowed.
		dest.writeSerializable(created_at);
		dest.writeString(birthday);
		dest.writeString(im_username);
		dest.writeString(im_password);
		dest.writeLong(vip_expiration);
		dest.writeSerializable(accessed_at);
	}

	@SuppressWarnings("unchecked")
    public static final Creator<User> CREATOR = new Creator() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

	/**
	 * Field initializers run before this body, so linked_baby_id stays -1 and profile_completed
	 * stays true.
	 */
	public User(Parcel in) {
		id = in.readLong();
		email = in.readString();
		phone = in.readString();
		phone_code = in.readString();
		password_status = in.readString();
		profile_picture = in.readString();
		display_name = in.readString();
		appellation = in.readString();
		vip_level = in.readString();
		incoming_status = in.readString();
		outgoing_status = in.readString();
		friend = in.readByte() != 0;
		location = in.readString();
		translated_location = in.readString();
		bio = in.readString();
		gender = in.readString();
		sign_up_type = in.readString();
		credits = in.readLong();
		country = in.readString();
		// BigCircleCount's class loader is passed so that readParcelable can find its CREATOR.
		counts = in.readParcelable(BigCircleCount.class.getClassLoader());
		nickname = in.readString();
		active = in.readByte() != 0;
		babies = in.createTypedArrayList(Baby.CREATOR);
		bought_growth_event_icon = in.readByte() != 0;
		// The Date is read back as written, and may be null.
		created_at = (Date) in.readSerializable();
		birthday = in.readString();
		im_username = in.readString();
		im_password = in.readString();
		vip_expiration = in.readLong();
		accessed_at = (Date) in.readSerializable();
	}


	public String name;
	public String user_name;
	public boolean verified;
	public String location, translated_location;
	public boolean friend;
	public List<Baby> babies;
	/**
	 * This -1 default is not parcelled, so a parcelled copy always holds -1.
	 */
	public long linked_baby_id = -1;

}
