/*
 * Derives the one-letter index for a country and filters a country list by a search query. Letters
 * come either from the pinyin of the name or from the start of a sort key, and any first character
 * that is not A–Z becomes "#". search picks number matching or text matching based on the query's
 * first character, and the resulting list never holds the same entry twice.
 */
package com.seltanex.soltefen.views.login.views.area;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import velvenor.freedom.tools.ChinesePinYinMap;

public class GetCountryNameSort {

    /**
     * A null name gives "#". Otherwise the first pinyin letter is uppercased, so a pinyin of
     * "faguo" yields "F" and a leading digit yields "#".
     */
    public String getSortLetter(String name) {
        if (name == null) {
            return "#";
        }

        String letter = "#";
        // 汉字转换成拼音
        String pinyin = ChinesePinYinMap.getFullPinyin(name);
        // 获取拼音首字母并转成大写
        String sortLetter = pinyin.substring(0, 1) .toUpperCase(Locale.CHINESE);

        // 正则表达式，判断首字母是否是英文字母
        if (sortLetter.matches("[A-Z]")) {
            letter =  sortLetter.toUpperCase(Locale.CHINESE);
        }

        return letter;
    }

    /**
     * Unlike getSortLetter, a null or blank key returns null rather than "#". " ab" trims to "A",
     * and "1x" gives "#".
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }

        String letter = "#";
        // 获取sort key首字母并转成大写
        String sortKeyPin = sortKey.trim()
                .substring(0, 1).toUpperCase(Locale.CHINESE);

        // 正则表达式，判断首字母是否是英文字母
        if (sortKeyPin.matches("[A-Z]")) {
            letter = sortKeyPin.toUpperCase(Locale.CHINESE);
        }

        return letter;
    }

    public List<CountrySortModel> search(String str, List<CountrySortModel> mCountryList) {
        List<CountrySortModel> filterList = new ArrayList<CountrySortModel>();// 过滤后的list

        // 正则表达式过滤，第一位是数字，或者+ 过滤号码和名字
        if (str.matches("^([0-9]|[/+]).*")) {
            // Hyphens and spaces are stripped so that the query lines up with simpleCountryNumber;
            // "+86 1" becomes "+861". The name is still matched against the raw query.
            String simpleStr = str.replaceAll("\\-|\\s", "");
            for (CountrySortModel sortModel : mCountryList) {
                if (sortModel.countryName == null)
                    continue;
                if (sortModel.simpleCountryNumber.contains(simpleStr)
                        || sortModel.countryName.contains(str)) {
                    // 不可以添加重复的
                    if (!filterList.contains(sortModel)) {
                        filterList.add(sortModel);
                    }
                }
            }
        } else {
            // 其余按名称、sort key和拼音过滤
            for (CountrySortModel sortModel : mCountryList) {
                // Entries missing a number or name are dropped from text matching as well.
                if (sortModel.countryNumber == null)
                    continue;
                if (sortModel.countryName == null)
                    continue;
                // Matching ignores case, and spaces are removed from the sort key only, so the
                // query "fag" matches the key "fa guo" but "fa g" does not.
                if (sortModel.countryName.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))
                                || sortModel.countrySortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(str.toLowerCase(Locale.CHINESE))
                                || sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))
                                || sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                    if (!filterList.contains(sortModel)) {
                        filterList.add(sortModel);
                    }
                }
            }
        }
        return filterList;

    }

}
