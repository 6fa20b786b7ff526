/*
 * Static helpers that turn raw strings and model fields into display text and simple checks:
 * equality, validation of emails, phone and ID numbers, formatting of currency, file sizes, phone
 * numbers and trial periods, hashing and joining. A large share maps relation keys to localized
 * labels through Global's string resources. getRelationVisibleByKey tries
 * getMemberInternationalizingRelation first, then the relationships key/value arrays, then the key
 * itself, and keys with no switch case go to RelationProvider. The ObmeTix helpers build titles,
 * senders, recipients and delivery times from a letter's reveal_case, reveal_age and reveal_on and
 * from its baby, which is looked up through BabyProvider when the model lacks it. The mutable
 * shared state is the four public DecimalFormat fields; num_formatDot2 gets floor rounding in the
 * static block.
 */
package com.seltanex.soltefen.helper;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Patterns;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no per-instance state.
 */
public class StringHelper {
    public static final String CURRENCY_CNY = "CNY";
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";

    /**
     * Both private overloads delegate to Global, so labels come out in whatever language Global
     * resolves resources in.
     */
    private static String getString(int res) {
        return Global.getString(res);
    }

    private static String getString(int res, Object... formatArgs) {
        return Global.getString(res, formatArgs);
    }

    /**
     * In "##0" the 0 forces at least one integer digit, so 0.4 prints as "0" rather than "".
     * DecimalFormat is not synchronized, so these shared instances need external locking if
     * several threads format at once.
     */
    public static DecimalFormat num_formatInt = new DecimalFormat("##0");
    /**
     * Floors because of the static block: 2.999 gives "2.99" and -1.231 gives "-1.24", since FLOOR
     * rounds toward negative infinity. The other formats keep the default HALF_EVEN rounding.
     */
    public static DecimalFormat num_formatDot2 = new DecimalFormat("##0.00");
    public static DecimalFormat num_formatDot3 = new DecimalFormat("##0.000");
    public static DecimalFormat num_formatDot5 = new DecimalFormat("##0.00000");
    /**
     * Both lists are assigned in the static block and come from Arrays.asList, so they are
     * fixed-size and add or remove throws UnsupportedOperationException.
     */
    public static final List<String> RELATION_DAD;
    public static final List<String> RELATION_MOM;
    /**
     * Relation keys of the grandparents. The "_law" keys are the mother's side, which Chinese
     * names apart (see the relation labels) and other languages show as plain grandpa/grandma.
     */
    public static final List<String> RELATION_GRANDPA = Arrays.asList("grandpa");
    public static final List<String> RELATION_GRANDMA = Arrays.asList("grandma");
    public static final List<String> RELATION_GRANDPA_ON_MOTHERS_SIDE = Arrays.asList("grandpa_law");
    public static final List<String> RELATION_GRANDMA_ON_MOTHERS_SIDE = Arrays.asList("grandma_law");

