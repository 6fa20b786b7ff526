/*
 * Models a time capsule row in the time_capsule table that also sorts and displays among other
 * NEvents in feeds. processSomeData flattens the server-side weather and content objects into
 * stored columns, and getMoments or initFromDB rebuilds content from content_str when a row is
 * read back. Recipients are held twice: as the comma-separated to_family_user_ids column and as
 * the in-memory to_members list. initToMembers fills to_members once per object, and saveToMembers
 * writes the ids back. Insurance capsules take recipients and amounts from the family member
 * cache, skipping pets and self, and getInsuranceTotalAmount sets the counters that
 * generateInsuranceAmountStr later reads.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.obmetix.ObmeTixAccidentsCache;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.Weather;
import com.seltanex.soltefen.views.future_letter.beans.IMailboxDraftBean;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "time_capsule")
public class ObmeTix extends NEvents implements IMailboxDraftBean, com.seltanex.soltefen.ForFuture.beans.IMailboxDraftBean {
    /**
     * Values for futureLetterState. That field is not a database column, so a capsule loaded from
     * the table starts at FUTURE_LETTER_STATE_NEW through its initializer.
     */
    public static final byte FUTURE_LETTER_STATE_DEFAULT = 0; //default
    public static final byte FUTURE_LETTER_STATE_DRAFT = 1; //Just Draft
    public static final byte FUTURE_LETTER_STATE_NEW = 2;

    /**
     * Server state strings, which the is* checks compare ignoring case; isSending accepts sending
     * or ready, and isNew accepts new or revealed.
     */
    public static final String STATE_UPCOMING = "upcoming";
    public static final String STATE_SENDING = "sending";
    public static final String STATE_READY = "ready";
	public static final String STATE_NEW = "new";
    public static final String STATE_OPEND = "opend";
    public static final String STATE_SEALING = "sealing";
    public static final String STATE_SEALED = "sealed";
	public static final String STATE_REVEALED = "revealed";
    public static final String STATE_WAIT = "wait_for_upload";

    public static final String PRIVACY_PUBLIC = "public";

    public static final String MAIL_TYPE_OTHER = "other";
    public static final String TYPE_BIRTHDAY = "birthday";
    public static final String TYPE_COLLEGE_GRADUATE = "college_graduate";
	public static final String TYPE_WEDDING = "wedding";


    public static final String RESOURCE_PATH = "time_capsules";

    @DatabaseField
    public long user_id;
    @DatabaseField
    public String reveal_case;
	/**
	 * Starts at -1 rather than 0 when no age is set.
	 */
	@DatabaseField
	public int reveal_age = -1;
    @DatabaseField
    public Date reveal_on;
	/**
	 * Null means unset; getRevealOfflineString replaces null with 0 in place, and initForInsurance
	 * sets it to 30.
	 */
	@DatabaseField
	public Integer reveal_offline_days;
	/**
	 * setRevealOn leaves this holding the same time as reveal_on.
	 */
	@DatabaseField
	public Date reveal_at;
	/**
	 * The last formatted reveal date; getRevelOnYYYYMMDD still returns it after reveal_on is
	 * cleared.
	 */
	private String revealOnStr;
	private String createTimeStr;

    @DatabaseField
    public String location;
	@DatabaseField
	public String lat;
	@DatabaseField
	public String lng;
    @DatabaseField
    public String with_whom;
	/**
	 * Not a column; processSomeData copies its text and code into weather_text and weather_code so
	 * they are stored.
	 */
	public Weather weather;
    @DatabaseField
    public String weather_text;
    @DatabaseField
	public int weather_code;

	@DatabaseField
	public boolean should_seal;
	@DatabaseField
	public Date sealed_at;
	@DatabaseField
	public int whispers_count;
	@DatabaseField
	public String state;
	@DatabaseField
    private String cover;

    @DatabaseField
    public String privacy = "myself";
	/**
	 * The joined form of visible_for_ids, built by initToMembers.
	 */
	@DatabaseField
    public String visible_for_ids_str;
	public List<String> visible_for_ids;
    @DatabaseField
    public String relation;
	@DatabaseField
    public Long duration;

    @DatabaseField
    public int topic_id;
    @DatabaseField
    public boolean show_on_wall = true;
    @DatabaseField
    public String shareTo;
    @DatabaseField
    public String type;
    @DatabaseField
    public String group_id;

    @DatabaseField
    public String content_str;
    @DatabaseField
    public String version;
	/**
	 * Not a column; content_str holds its serialized form, and getMoments parses it back lazily.
	 */
	public CapsuleServerModel content;

    private Baby baby;

	/**
	 * Set back to null by setRevealCase and setRevealOn, so text built from the old case or date
	 * is not kept.
	 */
	public String mainListPostTxt;

    public String client_id;
    public byte futureLetterState = FUTURE_LETTER_STATE_NEW;
    @DatabaseField
	public String mail_type = MAIL_TYPE_OTHER;
	@DatabaseField
	public String mail_to;
	public String sms_to;
	public List<IMember> to_members;
	/**
	 * Comma-separated member ids with no leading or trailing comma; the stored form of to_members.
	 */
	@DatabaseField
	public String to_family_user_ids;
    public List<Receiver> receiver_list;

    // insurance
    public Boolean insurance;
    public boolean blocked = false;
	public boolean isChecked;

	/**
	 * In compareTo, a capsule with a value sorts before one without; the values themselves are
	 * never compared.
	 */
	public Integer feedSort;

	/**
	 * Makes initToMembers run at most once per object; only refreshInsuranceMembers replaces
	 * to_members afterwards.
	 */
	private boolean isToMemberInited = false;
	
    public ObmeTix() {}

    @Override
    public void init() {
            // Values below 10^10 are taken as seconds: 1,600,000,000 becomes 1,600,000,000,000,
            // while a time already in milliseconds is above the threshold and is left alone.
            if(taken_at_gmt<10000000000l)// seconds to milliseconds
                taken_at_gmt = taken_at_gmt * 1000;

		    // Runs after the time fix and before the baby is initialized.
		    processSomeData();
            if(baby != null)
                baby.init();
    }

    public void processSomeData() {
        if(baby_id > 0)
            resetMAD(baby_id);
        if(weather != null) {
            weather_text = weather.text;
            weather_code = weather.code;
        }
        if(content != null) {
            version = content.version;
            // content_str is rewritten only when moments exist; otherwise the previously stored
            // string stays.
            if(content.moments != null)
                content_str = ObmeTixHelper.serializeCapsule(content);
        }
        // Does nothing if recipients were already initialized.
        initToMembers();
    }

    @Override
    public String getId() {
        return id;
    }

