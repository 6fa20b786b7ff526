package velvenor.freedom.tools;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.util.List;
import java.util.Locale;

/**
 * Spells Chinese text in pinyin for sorting and indexing lists (country codes, contacts): each
 * Chinese character becomes its pinyin syllable, other characters stay as they are.
 */
public final class ChinesePinYinMap {

    private ChinesePinYinMap() {
    }

    /**
     * Full pinyin of text in lower case without separators, e.g. "中国" gives "zhongguo" and
     * "China" gives "china". Null gives "".
     */
    public static String getFullPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(text);
        if (tokens != null) {
            for (HanziToPinyin.Token token : tokens) {
                if (token.type == HanziToPinyin.Token.PINYIN && !TextUtils.isEmpty(token.target)) {
                    sb.append(token.target);
                } else if (token.source != null) {
                    sb.append(token.source);
                }
            }
        }
        if (sb.length() == 0) {
            sb.append(text);
        }
        return sb.toString().toLowerCase(Locale.ENGLISH);
    }
}
