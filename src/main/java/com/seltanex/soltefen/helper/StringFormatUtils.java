/*
 * Gathers string helpers used across the app: parsing and formatting numbers, sizes, currency and
 * phone numbers, validating ids, emails and digits, joining paths and sets, and turning relation
 * codes and time-capsule data into localized labels. Many helpers return null, an empty string or
 * zero for null or empty input instead of throwing. Localized text comes from Global's resource
 * lookups. Relation labels fall back to RelationManager, and capsule text reads the baby from the
 * capsule or from BabyCache. The only shared state is the static DecimalFormat instances and the
 * two title lists.
 */
package com.seltanex.soltefen.helper;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Patterns;

import app.babies.BabyCache;
import app.babies.UserSession;
import app.currency.CurrencyFormatter;
import app.relation.RelationManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringFormatUtils {
    /**
     * Fixed-size lists from Arrays.asList: add or remove throws UnsupportedOperationException.
     */
    public static final List dadTitles = Arrays.asList("dad", "daddy", "爸爸", "父亲", "爸比", "粑粑", "老爸", "爹爹", "爹地", "papa");
    public static final List momTitles = Arrays.asList("mom", "mum", "妈妈", "媽媽", "妈咪", "媽咪", "麻麻", "母子", "母女", "mama", "mommy");

    /**
     * Shared static formats; DecimalFormat is not thread-safe, so one instance must not be used by
     * several threads at once. "##0" keeps at least one integer digit and no grouping, e.g. 0.5
     * with twoDecimalFormat gives "0.50".
     */
    public static DecimalFormat integerFormat = new DecimalFormat("##0");
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("##0.00");
    public static DecimalFormat threeDecimalFormat = new DecimalFormat("##0.000");
    public static DecimalFormat fiveDecimalFormat = new DecimalFormat("##0.00000");
    static {
        // 两位小数：向下取整
        twoDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    /**
     * True for the id of an event that exists only on this device (not yet on the server): "0" or
     * a negative number, as the timelines treat them.
     */
    public static boolean isLocalEventId(String eventId) {
        return eventId != null && ("0".equals(eventId) || eventId.startsWith("-"));
    }

    public static boolean isHttpUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    public static boolean containsHyphen(String input) {
        // False for null or empty input, so callers need no null check.
        return !TextUtils.isEmpty(input) && input.contains("-");
    }

    /**
     * One trailing slash is dropped from base and every path gets a leading slash, e.g.
     * joinPath("a/", "b", "c") gives "a/b/c"; an empty or null base gives "/b/c", and no paths
     * gives base without its trailing slash.
     */
    public static String joinPath(String base, String... paths) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(base)) {
            if (base.endsWith("/")) {
                sb.append(base, 0, base.length() - 1);
            } else {
                sb.append(base);
            }
        }
        for (String path : paths) {
            sb.append("/").append(path);
        }
        return sb.toString();
    }

    /**
     * Every top-level value becomes its string form: numbers and booleans as text, nested objects
     * and arrays as JSON text, JSON null as "null". Empty or null input gives an empty map, and
     * malformed JSON throws JSONException.
     */
    public static HashMap parseJsonToMap(String json) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                map.put(key, String.valueOf(jsonObject.get(key)));
            }
        }
        return map;
    }

    public static String normalizeInLawRelation(String name) {
        if (name == null) {
            return name;
        }

        // Only the four exact hyphenated in-law names map to their base relation; anything else,
        // including other casing, is returned as given, e.g. "Son-in-law" stays unchanged.
        String res = name;
        switch (name) {
            case "son-in-law":
                res = "son";
                break;
            case "daughter-in-law":
                res = "daughter";
                break;
            case "father-in-law":
                res = "dad";
                break;
            case "mother-in-law":
                res = "mom";
                break;
        }
        return res;
    }

    public static String formatPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) return null;
        // Only 11-character input is grouped; other lengths return unchanged.
        if (number.length() != 11)
            return number;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Characters are copied from the end, with a space after every fourth, so the groups are
        // 3-4-4: "12345678901" gives "123 4567 8901". No space follows the eleventh character, so
        // there is no leading space.
        while (i < number.length()) {
            sb.insert(0, number.charAt(number.length() - i - 1));
            i++;
            if (i % 4 == 0)
                sb.insert(0, " ");
        }
        return sb.toString();
    }

    public static String formatPercent(float num) {
        // The cast truncates toward zero: 0.257f gives "25%", and 0.999f gives "99%", not 100.
        int perNum = (int)(100 * num);
        return perNum + "%";
    }

    public static Double toDoubleSafe(String s) {
        Double d = 0d;
        if (TextUtils.isEmpty(s)) return d;

        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // Spaces are removed, the default locale's decimal separator becomes a dot, then any
            // commas are dropped. In a dot-decimal locale "1,234.5" gives 1234.5, and in a
            // comma-decimal locale "1,5" gives 1.5. Empty or unparsable input gives 0.
            s = s.replace(" ", "").replace("" + symbols.getDecimalSeparator(), ".").replace(",", "");
            return Double.valueOf(s);
        } catch (Exception e){
            e.printStackTrace();
            return d;
        }
    }

    public static Float toFloatSafe(String s) {
        Float c = 0.0f;
        if (TextUtils.isEmpty(s))
            return c;
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            s = s.replace(" ", "").replace("" + symbols.getDecimalSeparator(), ".").replace(",", "");
            return Float.valueOf(s);
        } catch (Exception ignore) {
            return c;
        }
    }

    public static String md5(String src) {
        String result = "";
        if (TextUtils.isEmpty(src))
            return result;

        try {
            // Digest of the string's bytes in the platform default charset, written as lowercase
            // hex, so a successful digest has 32 characters; empty or null input, or a missing MD5
            // provider, gives an empty string.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(src.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String shaHex = Integer.toHexString(bytes[i] & 0xFF);
                // Padding keeps each byte at two digits: a byte of 0x0A must become "0a", not "a".
                if (shaHex.length() == 1)
                    sb.append("0");
                sb.append(shaHex);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean equalsOrBothEmpty(String str1, String str2) {
        // Null and empty count as equal to each other; otherwise this is a plain case-sensitive
        // equals.
        if (TextUtils.isEmpty(str1)) {
            return TextUtils.isEmpty(str2);
        }
        return str1.equals(str2);
    }

    public static String removeIllegalFileChars(String ori) {
        // Matches the characters \ / : * ? " < > | that file names cannot contain and removes
        // each, e.g. "a:b?.txt" gives "ab.txt".
        String regEx = "[\\\\/:\\*\\?\\\"<>\\|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(ori);
        return m.replaceAll("");
    }

    public static boolean isDigitsOnly(String s) {
        // Empty is rejected explicitly, since "[0-9]*" alone would match it; only ASCII digits
        // pass.
        return !TextUtils.isEmpty(s) && s.matches("[0-9]*");
    }

    public static String formatCurrency(String currencySymbol, float valFloat) {
        try {
            // TWD is formatted by CurrencyFormatter with an "NT$ " prefix instead of the locale
            // currency format.
            if (TextUtils.equals(currencySymbol, "TWD"))
                return "NT$ " + CurrencyFormatter.formatDecimal(valFloat);
            // Uses the default locale's currency layout with the given ISO code, showing 0 to 2
            // fraction digits; an unknown or null code, or any other exception, gives an empty
            // string.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            Currency currency = Currency.getInstance(currencySymbol);
            format.setCurrency(currency);
            format.setMaximumFractionDigits(2);
            format.setMinimumFractionDigits(0);
            return format.format(valFloat);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatFileSize(long size) {
        // Sizes below 1 return a fixed "-1Byte" marker; positive sizes start at the KB unit, all
        // units being powers of 1024.
        if (size < 1)
            return "-1Byte";
        if (size >= 1 << 30) {
            float sizeGb = (float) size / (1 << 30);
            // Checks for a fractional part: 1.5 GiB gives "1.50GB", exactly 2 GiB gives "2GB".
            // String.format uses the default locale, so the decimal mark may be a comma.
            if (sizeGb * 100 % 100 > 0)
                return String.format("%.2fGB", sizeGb);
            return String.format("%dGB", (int) sizeGb);
        } else if (size >= 1 << 20) {
            float sizeMb = (float) size / (1 << 20);
            if (sizeMb * 100 % 100 > 0)
                return String.format("%.2fMB", sizeMb);

            return String.format("%dMB", (int) sizeMb);
        } else {
            // Below 1 MiB: under 100 KB keeps two decimals, e.g. 512 bytes gives "0.50KB", while
            // 204800 bytes gives "200KB", the cast dropping any fraction.
            float sizeKb = (float) size / (1 << 10);
            if (sizeKb < 100)
                return String.format("%.2fKB", sizeKb);
            return String.format("%dKB", (int) sizeKb);
        }
    }


    public static String formatCountLabel(int count) {
        // The count fills a plural string, which is then placed into the pair format; both layouts
        // come from resources.
        return Global.getFormattedString(R.string.string_format_pair, Global.getFormattedString(R.plurals.string_quantity_total, count, ""));
    }

    public static String formatPhoneWithSpaces(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        // Non-digits are stripped first, then split 3-4-rest: "123-4567-8901" gives "123 4567
        // 8901" and "12345" gives "123 45". Input with no digits gives an empty string, not null.
        String sanitized = number.replaceAll("[^\\d]", "");
        if (sanitized.length() <= 3) {
            return sanitized;
        }

        if (sanitized.length() <= 7) {
            return sanitized.substring(0, 3) + " " + sanitized.substring(3);
        }

        return sanitized.substring(0, 3) + " " + sanitized.substring(3, 7) + " " + sanitized.substring(7);
    }

    public static String getInsuranceTypeName(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        // Unknown types fall to the generic other label; only a null or empty type gives null.
        switch (type) {
            case "major_illness":
                return Global.getStringResource(R.string.insurance_type_major_illness);
            case "medical":
                return Global.getStringResource(R.string.insurance_type_medical);
            case "accident":
                return Global.getStringResource(R.string.insurance_type_accident);
            case "life":
                return Global.getStringResource(R.string.insurance_type_life);
            case "saving_investment":
                return Global.getStringResource(R.string.insurance_type_investment);
            case "car":
                return Global.getStringResource(R.string.insurance_type_car);
            default:
                return Global.getStringResource(R.string.insurance_type_other);
        }
    }

    public static String getRelationName(String relation, Integer gender, String value) {
        // Chinese wording is used whenever the locale is not English.
        return getRelationNameByGender(relation, gender, value, !Global.isEnglishLocale());
    }

    public static String getRelationNameByGender(String relation, Integer gender, String value, boolean isChinese) {
        // The label is chosen from value: a null value gives null, and a value not listed falls to
        // RelationManager's display name.
        if(value == null) {
            return null;
        }

        switch (value) {
            case "son":
                return Global.getStringResource(R.string.relation_son);
            case "daughter":
                return Global.getStringResource(R.string.relation_daughter);
            case "self":
            case "me":
                return Global.getStringResource(R.string.relation_me);
            case "myself":
                return Global.getStringResource(2131952941);
            case "wife":
                return Global.getStringResource(R.string.relation_wife);
            case "husband":
                return Global.getStringResource(R.string.relation_husband);
            case "pet_owner":
                return Global.getStringResource(R.string.relation_pet_owner);
            case "pet":
                return Global.getStringResource(R.string.relation_pet);
            case "mom_law":
                // For a male current user the plain in-law label is used; otherwise Chinese
                // locales get the _r variant and other locales the plain parent label. No
                // signed-in user counts as not male.
                if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isMale()) {
                    return Global.getStringResource(R.string.relation_mom_law);
                } else if (isChinese) {
                    return Global.getStringResource(R.string.relation_mom_law_r);
                } else {
                    return Global.getStringResource(R.string.relation_mom);
                }
            case "mom":
                return Global.getStringResource(R.string.relation_mom);
            case "dad_law":
                if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isMale()) {
                    return Global.getStringResource(R.string.relation_dad_law);
                } else if (isChinese) {
                    return Global.getStringResource(R.string.relation_dad_law_r);
                } else {
                    return Global.getStringResource(R.string.relation_dad);
                }
            case "dad":
                return Global.getStringResource(R.string.relation_dad);
            case "elder_brother":
                return Global.getStringResource(R.string.relation_elder_brother);
            case "elder_sister":
                return Global.getStringResource(R.string.relation_elder_sister);
            case "younger_brother":
                return Global.getStringResource(R.string.relation_younger_brother);
            case "younger_sister":
                return Global.getStringResource(R.string.relation_younger_sister);
            case "grandma":
                return Global.getStringResource(R.string.relation_grandma);
            case "grandpa":
                return Global.getStringResource(R.string.relation_grandpa);
            case "partner":
                return Global.getStringResource(R.string.relation_partner);
            case "lover":
                return Global.getStringResource(R.string.relation_lover);
            case "more":
                return Global.getStringResource(R.string.give_more);
            case "uncle":
                return Global.getStringResource(R.string.relation_uncle);
            case "sister":
                return Global.getStringResource(R.string.relation_sister);
            case "sibling":
                return Global.getStringResource(2131952712);
            case "grandparent":
                return Global.getStringResource(R.string.relation_grandparent);
            case "parent":
                return Global.getStringResource(R.string.relation_parent);
            case "child_law":
            case "child":
                return Global.getStringResource(R.string.relation_child);
            case "brother":
                return Global.getStringResource(R.string.relation_brother);
            case "granddaughter":
                return Global.getStringResource(R.string.relation_granddaughter);
            case "grandchild":
                return Global.getStringResource(R.string.relation_grandchild);
            case "grandson":
                return Global.getStringResource(R.string.relation_grandson);
            case "grandparent_law":
                // These _law codes pick the _r variant in Chinese and the base relation elsewhere,
                // e.g. grandchild_law in English shows the grandson label.
                return Global.getStringResource(isChinese ? R.string.relation_grandparent_law_r : R.string.relation_grandparent);
            case "parent_law":
                return Global.getStringResource(isChinese? R.string.relation_parent_law_r : R.string.relation_parent);
            case "son_law":
                return Global.getStringResource(isChinese? R.string.relation_son_law_r : R.string.relation_son);
            case "daughter_law":
                return Global.getStringResource(isChinese? R.string.relation_daughter_law_r : R.string.relation_daughter);
            case "grandson_law":
            case "grandchild_law":
                return Global.getStringResource(isChinese? R.string.relation_grandchild_law_r : R.string.relation_grandson);
            case "granddaughter_law":
                return Global.getStringResource(isChinese? R.string.relation_granddaughter_law_r : R.string.relation_granddaughter);
            case "aunt":
                return Global.getStringResource(R.string.relation_aunt);
            case "grandma_law":
                return Global.getStringResource(isChinese? R.string.relation_grandma_law_r : R.string.relation_grandma);
            case "grandpa_law":
                return Global.getStringResource(isChinese? R.string.relation_grandpa_law_r : R.string.relation_grandpa);
            // These four codes each name one specific in-law label, regardless of locale or user.
            case "mom_law_popo":
                return Global.getStringResource(R.string.relation_mom_law_r);
            case "mom_law_yuemu":
                return Global.getStringResource(R.string.relation_mom_law);
            case "dad_law_yuefu":
                return Global.getStringResource(R.string.relation_dad_law);
            case "dad_law_gonggong":
                return Global.getStringResource(R.string.relation_dad_law_r);
            case "custom":
                return Global.getStringResource(R.string.relation_custom);
            case "follow":
                return Global.getStringResource(R.string.parent_label_follow);
            case "whole_family":
                return Global.getStringResource(R.string.parent_label_whole_family);
            case "guardian":
                return Global.getStringResource(R.string.guard_label_guardian);
            default:
                return RelationManager.getInstance().getDisplayName2(value);
        }
    }

    /**
     * 0-9以外的字符全部过滤掉
     */
    public static String digitsOnly(String str) {
        // Null or empty gives null; e.g. "a1-2b3" gives "123".
        if (TextUtils.isEmpty(str))
            return null;
        return str.replaceAll("[^\\d]", "");
    }

    public static boolean isDadTitle(String relation_content) {
        // The Chinese and Japanese titles must match exactly; only "dad" ignores case, so "DAD"
        // passes, and null gives false.
        return "爸爸".equals(relation_content) || "dad".equalsIgnoreCase(relation_content) || "パパ".equals(relation_content);
    }

    public static boolean isMomTitle(String relation_content) {
        // Same rule for mom, with the traditional Chinese form also accepted.
        return "妈妈".equals(relation_content) || "mom".equalsIgnoreCase(relation_content) || "ママ".equals(relation_content) || "媽媽".equals(relation_content);
    }

    public static boolean isValidEmail(String email) {
        // Null is checked as empty, which the pattern rejects, so null gives false.
        if (email == null) {
            email = "";
        }
        Pattern pat = Patterns.EMAIL_ADDRESS;
        Matcher mat = pat.matcher(email);
        return mat.matches();
    }

    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits starting with 1; null gives false.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /**
     * 判断是手机号以及全数字的超过6位的号码
     */
    public static boolean isPhoneOrLongNumber(String strNum) {
        // && binds before ||, so this is true for an 11-digit number starting with 1 or for any
        // all-digit string longer than 6; e.g. "1234567" passes and "123456" fails. A null
        // argument throws NullPointerException once isPhoneNumber returns false.
        return isPhoneNumber(strNum) || strNum.matches("[0-9]*") && strNum.length() > 6;
    }

    public static String formatCountPair(int total, int growth) {
        StringBuilder sb = new StringBuilder();
        String totalStr = null;
        if (total > 0) {
            totalStr = Global.getQuantityStringFormatted(R.plurals.total_quantity, total, total);
        }

        String growthStr = null;
        if (growth > 0) {
            growthStr = Global.getQuantityStringFormatted(R.plurals.this_year_quantity, growth, growth);
        }

        // Zero or negative parts are left out: (3, 0) gives only the total text, (3, 2) gives
        // total + this-year, and (0, 0) gives an empty string.
        if (totalStr != null && growthStr != null) {
            sb.append(totalStr).append(" + ").append(growthStr);
        } else if (totalStr != null) {
            sb.append(totalStr);
        } else if (growthStr != null) {
            sb.append(growthStr);
        }
        return sb.toString();
    }

    public static String getNormalizedRelationName(String relation, Integer gender, String value) {
        // The localized label is normalized, so only labels equal to the four English hyphenated
        // in-law names change.
        return StringFormatUtils.normalizeInLawRelation(StringFormatUtils.getRelationName(relation, gender, value));
    }

    public static String getRelationLabel(String relation) {
        // A known relation code returns its label directly; an empty label moves on to the
        // fallbacks.
        String relationLabel = getRelationName(null, null, relation);
        if (!TextUtils.isEmpty(relationLabel)) {
            return relationLabel;
        }

        if (TextUtils.isEmpty(relation)) {
            return "";
        }

        if ("family".equalsIgnoreCase(relation)) {
            return Global.getStringResource(R.string.share_timeline_relation_family);
        }

        // Parallel arrays of ids and names, matched case-insensitively; the modulo keeps the index
        // inside the names array if it is shorter, e.g. a match at 9 with 8 names uses name 1.
        // With no match the relation code is returned as given.
        String[] relationIds = Global.getStringArrayResource(R.array.member_relation_list_values);
        String[] relationNames = Global.getStringArrayResource(R.array.member_relation_list_entries);
        for(int i=0; i<relationIds.length; i++) {
            if(relationIds[i].equalsIgnoreCase(relation)) {
                int index = i % relationNames.length;
                return relationNames[index];
            }
        }
        return relation;
    }

    public static String getStringById(int id) {
        return Global.getStringResource(id);
    }

    public static String joinSet(HashSet<String> set) {
        StringBuilder sb = new StringBuilder();
        // Empty items are skipped and the trailing comma removed; HashSet order is not defined, so
        // item order can vary. A null or empty set gives null, and a set of only empty strings
        // gives an empty string.
        if(set != null && set.size() > 0) {
            for (String item : set) {
                if(!TextUtils.isEmpty(item)) {
                    sb.append(item).append(",");
                }
            }
            if(sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Keeps the trailing comma, e.g. {"a", "b-c"} gives "a,"; a null or empty set gives null, and
     * a set of only hyphenated items gives an empty string.
     */
    public static String joinNonHyphenated(Set<String> options) {
        StringBuilder sb = new StringBuilder();
        if(options != null && options.size() > 0) {
            for (String s : options) {
                if (!containsHyphen(s))
                    sb.append(s).append(",");
            }
            return sb.toString();
        }
        return null;
    }

    public static float measureTextWidth(TextPaint paint, String text, int start, int end) {
        Rect bounds = new Rect();
        // Width of the characters from start up to end, exclusive, in this paint's text size and
        // typeface.
        return paint.measureText(text, start, end);
    }

    public static String getCapsuleText(ObmeTix capsule, boolean need_rectify) {
        // capsule must be non-null here, since its reveal_case is read directly.
        return getCapsuleRevealText(capsule, capsule.reveal_case, need_rectify);
    }

    public static String getCapsuleRevealText(ObmeTix capsule, String revealCase, boolean need_rectify) {
        // need_rectify decides whether a generic fallback sentence replaces null when no text can
        // be built.
        if (capsule == null) {
            return need_rectify ? Global.getFormattedString(R.string.time_capsule_its, Global.getStringResource(R.string.labelMyBaby)) : null;
        }

        // The capsule's own baby is preferred; the cache lookup by baby_id covers capsules without
        // it, and the name falls back to the generic my-baby label.
        Baby baby = capsule.getBaby();
        if (baby == null) {
            baby = BabyCache.getInstance().getBaby(capsule.baby_id);
        }

        String baby_nickName = baby == null ? Global.getStringResource(R.string.labelMyBaby) : baby.getDisplayName();
        // Order matters: an empty reveal case means sealed, any case other than birthday is shown
        // as given, and only birthday builds an age or date label.
        if (TextUtils.isEmpty(revealCase)) {
            return Global.getStringResource(R.string.obmetix_sealed);
        }

        if (!"birthday".equalsIgnoreCase(revealCase)) {
            return Global.getFormattedString(R.string.reveal_later, baby_nickName, revealCase);
        }

        String reveal_age_label = "";
        // A positive reveal_age is shown as a count; otherwise a reveal_on date is formatted by
        // DateUtils2 with the baby's id only when the baby is known, else the label stays empty.
        if (capsule.reveal_age > 0) {
            reveal_age_label = StringFormatUtils.formatCountLabel(capsule.reveal_age);
        } else if (capsule.reveal_on != null && baby != null) {
            reveal_age_label = DateUtils2.formatMemberBirthdayDate(baby.getId(), capsule.reveal_on);
        }
        String s = Global.getFormattedString(R.string.reveal_when, baby_nickName, reveal_age_label);
        // An empty formatted string falls back the same way as a null capsule, but with the baby's
        // name.
        if (TextUtils.isEmpty(s)) {
            return need_rectify ? Global.getFormattedString(R.string.time_capsule_its, baby_nickName) : null;
        }
        return s;
    }
}