    /**
     * Whether {@code source} (e.g. a name's pinyin) contains {@code key}, ignoring case; false when
     * either is empty.
     */
    public static boolean IsMatch(String source, String key) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key)) {
            return false;
        }
        // Lowercasing with Locale.ROOT keeps the match independent of the device language, for
        // example the Turkish dotted and dotless i.
        return source.toLowerCase(java.util.Locale.ROOT).contains(key.toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * redirect url scheme http(https)://
     */
    public static boolean isStartsWithHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * "[0-9]*" also matches the empty string, which is why isAllNumber rejects empty input before
     * matching.
     */
    public static final String RE_NUMBER = "[0-9]*";
    public static final String RE_EMAIL = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
    /**
     * Matches exactly eleven digits whose first digit is 1, with no country prefix, spaces or
     * dashes allowed.
     */
    public static final String RE_TELEPHONE = "^1\\d{10}$";


    static {
        num_formatDot2.setRoundingMode(RoundingMode.FLOOR);
        RELATION_DAD = Arrays.asList(new String[]{"dad", "daddy", "\u7238\u7238", "\u7236\u4eb2", "\u7238\u6bd4",
                "\u7c91\u7c91", "\u8001\u7238", "\u7239\u7239", "\u7239\u5730", "papa"});
        RELATION_MOM = Arrays.asList(new String[]{"mom", "mum", "\u5988\u5988", "\u5abd\u5abd", "\u5988\u54aa",
                "\u5abd\u54aa", "\u9ebb\u9ebb", "\u6bcd\u5b50", "\u6bcd\u5973", "mama", "mommy"});
    }

    /**
     * Null and "" count as equal: equal(null, "") is true, while equal("a", null) is false through
     * String.equals.
     */
    public static boolean equal(String s1, String s2) {
        if (TextUtils.isEmpty(s1))
            return TextUtils.isEmpty(s2);
        return s1.equals(s2);
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (TextUtils.isEmpty(s1))
            return TextUtils.isEmpty(s2);
        return s1.equalsIgnoreCase(s2);
    }

    /**
     * Each char in U+4E00–U+9FA5 counts two columns and any other char counts one, so two Latin
     * letters plus one such ideograph give 4. A character outside the BMP is two chars and so also
     * counts 2. Null input throws.
     */
    public static int visibleLengthOf(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                count = count + 2;
            } else {
                count++;
            }
        }
        return count;
    }


    /**
     * Values containing a hyphen (see isUUID) are dropped, and every kept value is followed by a
     * comma in set iteration order, so {"a","b"} gives "a,b,". A null or empty set gives null, and
     * a set whose values are all dropped gives "".
     */
    public static String getStringFromSet(Set<String> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null && values.size() > 0) {
            for (String value : values) {
                if (!isUUID(value))
                    builder.append(value + ",");
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Skips empty values and removes the final comma: {"a","b"} gives "a,b" and {"a"} gives "a". A
     * set of only empty strings gives "", and a null or empty set gives null.
     */
    public static String getStringFromHashSet(HashSet<String> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null && values.size() > 0) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value))
                    builder.append(value + ",");
            }
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        return null;
    }

    /**
     * Public counterpart of the private getString, for callers outside this class.
     */
    public static String getString4Res(int res) {
        return Global.getString(res);
    }

    public static String getStringFromList(List<String> values, int maxLimit) {
        StringBuilder builder = new StringBuilder();
        if (values != null && values.size() > 0) {
            // The limit counts positions before filtering, so hyphenated entries still use up
            // slots: maxLimit 2 on ["a","b-c","d"] gives "a,".
            for (int i = 0; i < values.size() && i < maxLimit; i++) {
                if (!isUUID(values.get(i)))
                    builder.append(values.get(i) + ",");
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Null or empty json gives an empty map and malformed json throws JSONException.
     */
    public static HashMap<String, String> jsonToMap(String json) throws JSONException {
        HashMap<String, String> data = new HashMap<>();

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);

            Iterator it = jsonObject.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                // The cast assumes every value is a JSON string; a number or nested object makes
                // the cast throw ClassCastException.
                String value = (String) jsonObject.get(key);
                data.put(key, value);
            }
        }
        return data;
    }

    public static String getFileNameFromUrl(String url){
        if (url.contains("?")){
            url=url.split("\\?")[0];
        }
        int end=url.lastIndexOf("/");
        if (end==-1||end==url.length()-1)
            return "";
        return url.substring(end + 1);
    }
    /**
     * Hashes the platform-default-charset bytes, which is UTF-8 on Android, into 32 lowercase hex
     * characters. Empty or null input gives "" without hashing.
     */
    public static String MD5(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());

            byte[] m = md5.digest();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < m.length; i++) {
                String s = Integer.toHexString(m[i] & 0xFF);
                // toHexString drops the leading zero, so byte 0x0A would give "a". The padding
                // restores "0a" and keeps every byte at two characters.
                if (s.length() == 1)
                    sb.append("0");
                sb.append(s);
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Starts from the default locale's currency format and swaps in the given currency, so symbol
     * placement follows the locale. With 0–2 fraction digits, 12.5 keeps ".5" and 12.0 shows no
     * decimals. An unknown or null code throws inside the try and gives "".
     */
    public static String formatCurrency(String currencyCode, float value) {
        try {
            NumberFormat currencyFmt = NumberFormat.getCurrencyInstance();

            Currency currency = Currency.getInstance(currencyCode);

            currencyFmt.setCurrency(currency);
            currencyFmt.setMaximumFractionDigits(2);
            currencyFmt.setMinimumFractionDigits(0);
            return currencyFmt.format(value);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Uses binary units: 1073741824 is 1024³ and 1048576 is 1024². String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    public static String formatFileSize(long fileS) {
        if (fileS < 1) {
            return "-1Byte";
        }

        if (fileS >= 1073741824){
            float size=fileS/1073741824.0f;
            // size*100 % 100 is nonzero when size has a fractional part: 1.5 GB gives 150 % 100 =
            // 50, so "1.50GB", while exactly 2 GB gives "2GB".
            if (size*100f%100>0)
                return String.format("%.2fGB", size);
            return String.format("%dGB", (int) size);
        }

        if (fileS >= 1048576){
            float size=fileS/1048576.0f;
            if (size*100f%100>0)
                return String.format("%.2fMB", size);
            return String.format("%dMB", (int) size);
        }

        float size = fileS/1024.0f;
        // Below 100 KB two decimals are shown, so 512 bytes gives "0.50KB". From 100 KB on, the
        // value is truncated, so 150000 bytes (146.48 KB) gives "146KB".
        if (size <100)
            return String.format("%.2fKB", size);
        return String.format("%dKB", (int)size);
    }

    public static String joinUrl(String host,String ...subUrl){
        StringBuilder builder=new StringBuilder();
        if (!TextUtils.isEmpty(host)){
            if (host.endsWith("/")){
                builder.append(host.substring(0,host.length()-1));
            }else {
                builder.append(host);
            }
        }
        for (String sub : subUrl) {
            builder.append("/").append(sub);
        }
        return builder.toString();
    }

    /**
     * Checks only for a non-empty value containing a hyphen, with no format check, so "a-b" counts
     * as well.
     */
    public static boolean isUUID(String value) {
        return !TextUtils.isEmpty(value) && value.contains("-");
    }

    /**
     * 判断邮箱
     */
    public static boolean isEmail(String email) {
        // Null is treated as "" so the matcher gets a string, and matches() requires the whole
        // input to fit the platform email pattern.
        if (email == null)
            email = "";
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Compiles RE_TELEPHONE on every call. Null gives false.
     */
    public static boolean isChinaPhoneNumber(String phoneNum) {
        boolean result = false;

        if (phoneNum != null) {
            Pattern p = Pattern.compile(RE_TELEPHONE);
            Matcher m = p.matcher(phoneNum);
            result = m.matches();
        }
        return result;
    }

    public static boolean isRightPhoneNum(String phNo) {

        // Accepts a mainland mobile number or any all-digit string longer than six characters:
        // "1234567" passes and "123456" fails. Null reaches phNo.matches and throws.
        return isChinaPhoneNumber(phNo) || (phNo.matches(RE_NUMBER) && phNo.length() > 6);

    }

    public static boolean isValidChineseID(String chineseID) {
        // Checks only the shape: 15 digits, 18 digits, or 17 digits followed by x, X or *. No
        // checksum is verified, and null throws.
        return chineseID.matches("[0-9]{17}[xX*]") || chineseID.matches("[0-9]{15}") || chineseID.matches("[0-9]{18}");
    }

    public static boolean isAllNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches(RE_NUMBER);
    }

    /**
     * 判断字符串中是否包含中文字符
     */
    public static boolean hasChinese(String str) {
        boolean flag = false;
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The upper bound 0x9FBB is a little wider than visibleLengthOf's U+9FA5, so chars in
            // between count as Chinese here but as one column there. Null input throws.
            if (c[i] >= 0x4e00 && c[i] <= 0x9fbb) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public static boolean isMom(String role) {
        // Only the English key is compared ignoring case and the other literals must match
        // exactly; null gives false.
        return "妈妈".equals(role) || "mom".equalsIgnoreCase(role) || "ママ".equals(role) || "媽媽".equals(role);
    }

    public static boolean isDad(String role) {
        return "爸爸".equals(role) || "dad".equalsIgnoreCase(role) || "パパ".equals(role);
    }

    public static boolean isOther(String role) {
        // Exact, case-sensitive match on "guardian".
        return "guardian".equals(role);
    }

    /**
     * Order matters: the localized switch label wins, and keys it doesn't know reach
     * RelationProvider inside that call. Only an empty result there leads to the "family" check,
     * the resource arrays and finally the key itself. A null key gives null from the first call
     * and "" from the empty check.
     */
    public static String getRelationVisibleByKey(String key) {

        String memberRelation = getMemberInternationalizingRelation(null, null, key);

        if (!TextUtils.isEmpty(memberRelation))
            return memberRelation;

        if (TextUtils.isEmpty(key))
            return "";

        if ("family".equalsIgnoreCase(key))
            return StringHelper.getString(R.string.setting_baby_info_parents);

        String[] keys = Global.getStringArray(R.array.relationships_keys);
        String[] values = Global.getStringArray(R.array.relationships);

        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equalsIgnoreCase(key)) {
                // i % values.length keeps the index inside values when the array is shorter than
                // keys: with five keys and three values, key index 4 maps to values[1].
                return values[i % values.length];
            }
        }
        return key;
    }

    public static String getMemberInternationalizingRelation(String relation, Integer gender, String relation_key) {
        // isZhConfig is true for every non-English language, so any such language gets the
        // separate mother's-side and in-law labels.
        return getMemberInternationalizingRelation(relation, gender, relation_key, !Global.isEnglish());
    }

    /**
     * Keys are matched exactly and case-sensitively. Each "_law" case picks its own label when
     * isZhConfig is true and otherwise falls back to the plain relation, as in "grandma_law"
     * becoming the grandma label.
     */
    public static String getMemberInternationalizingRelation(String relation, Integer gender, String relation_key, boolean isZhConfig) {
        if (relation_key == null)
            return null;

        switch (relation_key) {
            case "me":
            case "self":
                return getString(R.string.relation_me);
            case "myself":
                return getString(R.string.is_myself);
            case "child":
            case "child_law":
                return getString(R.string.relation_child);
            case "mom":
                return getString(R.string.relation_mom);
            case "dad":
                return getString(R.string.relation_dad);
            case "wife":
                return getString(R.string.relation_wife);
            case "husband":
                return getString(R.string.relation_husband);
            case "lover":
                return getString(R.string.relation_lover);
            case "sister":
                return getString(R.string.relation_all_sister);
            case "brother":
                return getString(R.string.relation_all_brother);
            case "elder_sister":
                return getString(R.string.relation_elder_sister);
            case "elder_brother":
                return getString(R.string.relation_elder_brother);
            case "younger_sister":
                return getString(R.string.relation_younger_sister);
            case "grandma":
                return getString(R.string.relation_grandma);
            case "younger_brother":
                return getString(R.string.relation_younger_brother);
            case "grandpa":
                return getString(R.string.relation_grandpa);
            case "grandma_law":
                return getString(isZhConfig ? R.string.relation_grandma_law : R.string.relation_grandma);
            case "grandpa_law":
                return getString(isZhConfig ? R.string.relation_grandpa_law : R.string.relation_grandpa);
            case "parent":
                return getString(R.string.relation_parent);
            case "grandparent":
                return getString(R.string.relation_grandparent);
            case "grandparent_law":
                return getString(isZhConfig ? R.string.relation_grandparent_law : R.string.relation_grandparent);
            case "mom_law":
                // With a male current user, "mom_law" and "dad_law" give the *_law2 labels
                // whatever isZhConfig is. A missing user takes the else branch, so a female user
                // in an English setup gets the plain mom label.
                if (UserProvider.getUser() != null && UserProvider.getUser().isMale())
                    return getString(R.string.relation_mom_law2);
                else
                    return getString(isZhConfig ? R.string.relation_mom_law : R.string.relation_mom);
            case "dad_law":
                if (UserProvider.getUser() != null && UserProvider.getUser().isMale())
                    return getString(R.string.relation_dad_law2);
                else
                    return getString(isZhConfig ? R.string.relation_dad_law : R.string.relation_dad);
            case "parent_law":
                return getString(isZhConfig ? R.string.relation_parent_law : R.string.relation_parent);
            case "son":
                return getString(R.string.relation_son);
            case "son_law":
                return getString(isZhConfig ? R.string.relation_son_law : R.string.relation_son);
            case "daughter":
                return getString(R.string.relation_daughter);
            case "daughter_law":
                return getString(isZhConfig ? R.string.relation_daughter_law : R.string.relation_daughter);
            case "grandson":
                return getString(R.string.relation_grandson);
            case "grandchild":
                return getString(R.string.relation_grandchild);
            case "granddaughter":
                return getString(R.string.relation_granddaughter);
            case "grandson_law":
            case "grandchild_law":
                return getString(isZhConfig ? R.string.relation_grandson_law : R.string.relation_grandson);
            case "granddaughter_law":
                return getString(isZhConfig ? R.string.relation_granddaughter_law : R.string.relation_granddaughter);
            case "uncle":
                return getString(R.string.relation_uncle);
            case "aunt":
                return getString(R.string.relation_aunt);
            case "pet":
                return getString(R.string.relation_pet);
            case "pet_owner":
                return getString(R.string.relation_pet_owner);
            case "custom":
                return getString(R.string.relation_custom);
            case "guardian":
                return getString(R.string.relation_family);
            case "partner":
                return getString(R.string.relation_partener);
            case "more":
                return getString(R.string.more);
            case "follow":
                return getString(R.string.relation_follow);
            case "sibling":
                return getString(R.string.family_member_add_sibling);
            case "whole_family":
                return getString(R.string.relation_whole_family);
            // The suffixed keys choose a fixed label and don't look at the current user, unlike
            // "dad_law" and "mom_law" above.
            case "dad_law_yuefu":
                return getString(R.string.relation_dad_law2);
            case "mom_law_yuemu":
                return getString(R.string.relation_mom_law2);
            case "dad_law_gonggong":
                return getString(R.string.relation_dad_law);
            case "mom_law_popo":
                return getString(R.string.relation_mom_law);
        }

        // Any key without a case here, including unknown ones, is resolved by RelationProvider.
        return RelationProvider.getInstance().getRelativeDisplay(relation_key);
    }

    public static String getRelationDisplayIncludeSpecial(String relation, Integer gender, String relation_key) {

        // Maps the label text, not the key, so the in-law replacement applies only when the
        // resolved label is exactly one of the lowercase English strings below.
        return processSpecialRelation(getMemberInternationalizingRelation(relation, gender, relation_key));

    }

    public static String processSpecialRelation(String relationKey) {

        if (relationKey == null) {
            return relationKey;
        }

        // The match is exact and case-sensitive: "Father-in-law" is returned unchanged, while
        // "father-in-law" becomes "dad".
        switch (relationKey) {
            case "father-in-law":
                return "dad";
            case "mother-in-law":
                return "mom";
            case "daughter-in-law":
                return "daughter";
            case "son-in-law":
                return "son";
        }

        return relationKey;
    }

    /**
     * "can_manage" in any case gives the manager label, any other non-empty key gives the writer
     * label, and empty gives "".
     */
    public static String getRoleByKey(String key) {
        if (TextUtils.isEmpty(key))
            return "";
        if (key.equalsIgnoreCase("can_manage")) {
            return StringHelper.getString(R.string.role_manager_str);
        }
        return StringHelper.getString(R.string.role_writer_str);

    }

    public static String getSender(ObmeTix obmeTix) {
        // Builds "<relation label>@<prettified creation date>". A null obmeTix throws.
        return getRelationVisibleByKey(obmeTix.relation) + "@" + DateHelper.prettifyDate(obmeTix.created_at, false, false);
    }

    /**
     * Precedence: the three known occasions are localized, any other non-empty reveal_case is used
     * verbatim, then the reveal_on year gap, then realRecipients.
     */
    public static String getObmeTixType(ObmeTix obmeTix, String realRecipients) {
        String revealCase = "";
        if ("birthday".equals(obmeTix.reveal_case)) {
            revealCase = getBirthday(obmeTix.reveal_age);
        } else if ("wedding".equals(obmeTix.reveal_case)) {
            revealCase = getString(R.string.importantWedding);
        } else if ("college_graduate".equals(obmeTix.reveal_case)) {
            revealCase = getString(R.string.importantUniversityGraduation);
        } else if (!TextUtils.isEmpty(obmeTix.reveal_case)) {
            revealCase = obmeTix.reveal_case;
        } else if (obmeTix.reveal_on != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(obmeTix.reveal_on);
            // Only calendar years are compared: reveal_on in January of one year and created_at in
            // December of the year before give 1. A same-year or earlier reveal_on gives 0 or a
            // negative count, which goes to getQuantityString as is.
            int diffYear = calendar.get(Calendar.YEAR);

            calendar = Calendar.getInstance();
            // Without created_at the gap is measured from the current time.
            if (obmeTix.created_at != null)
                calendar.setTime(obmeTix.created_at);
            else
                calendar.setTime(new Date());
            diffYear = diffYear - calendar.get(Calendar.YEAR);
            revealCase = Global.getQuantityString(R.plurals.myfuturesYears, diffYear, diffYear);
        } else {
            revealCase = realRecipients;
        }
        return revealCase;
    }

    /**
     * Display text of a capsule's reveal_case key: the named occasions (birthday, wedding,
     * college_graduate) in the user's language, any other (free-text) case as it is, and the
     * generic future label when there is none.
     */
    public static String getTimeCapsulesByKey(String revealCase) {
        if (TextUtils.isEmpty(revealCase)) {
            return getString(R.string.importantFuture);
        }
        switch (revealCase) {
            case "birthday":
                return getString(R.string.birthday);
            case "wedding":
                return getString(R.string.importantWedding);
            case "college_graduate":
                return getString(R.string.importantUniversityGraduation);
            default:
                return revealCase;
        }
    }

    /**
     * When the capsule is delivered: the full date of reveal_at (the settled delivery time), else
     * of reveal_on; without either, the occasion it waits for (see getObmeTixType).
     */
    public static String getObmeTixPostTime(ObmeTix obmeTix) {
        Date revealDate = obmeTix.reveal_at != null ? obmeTix.reveal_at : obmeTix.reveal_on;
        if (revealDate != null) {
            return DateUtils2.formatDateFull(revealDate, false, false);
        }
        // At this point reveal_at and reveal_on are both null, so getObmeTixType returns the
        // localized occasion, a free-text case, or, with no case, the generic future label passed
        // here.
        return getObmeTixType(obmeTix, getString(R.string.importantFuture));
    }

    /**
     * The final text is myFuturesBirthday wrapped around numberth, which receives the age and the
     * numberth_behind text formatted with that same age.
     */
    public static String getBirthday(int age) {
        String numberth;
        int tenthDigit = (age % 10);
        int teenDigit = (age / 10);

        if ((tenthDigit == 1 || tenthDigit == 2 || tenthDigit == 3) && teenDigit != 1) {
            numberth = getString(R.string.numberth_behind, age);
        } else {
            numberth = getString(R.string.numberth_behind, age);
        }
        return getString(R.string.myFuturesBirthday, getString(R.string.numberth, age, numberth));
    }

    public static String getObmeTixDetail(ObmeTix obmetix, boolean showDefault) {
        // Uses the letter's own reveal_case; the three-argument overload lets a caller pass a
        // different case.
        return getObmeTixDetail(obmetix, obmetix.reveal_case, showDefault);
    }

    public static String getObmeTixDetail(ObmeTix obmetix, String reveal_case, boolean showDefault) {
        if (obmetix == null)
            return showDefault ? getString(R.string.futureLetterTitle, getString(R.string.baby)) : null;

        Baby baby = obmetix.getBaby();

        // The baby embedded in the model wins, and the provider lookup by baby_id runs only when
        // it is absent. If both fail, the generic baby label is used as the name.
        if (baby == null) {
            baby = BabyProvider.getInstance().getBabyById(obmetix.baby_id);
        }

        String babyName;
        if (baby == null) {
            babyName = getString(R.string.baby);
        } else {
            babyName = baby.getDisplayName();
        }

        String name = "";
        if (!TextUtils.isEmpty(reveal_case)) {
            if (!"birthday".equalsIgnoreCase(reveal_case)) {
                // Any non-birthday case, named occasions included, goes into timecap_title as its
                // raw text, unlike getTimeCapsulesByKey, which localizes them.
                name = getString(R.string.timecap_title, babyName, reveal_case);
            } else {
                int age = 0;
                // A positive reveal_age wins over reveal_on. If neither yields a positive age, the
                // literal reveal_case text ("birthday" in any case) stays in the title.
                if (obmetix.reveal_age > 0) {
                    age = obmetix.reveal_age;
                    reveal_case = getBirthday(age);
                } else if (obmetix.reveal_on != null) {
                    age = baby != null ? DateHelper.getYears(obmetix.reveal_on, baby.getBirthday()) : 0;
                    if (age > 0)
                        reveal_case = getBirthday(age);
                }
                name = getString(R.string.future_letter_write_title_future, babyName, reveal_case);
                // Reached only when the formatted resource is empty; showDefault then chooses
                // between the generic title and null.
                if (TextUtils.isEmpty(name)) {
                    name = showDefault ? getString(R.string.futureLetterTitle, babyName) : null;
                }
            }
        } else {
            // An empty reveal_case means no occasion is set yet, so the receiver prompt is
            // returned instead of a title.
            name = getString(R.string.set_receiver);
        }
        return name;
    }

    /** Who wrote the letter, as the writer's relation to the baby (e.g. "Mom"); "" when unknown. */
    public static String getObmeTixSender(ObmeTix obmeTix) {
        if (obmeTix == null || TextUtils.isEmpty(obmeTix.relation)) {
            return "";
        }
        return StringFormatUtils.getRelationLabel(obmeTix.relation);
    }

    public static String getObmetixRecipients(ObmeTix obmeTix) {
        return getObmetixRecipients(obmeTix, true);
    }

    /**
     * Same precedence as getObmeTixType, except birthday shows the age through date_only_y and
     * reveal_on is measured against now.
     */
    public static String getObmetixRecipients(ObmeTix obmeTix, boolean showRecipient) {
        int diffYear;
        String recipients;
        if ("birthday".equals(obmeTix.reveal_case)) {
            recipients = getString(R.string.date_only_y, obmeTix.reveal_age);
        } else if ("wedding".equals(obmeTix.reveal_case)) {
            recipients = getString(R.string.importantWedding);
        } else if ("college_graduate".equals(obmeTix.reveal_case)) {
            recipients = getString(R.string.importantUniversityGraduation);
        } else if (!TextUtils.isEmpty(obmeTix.reveal_case)) {
            recipients = obmeTix.reveal_case;
        } else if (obmeTix.reveal_on != null) {
            Calendar calendar;
            Date nowDate = new Date();
            // A reveal_on already in the past is shown as a date. A future one shows the
            // calendar-year gap when it is at least 1, and the generic letter label when it falls
            // in the current year.
            if (obmeTix.reveal_on.getTime() < nowDate.getTime()) {
                recipients = DateHelper.getYYYYMMDDFormat(obmeTix.reveal_on.getTime());
            } else {
                calendar = Calendar.getInstance();
                calendar.setTime(obmeTix.reveal_on);
                diffYear = calendar.get(Calendar.YEAR);
                calendar = Calendar.getInstance();
                calendar.setTime(nowDate);
                diffYear = diffYear - calendar.get(Calendar.YEAR);
                if (diffYear > 0) {
                    recipients = Global.getQuantityString(R.plurals.myfuturesYears, diffYear, diffYear);
                } else {
                    recipients = getString(R.string.obmeTix);
                }
            }
        } else {
            recipients = getString(R.string.importantFuture);
        }

        // The baby comes from the model, then from the provider by baby_id, then the provider's
        // current baby. One of these must be non-null, because getDisplayName is called on the
        // result.
        Baby baby = obmeTix.getBaby();
        if (baby == null) {
            baby = BabyProvider.getInstance().getBabyById(obmeTix.baby_id);
            if (baby == null) {
                baby = BabyProvider.getInstance().getCurrentBaby();
            }
        }

        if (showRecipient) {
            return getString(R.string.obmetix_who_of_who, recipients, baby.getDisplayName());
        } else {
            return baby.getDisplayName();
        }
    }

    public static Float valueToFloat(String s) {
        if (TextUtils.isEmpty(s))
            return 0.0f;
        try {
            // Spaces and commas are stripped before parsing, so "1,234.5" gives 1234.5 and "1,5"
            // gives 15. Unparseable text gives 0.0f.
            return Float.valueOf(s.replace(" ", "").replace(",", ""));
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
        return 0.0f;
    }

    /**
     * Same parsing as valueToFloat, but for Double, and the stack trace of a failed parse is
     * printed before 0.0 is returned.
     */
    public static Double valueToDouble(String s) {
        if (TextUtils.isEmpty(s))
            return 0.0;
        try {
            return Double.valueOf(s.replace(" ", "").replace(",", ""));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public static String toPercent(float value) {
        // Truncates toward zero: 0.129 gives 12.9 and so "12%", and -0.125 gives "-12%".
        return ((int) (value * 100)) + "%";
    }

    public static float getTextWidth(TextPaint textPaint, String text, int beginIndex, int endIndex) {
        Rect rect = new Rect();
        // Measures chars from beginIndex up to endIndex (exclusive) with the paint's current size
        // and typeface.
        return textPaint.measureText(text, beginIndex, endIndex);
    }

    public static String joinLong(long[] vals, char delim) {
        if (vals == null) {
            return null;
        }
        // Boxes each long so the Object[] join can be reused: {1,2,3} with ',' gives "1,2,3". An
        // empty array gives null, because join returns null for a zero range.
        Long[] value = new Long[vals.length];
        for (int i = 0; i < vals.length; i++) {
            value[i] = vals[i];
        }
        return join(value, delim, 0, value.length);
    }

    public static String join(Object[] array, char separator, int startIndex, int endIndex) {
        if (array == null) {
            return null;
        }

        // endIndex is exclusive, and a range of zero or less gives null rather than "". Indices
        // outside the array throw ArrayIndexOutOfBoundsException.
        final int bufSize = endIndex - startIndex;
        if (bufSize <= 0) {
            return null;
        }

        // Reserves 16 characters per element as a sizing estimate; the builder grows if needed.
        StringBuilder buf = new StringBuilder(bufSize * 16);
        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(separator);
            }
            // A null element leaves an empty slot between separators: ["a", null, "b"] gives
            // "a,,b".
            if (null != array[i]) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

    /**
     * The text on one line: each run of line breaks becomes one space, and the ends are trimmed.
     * Null gives "".
     */
    public static String replaceEnter(String str) {
        if (str == null)
            return "";
        return str.replaceAll("[\\r\\n]+", " ").trim();
    }

    public static String toUpperFirstChar(String str) {   //首个字符转为大写
        if (TextUtils.isEmpty(str))
            return "";
        char[] cs = str.toCharArray();
        // Only ASCII a–z (97–122) is changed, by subtracting 32 to get the uppercase letter, so a
        // non-ASCII first letter stays as it is.
        if (cs[0] >= 97 && cs[0] <= 122) {
            cs[0] -= 32;
        }
        return String.valueOf(cs);
    }

    /**
     * What a moment is called in comment texts: video or photo, and the whole photo group when no
     * single moment is given.
     */
    public static String getTypeDisplayByMoment(com.seltanex.soltefen.models.NMoment moment) {
        if (moment == null) {
            return Global.getString(R.string.prompt_detail_type_photos_group);
        }
        return Global.getString(moment.isVideo() ? R.string.prompt_detail_type_video : R.string.prompt_detail_type_photo);
    }

    /** Hint of the comment box for a moment (null: the photo group); buddies get their own text. */
    public static String getCommentType(com.seltanex.soltefen.models.NMoment moment, boolean isBuddy) {
        return Global.getString(isBuddy ? R.string.hint_comment_send2 : R.string.hint_comment_send, getTypeDisplayByMoment(moment));
    }

    public static String getInsurceTypeDisplay(String insurance_type) {
        // Empty input gives null, while an unknown type falls through to the same "other" label as
        // "other" itself.
        if (TextUtils.isEmpty(insurance_type))
            return null;

        switch (insurance_type) {
            case "major_illness":
                return Global.getString(R.string.insurance_type_critical);
            case "medical":
                return Global.getString(R.string.insurance_type_medical);
            case "accident":
                return Global.getString(R.string.insurance_type_accident);
            case "life":
                return Global.getString(R.string.insurance_type_life);
            case "saving_investment":
                return Global.getString(R.string.insurance_type_savings);
            case "car":
                return Global.getString(R.string.insurance_type_car);
            case "other":
                return Global.getString(R.string.insurance_type_other);
        }
        return Global.getString(R.string.insurance_type_other);
    }

    public static String showPrettyPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return null;
        // Only 11-character input is regrouped; any other length is returned unchanged.
        if (phoneNum.length() != 11) {
            return phoneNum;
        }

        StringBuilder res = new StringBuilder();
        for (int i = 0; i < phoneNum.length(); i++) {
            // Builds from the right and adds a space after every fourth char: "13812345678" gives
            // "138 1234 5678", with no leading space because the loop ends at the eleventh char.
            res.insert(0, phoneNum.charAt(phoneNum.length() - i - 1));
            if ((i + 1) % 4 == 0) {
                res.insert(0, " ");
            }
        }
        return res.toString();
    }

    // 去掉手机号中的非数字字符，并按 3-4-4 用空格分组
    public static String getFormatPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        phoneNum = phoneNum.replaceAll("[^\\d]", "");
        if (phoneNum.length() <= 3) {
            builder.append(phoneNum);
        } else if (phoneNum.length() <= 7) {
            // Digits past the eleventh stay in the last group: input with a country prefix like
            // "+86 138…" gives "861 3812 345678".
            builder.append(phoneNum.substring(0, 3) + " " + phoneNum.substring(3));
        } else {
            builder.append(phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7));
        }
        return builder.toString();
    }

    public static String getOriginalPhone(String cleanPhoneNum) {
        if (TextUtils.isEmpty(cleanPhoneNum)) {
            return null;
        }

        // Every non-digit is removed, so input with no digits at all gives "".
        cleanPhoneNum = cleanPhoneNum.replaceAll("[^\\d]", "");
        return cleanPhoneNum;
    }

    /**
     * Maps ISO-8601 period codes exactly and case-sensitively. The week-and-day codes are day
     * counts: P4W2D is 30 days (month), P8W4D is 60 (two months), P12W6D is 90 (quarter) and
     * P25W5D is 180 (half year).
     */
    public static String getFreeTrialPeriodStr(String sendDescription) {
        if (TextUtils.isEmpty(sendDescription)) {
            return "";
        }

        String ret = sendDescription;

        switch (sendDescription) {
            case "P1D":
                ret = Global.getString(R.string.one_day);
                break;
            case "P2D":
                ret = Global.getString(R.string.n_days, 2);
                break;
            case "P3D":
                ret = Global.getString(R.string.n_days, 3);
                break;
            case "P5D":
                ret = Global.getString(R.string.n_days, 5);
                break;
            case "P1W":
                ret = Global.getString(R.string.one_week);
                break;
            case "P2W":
                ret = Global.getString(R.string.n_weeks, 2);
                break;
            case "P3W":
                ret = Global.getString(R.string.n_weeks, 3);
                break;
            case "P12W6D":
                ret = Global.getString(R.string.one_quarter);
                break;
            case "P4W2D":
                ret = Global.getString(R.string.one_month);
                break;
            case "P1Y":
                ret = Global.getString(R.string.one_year, 1);
                break;
            case "P25W5D":
                ret = Global.getString(R.string.half_year);
                break;
            case "P8W4D":
                ret = Global.getString(R.string.n_month, 2);
                break;
            default:
                // Any other code only loses its leading "P": "P10D" gives "10D" and a bare "P"
                // gives "".
                ret = sendDescription.substring(1);
                break;
        }
        return ret;
    }

    public static String filterFileName(String fileName) {
        // Removes each of \ / : * ? " < > |, so "a:b?.txt" gives "ab.txt". A null name throws.
        String regEx = "[\\\\/:\\*\\?\\\"<>\\|]";
        return Pattern.compile(regEx).matcher(fileName).replaceAll("");
    }
}