public Baby getBaby() {
        // The cached baby takes priority; the field is only a fallback when the cache has no entry
        // for baby_id.
        Baby selectedBaby = BabyCache.getInstance().getBaby(baby_id);
        if(selectedBaby != null){
            return selectedBaby;
        }
        return baby;
    }


	/**
	 * Mom and dad titles map to fixed localized words; any other relation goes through the generic
	 * label lookup.
	 */
	public String getDisplayRelation() {
		if(StringFormatUtils.isMomTitle(relation)) {
			return Global.getStringResource(R.string.Mom);
		} else if(StringFormatUtils.isDadTitle(relation)) {
			return Global.getStringResource(R.string.Dad);
		} else {
			return StringFormatUtils.getRelationLabel(relation);
		}
	}

	public List<RichMetaDataModel> getMoments() {
		if(content == null) {
			if(TextUtils.isEmpty(content_str)) {
				return null;
			}
			// Parsing also initializes recipients; if content_str is present but does not parse,
			// content stays null and the method returns null.
			initFromDB();
		}//content此时无序列化！，先parse后，content才有值

		if(content != null)
			return content.moments;
		else
			return null;
	}

	public void initFromDB() {
		content = ObmeTixHelper.parseCapsule(content_str);

		initToMembers();
	}

	@Override
	public String getDraftContent() {
		return caption;
	}

	@Override
	public int getDraftType() {
		// Media codes: picture 1, video 2, audio 3, anything else 0.
		if("video".equals(type)){
			return 2;
		}else if("audio".equals(type)){
			return 3;
		}else if("picture".equals(type)){
			return 1;
		}
		return 0;
	}

	@Override
	public String getDraftTitle(boolean parseToLocal) {
		return StringFormatUtils.getCapsuleText(this, parseToLocal);
	}

	/** The draft's save time (taken_at_gmt is reset on every save), for the old drafts list. */
	@Override
	public String getDraftTime() {
		return com.seltanex.soltefen.helper.DateHelper.prettifyDate(new Date(taken_at_gmt), true);
	}

	public String getFamilyTitle(){
		// Gives the generic family title only when the signed-in user wrote the capsule for their
		// own baby id; otherwise it names the creator from the cache, or returns null if the
		// creator is not cached.
		if(UserSession.getUserId() == user_id
				&&
				baby_id == FamilyMemberCache.getInstance().getBabyIdOf(user_id + ""))
			return Global.getStringResource(R.string.for_family);
		else {
			IMember member = FamilyMemberCache.getInstance().getMember(user_id + "");
			if(member != null)
				return Global.getFormattedString(R.string.for_member_content, member.getMDisplayName());
			else
				return null;
		}
	}

	public String getTitle() {
		// Both a reveal case and a resolvable baby are needed for the formatted title; otherwise
		// the fixed string is returned.
		if(!TextUtils.isEmpty(reveal_case) && getBaby() != null)
			return Global.getFormattedString(2131954874, getBaby().getDisplayName(), reveal_case);
		return Global.getStringResource(2131954365);
	}

	public boolean isToMe(){
		// Requires that there is no explicit receiver list, so a capsule with receivers never
		// counts as addressed to me, even for my own baby id.
		return baby_id == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId()+"")
			   &&
			   receiver_list == null;
	}

	/**
	 * Same test as isCreator.
	 */
	public boolean isFromMe(){
		return user_id == UserSession.getUserId();
	}

    public boolean isCreator() {
        return user_id == UserSession.getUserId();
    }

    public boolean isSending(){
        return STATE_SENDING.equalsIgnoreCase(state) || STATE_READY.equalsIgnoreCase(state);
    }

    public boolean isUpcoming(){
        return STATE_UPCOMING.equalsIgnoreCase(state);
    }

    /**
     * The counterpart of toBeUpcoming: a capsule marked upcoming whose reveal date is now more
     * than ten days away goes back to sending.
     */
    public boolean toBeSending() {
        if(isUpcoming() && reveal_on!=null){
            // 864000000 ms is ten days. With reveal_on 11 days ahead, the reveal minus ten days is
            // still one day ahead, so the result is true.
            return reveal_on.getTime() - 864000000 >= System.currentTimeMillis();
        }
        return false;
    }

    public boolean toBeUpcoming() {
        if(isSending() && reveal_on!=null){
            //距离手机当前日期十天之后的胶囊判定未即将送达
            return reveal_on.getTime() - 864000000 < System.currentTimeMillis();
        }
        return false;
    }

	public boolean isOpend() {
		return STATE_OPEND.equalsIgnoreCase(state);
	}

	public boolean isNew() {
		return STATE_NEW.equalsIgnoreCase(state) || STATE_REVEALED.equalsIgnoreCase(state);
	}

    /**
     * Always returns a new list, which may be empty. Insurance capsules with receivers resolve
     * them through the cache on each call. Otherwise the list is copied from to_members, and
     * insurance capsules without receivers drop pets and self.
     */
    public List<IMember> getToMembers(){
        List<IMember> list = new ArrayList<>();

        if(isInsurance() && receiver_list!=null){
            for(Receiver r : receiver_list){
                IMember m = FamilyMemberCache.getInstance().getMember(r.user_id+"");
                if(m != null)
                    list.add(m);
            }
        }else{
            initToMembers();
            if(to_members != null) {
                for (IMember member : to_members) {
                    if(isInsurance() &&
                            ("pet".equals(member.getMRelationship()) ||
                                    "self".equals(member.getMRelationship())))
                        continue;
                    list.add(member);
                }
            }
        }

        return list;
    }

    /**
     * Reads curTotalAmount and curPersonCount, so getInsuranceTotalAmount must have run first. The
     * defaults of 50000 per person and 300000 in total apply only when no cached rule exists.
     */
    public String generateInsuranceAmountStr(){
        StringBuilder tempStr = new StringBuilder();
        int amountPerPerson = 50000;
        int amountAll = 300000;
        ObmeTixAccidents accidents = ObmeTixAccidentsCache.getAccidents();
        if(accidents != null && accidents.insurance_rule != null){
            amountPerPerson = accidents.insurance_rule.person_amount;
            amountAll = accidents.insurance_rule.total_amount;
        }
        int restAmount = 0;
        int divideAmount = 0;
        // A capped total is split evenly, rounded down to a multiple of 10000, and the remainder
        // goes to the first member. For example, 300000 among 7 gives 42857, rounded to 40000,
        // leaving 20000, so the first member gets 60000.
        if(curTotalAmount == amountAll){
            divideAmount = curTotalAmount / curPersonCount;
            amountPerPerson = divideAmount - divideAmount % 10000;
            restAmount = curTotalAmount - amountPerPerson * curPersonCount;
        }
        int j = 0;
        // Skips the same pet and self members that getInsuranceTotalAmount counted, so the shares
        // add up only if the cache has not changed between the two calls.
        List<IMember> list = FamilyMemberCache.getInstance().getDisplayMembers();
        for(IMember m : list){
            if("pet".equals(m.getMRelationship()) || "self".equals(m.getMRelationship())) {
                continue;
            }
            int curAmount = amountPerPerson;
            if(j == 0){
                curAmount += restAmount;
            }
            String relationStr = StringFormatUtils.getRelationName(null, null, m.getMRelationship());
            // Amounts are shown in units of 10000, so 60000 displays as 6.
            tempStr.append(ResourceUtils.getFormattedString(R.string.simple_insurance_amount_format,  relationStr, curAmount / 10000));
            // A newline follows every third entry.
            if(j % 3 == 2){
                tempStr.append("\n");
            }
            j++;
        }
        try{
            // Drops the last character; when nothing was appended, deleteCharAt(-1) throws and the
            // empty string is returned.
            tempStr.deleteCharAt(tempStr.length() - 1);
        }catch (Exception e){

        }

        return tempStr.toString();
    }

	/**
	 * Written by getInsuranceTotalAmount and read by generateInsuranceAmountStr.
	 */
	public boolean amountFull;
	public int curTotalAmount;
	public int curPersonCount;
    public int getInsuranceTotalAmount(){
	    int amountPerPerson = 50000;
	    int amountAll = 300000;
	    ObmeTixAccidents accidents = ObmeTixAccidentsCache.getAccidents();
	    if(accidents != null && accidents.insurance_rule != null){
            amountPerPerson = accidents.insurance_rule.person_amount;
            amountAll = accidents.insurance_rule.total_amount;
        }
        curPersonCount = 0;
	    int totalAmount = 0;
        List<IMember> list = FamilyMemberCache.getInstance().getDisplayMembers();
        for(IMember m : list){
            if("pet".equals(m.getMRelationship()) || "self".equals(m.getMRelationship()))
                continue;
            // Each counted member adds the per-person amount, and the sum is capped at the total.
            // For example, 8 members at 50000 give 400000, capped to 300000 with amountFull true;
            // 4 members give 200000 with amountFull false.
            totalAmount += amountPerPerson;
            curPersonCount++;
        }
        if(totalAmount >= amountAll){
            totalAmount = amountAll;
            amountFull = true;
        }else{
            amountFull = false;
        }
		curTotalAmount = totalAmount;
        return totalAmount;
    }

    public void initForInsurance(){
        // Set before the refresh, so pets and self are filtered out of to_members.
        insurance = true;
        reveal_offline_days = 30;
		refreshInsuranceMembers();
	}

	public boolean isInsurance() {
		return insurance != null && insurance;
	}

	public void refreshInsuranceMembers() {
		// Replaces to_members whatever the once-only flag in initToMembers says.
		to_members = new ArrayList<>();
		List<IMember> list = FamilyMemberCache.getInstance().getDisplayMembers();
		for(IMember m : list){
			if(isInsurance() && ("pet".equals(m.getMRelationship()) || "self".equals(m.getMRelationship())))
				continue;
			to_members.add(m);
		}
		saveToMembers();
	}

	public void saveToMembers() {
		// Without an upgraded family or a list, to_family_user_ids keeps its previous value.
		if(!Global.isUpgradedFamily() || to_members==null)
			return;

		StringBuilder t = new StringBuilder();
		for(IMember m : to_members) {
			if(m != null) {
				t.append(",");
				t.append(m.getMId());
			}
		}
		// Every id is preceded by a comma, and replaceFirst removes the first one. Ids 5 and 9
		// give ",5,9" and then "5,9"; an empty list gives "".
		to_family_user_ids = t.toString().replaceFirst(",", "");
	}

    public void initToMembers() {
		if(isToMemberInited)
			return;
		isToMemberInited = true;
        // Ids a and b become "a,b"; an empty list leaves visible_for_ids_str unchanged.
        if(visible_for_ids != null) {
			StringBuffer t = new StringBuffer();
			for(String str : visible_for_ids) {
				t.append(str);
				t.append(",");
			}
            if(t.length() > 0)
                visible_for_ids_str = t.substring(0, t.length() - 1);
        }

        to_members = new ArrayList<>();

        // Insurance recipients come only from receiver_list; any receiver missing from the cache
        // is dropped.
        if(isInsurance()){
            if(receiver_list != null){
                for(ObmeTix.Receiver r : receiver_list){
                    IMember m = FamilyMemberCache.getInstance().getMember(r.user_id+"");
                    if(m != null)
                        to_members.add(m);
                }
            }
        }else {
            if (!TextUtils.isEmpty(to_family_user_ids)) {
                String[] family_user_ids = to_family_user_ids.split(",");
                for (String family_user_id : family_user_ids) {
                    IMember member = FamilyMemberCache.getInstance().getMember(family_user_id);
                    if (member != null)
                        to_members.add(member);
                }
            } else {
                // With no stored ids, falls back to the member who owns baby_id and records that
                // member's id; if there is none, to_members stays empty.
                IMember creator = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
                if (creator != null) {
                    to_family_user_ids = creator.getMId();
                    to_members.add(creator);
                }
            }
        }
    }

    public String getPostDateStr(){
		// A creation time of 0 counts as unset.
		if(getCreateTime() == 0)
			return null;
		else
			return DateUtils2.formatDateDefault(new Date(getCreateTime()));
    }

    /**
     * Full date the letter was written (its creation time), like getRevelOnYYYYMMDD formats the
     * reveal date; "" while the creation time is unset.
     */
    public String getRecordTimeYYYYMMDD(){
        if (getCreateTime() == 0)
            return "";
        return DateUtils2.formatDateFull(new Date(getCreateTime()), false, false);
    }

    public String getRevelOnYYYYMMDD(){
		// With no reveal date, returns the string cached by an earlier call, which is null if no
		// date was ever formatted.
		if(reveal_on==null)
			return revealOnStr;

        return revealOnStr = DateUtils2.formatDateFull(reveal_on, false, false);
    }

    public boolean isNewFutureLetter() {
        return futureLetterState == FUTURE_LETTER_STATE_NEW;
    }

    public boolean isDraftFutureLetter() {
        return futureLetterState == FUTURE_LETTER_STATE_DRAFT;
    }

    @Override
    public String getDraftPhotoUrl() {
        return cover;
    }

    public String getReceiveDateStr() {
        // A reveal time of 0 is treated like no date.
        if(reveal_on!=null && reveal_on.getTime()!=0){
            return DateUtils2.formatDateDefault(reveal_on);
        }else{
            return Global.getStringResource(R.string.future_desc1);
        }
    }

    public String getRevealOfflineString() {
        // Null is stored back as 0, and since 0 % 7 is 0 the text shows zero weeks. 14 days shows
        // as 2 weeks; 10 stays 10 days.
        if(reveal_offline_days == null)
            reveal_offline_days = 0;

        int actualDays;
        String text;
        if(reveal_offline_days % 7 == 0) {
            actualDays = reveal_offline_days / 7;
            text = ResourceUtils.getFormattedString(R.string.text_week, actualDays);
        } else {
            text = ResourceUtils.getFormattedString(R.string.after_delivery_days, reveal_offline_days);
        }
        return ResourceUtils.getFormattedString(R.string.revealOfflineFormat, text);

    }

    public int getCountdown() {
		// Returns 0 when there is no reveal date.
		if(reveal_on != null)
			return DateUtils2.daysBetweenLocalDates(reveal_on.getTime(), System.currentTimeMillis());
		return 0;
    }


    public String getSpecialTitle(String placeHolder){
        // The placeholder is used only when reveal_case is empty.
        String revealCase = placeHolder;
        if(!TextUtils.isEmpty(reveal_case)){
            revealCase = reveal_case;
        }
        return StringFormatUtils.getCapsuleRevealText(this, revealCase, true);
    }

    public void setAvatar(ImageView ivAvatar){
        // A relation not listed below leaves the image unchanged.
        if(TextUtils.isEmpty(relation))
            return;
        switch (relation){
            case "grandma":
            case "grandma_law":
                ivAvatar.setImageResource(R.drawable.face_super_gma);
                break;
            case "grandpa":
            case "grandpa_law":
                ivAvatar.setImageResource(R.drawable.face_super_gpa);
                break;
            case "dad":
            case "dad_law":
            case "son_law":
            case "brother":
            case "husband":
                ivAvatar.setImageResource(R.drawable.face_super_dad);
                break;
            case "mom":
            case "mom_law":
            case "daughter_law":
            case "sister":
            case "wife":
                ivAvatar.setImageResource(R.drawable.face_super_mom);
                break;
            case "partner":
            case "sibling":
                ivAvatar.setImageResource(R.drawable.face_super_parner);
                break;
            case "pet":
                ivAvatar.setImageResource(R.drawable.face_super_pet);
                break;
        }
    }

    @Override
    public int compareTo(@NonNull NEvents o) {
        // When this capsule has a feedSort and the other has none or is not a ObmeTix, this
        // one sorts first. Otherwise the comparison is by time.
        if(feedSort != null){
            if(!(o instanceof ObmeTix) || ((ObmeTix) o).feedSort == null){
                return -1;
            }
        } else if(o instanceof ObmeTix && ((ObmeTix) o).feedSort != null){
            return 1;
        }

        // Reached when both capsules have a feedSort or neither does. An event that is not an
        // ObmeTix is timed by its taken_at_gmt.
        Date thisTime = getCompareTime();
        Date oTime = new Date(o.taken_at_gmt);
        if(o instanceof ObmeTix) {
            oTime = ((ObmeTix) o).getCompareTime();
        }
        if(thisTime.getTime() > oTime.getTime()) {
            return 1;
        }else if(thisTime.getTime() == oTime.getTime()) {
            return 0;
        }else{
            return -1;
        }
    }

    public Date getCompareTime(){
        // New, revealed and opened capsules sort by reveal time; all others sort by creation time.
        if(isNew() || isOpend()){
            return reveal_on;
        } else {
            return new Date(taken_at_gmt);
        }
    }

    public String getReceiveEmail() {
        // An empty address is returned as null.
        if(TextUtils.isEmpty(mail_to))
            return null;

        return mail_to;
    }

    @Override
    public String toString() {
        return "ObmeTix{" +
                "user_id=" + user_id +
                ", reveal_case='" + reveal_case + '\'' +
                ", reveal_age=" + reveal_age +
                ", reveal_on=" + reveal_on +
				", reveal_offline_days=" + reveal_offline_days +
				", reveal_at=" + reveal_at +
				", revealOnStr='" + revealOnStr + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", location='" + location + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", with_whom='" + with_whom + '\'' +
                ", weather=" + weather +
                ", weather_text='" + weather_text + '\'' +
                ", weather_code=" + weather_code +
                ", should_seal=" + should_seal +
                ", sealed_at=" + sealed_at +
                ", whispers_count=" + whispers_count +
                ", state='" + state + '\'' +
                ", cover='" + cover + '\'' +
                ", privacy='" + privacy + '\'' +
                ", visible_for_ids_str='" + visible_for_ids_str + '\'' +
                ", visible_for_ids=" + visible_for_ids +
                ", relation='" + relation + '\'' +
                ", duration=" + duration +
                ", topic_id=" + topic_id +
                ", show_on_wall=" + show_on_wall +
                ", shareTo='" + shareTo + '\'' +
                ", type='" + type + '\'' +
                ", group_id='" + group_id + '\'' +
                ", content_str='" + content_str + '\'' +
                ", version='" + version + '\'' +
                ", content=" + content +
                ", baby=" + baby +
                ", mainListPostTxt='" + mainListPostTxt + '\'' +
                ", client_id='" + client_id + '\'' +
                ", futureLetterState=" + futureLetterState +
                ", mail_type='" + mail_type + '\'' +
                ", mail_to='" + mail_to + '\'' +
                ", sms_to='" + sms_to + '\'' +
                ", to_members=" + to_members +
				", to_family_user_ids='" + to_family_user_ids + '\'' +
                ", receiver_list=" + receiver_list +
                ", insurance=" + insurance +
                ", blocked=" + blocked +
                ", isChecked=" + isChecked +
                ", feedSort=" + feedSort +
				", isToMemberInited=" + isToMemberInited +
                ", amountFull=" + amountFull +
                ", curTotalAmount=" + curTotalAmount +
                ", curPersonCount=" + curPersonCount +
                '}';
    }

    /**
     * An explicit recipient. Its user_id is the key getToMembers and initToMembers use to look up
     * the family member.
     */
    public static class Receiver {
        public long user_id;
        public String phone;
        public String email;

        public Receiver(long user_id, String phone, String email) {
            this.user_id = user_id;
            this.phone = phone;
            this.email = email;
        }

        @Override
        @NonNull
        public String toString() {
            return "Receiver{" +
                    "user_id=" + user_id +
                    ", phone='" + phone + '\'' +
                    ", email='" + email + '\'' +
                    '}';
        }
    }

    public long getCreateTime() {
        return taken_at_gmt == 0 ? 0 : taken_at_gmt;
    }

    public void setRevealCase(String revealCase) {
        this.reveal_case = revealCase;
		this.mainListPostTxt = null;
    }

    public void setRevealOn(Date revealOn) {
        this.reveal_on = revealOn;
		// The only case that skips the assignment is when both dates are set and already equal, so
		// afterwards reveal_at always matches reveal_on, including null.
		if(reveal_at == null
				||
		   reveal_on == null
		   ||
		   reveal_on.getTime() != reveal_at.getTime())
			this.reveal_at = revealOn;
		this.mainListPostTxt = null;
    }

    /**
     * A time capsule is always TIME_CAPSULE, whatever its layout.
     */
    @Override
    public EventType getEventType() {
        return EventType.TIME_CAPSULE;
    }

    public String getCoverPicture() {
        return cover;
    }

    /**
     * The picture the lists load for this capsule: its cover. Null or empty without one.
     */
    public String getLoadPicturePath() {
        return cover;
    }

    /**
     * The blurred form of the cover: the part before the first '!' with the "!480wlblur" style,
     * as Topic#getBlurPicture builds it. Null without a cover.
     */
    public String getBlurPicture() {
        if (TextUtils.isEmpty(cover)) {
            return null;
        }
        // "a!b" becomes "a!480wlblur"; a cover without '!' gets the suffix appended to the whole
        // string.
        return cover.split("\\!")[0] + "!480wlblur";
    }

    /**
     * The kind of media the capsule carries, from its type ("video", "audio", "picture"); any
     * other type is a text capsule.
     */
    public EventType getObmeTixType() {
        if ("video".equals(type)) {
            return EventType.VIDEO;
        } else if ("audio".equals(type)) {
            return EventType.AUDIO;
        } else if ("picture".equals(type)) {
            return EventType.PICTURE;
        }
        return EventType.TEXT;
    }

    /**
     * The media duration (seconds, like a whisper's) as display text; "--:--" when unknown.
     */
    public String getVideoTimeFormat() {
        // Seconds are multiplied by 1000 before formatting; a null or negative duration shows as
        // "--:--".
        return duration != null && duration >= 0 ? DateUtils2.formatDuration(duration * 1000) : "--:--";
    }

    /**
     * Time left until sealed_at as days/hours/minutes/seconds with their units, zero units left
     * out (as the capsule screen shows it); "" once sealed_at is past or unset.
     */
    public String getSealTimeDHMS() {
        // Each positive entry of left is paired with the unit at the same index. One day and five
        // minutes gives "1" with the day unit followed by "5" with the minute unit.
        int[] left = com.seltanex.soltefen.helper.DateHelper.getDayHourMinSecond(new Date(), sealed_at);
        int[] units = {R.string.unit_Day2, R.string.unit_Hour2, R.string.unit_Minute2, R.string.unit_Second};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < left.length; i++) {
            if (left[i] > 0) {
                sb.append(left[i]).append(Global.getString(units[i]));
            }
        }
        return sb.toString();
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The comma-separated ids of the whispers in this capsule, kept in the event's layout id list.
     * Never null.
     */
    public String getMomentRef() {
        // layoutDetailIds is inherited from the event.
        return layoutDetailIds == null ? "" : layoutDetailIds;
    }

    public void setMomentRef(String momentRef) {
        this.layoutDetailIds = momentRef;
    }

    /**
     * The capsule's whisper as stored locally (the first whose time_capsule_id is this capsule's
     * id), or null when none is stored.
     */
    public Whisper getWhisper() {
        // Looked up in the local database by this capsule's id on every call; nothing is cached.
        return com.seltanex.soltefen.db.adapter.WhisperDBA.getInstance().getWisperByObmeTixId(id);
    }
}
