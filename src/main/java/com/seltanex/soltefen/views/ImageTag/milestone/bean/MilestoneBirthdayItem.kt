/*
 * Picks a birthday illustration from the child's age and the relation pictured, and builds the tip
 * text for one birthday entry. Age in whole years comes from days by integer division. The
 * relation key chooses one ladder of age bands, and girl picks between two images only in the
 * oldest bands. getTip reads none of the instance fields and chooses one of four strings by flag
 * priority.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.bean

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.StringHelper

import java.util.Date

class MilestoneBirthdayItem(
    var date: Date,
    var days: Int,
    var girl: Boolean,
    var tagData: MilestoneBirthdayData.TagRecord? = null
) {

    /**
     * Bands are 0, 1–2, 3–5, 6–9, 10–17 and 18+ for "mom", "dad" and "whole_family", and 0, 1–4,
     * 5–9 and 10+ for the grandparents. Any other key, or null, gets 0, 1–9 and 10+. For example,
     * days = 1100 gives year 3, and "mom" returns the 3–6 image.
     */
    fun getImageResource(relation: String?): Int {
        // Integer division truncates and ignores leap days: 364 days is year 0 and 365 is year 1.
        // A negative count such as -400 gives -1, which is not 0 but is below every upper bound,
        // so it lands in the second band.
        val year = days / 365

        when (relation) {
            "mom" -> {
                return if (year == 0) {
                    R.drawable.milestone_birthday_with_mom_0
                } else if (year < 3) {
                    R.drawable.milestone_birthday_with_mom_1_3
                } else if (year < 6) {
                    R.drawable.milestone_birthday_with_mon_3_6
                } else if (year < 10) {
                    R.drawable.milestone_birthday_with_mom_6_10
                } else if (year < 18) {
                    if (girl) R.drawable.milestone_birthday_with_mom_10_girl else R.drawable.milestone_birthday_with_mom_10_boy
                } else {
                    if (girl) R.drawable.milestone_birthday_with_mom_18_girl else R.drawable.milestone_birthday_with_mom_18_boy
                }
            }
            "dad" -> {
                return if (year == 0) {
                    R.drawable.milestone_birthday_with_dad_0
                } else if (year < 3) {
                    R.drawable.milestone_birthday_with_dad_1_3
                } else if (year < 6) {
                    R.drawable.milestone_birthday_with_dad_3_6
                } else if (year < 10) {
                    R.drawable.milestone_birthday_with_dad_6_10
                } else if (year < 18) {
                    if (girl) R.drawable.milestone_birthday_with_dad_10_girl else R.drawable.milestone_birthday_with_dad_10_boy
                } else {
                    if (girl) R.drawable.milestone_birthday_with_dad_18_girl else R.drawable.milestone_birthday_with_dad_18_boy
                }
            }
            "grandpa_law", "grandpa" -> {
                return if (year == 0) {
                    R.drawable.milestone_birthday_with_grapa_0
                } else if (year < 5) {
                    R.drawable.milestone_birthday_with_grapa_1_5
                } else if (year < 10) {
                    R.drawable.milestone_birthday_with_grapa_5_10
                } else {
                    if (girl) R.drawable.milestone_birthday_with_grapa_10_girl else R.drawable.milestone_birthday_with_grapa_10_boy
                }
            }
            "grandma_law", "grandma" -> {
                // Same bands as the grandpa branch above, with the grandma images.
                return if (year == 0) {
                    R.drawable.milestone_birthday_with_grama_0
                } else if (year < 5) {
                    R.drawable.milestone_birthday_with_grama_1_5
                } else if (year < 10) {
                    R.drawable.milestone_birthday_with_grama_5_10
                } else {
                    if (girl) R.drawable.milestone_birthday_with_grama_10_girl else R.drawable.milestone_birthday_with_grama_10_boy
                }
            }
            "whole_family" -> {
                return if (year == 0) {
                    R.drawable.milestone_birthday_with_family_0
                } else if (year < 3) {
                    R.drawable.milestone_birthday_with_family_1_3
                } else if (year < 6) {
                    R.drawable.milestone_birthday_with_family_3_6
                } else if (year < 10) {
                    R.drawable.milestone_birthday_with_family_6_10
                } else if (year < 18) {
                    if (girl) R.drawable.milestone_birthday_with_family_10_girl else R.drawable.milestone_birthday_with_family_10_boy
                } else {
                    if (girl) R.drawable.milestone_birthday_with_family_18_girl else R.drawable.milestone_birthday_with_family_18_boy
                }
            }
            else -> {
                return if (year == 0)
                    R.drawable.milestone_birthday_with_other_0
                else if (year < 10)
                    R.drawable.milestone_birthday_with_other_1_10
                else if (girl)
                    R.drawable.milestone_birthday_with_dad_18_girl
                else
                    R.drawable.milestone_birthday_with_dad_18_boy
            }
        }
    }

    /**
     * todayYear wins over first, and first over last. Only the last-year text uses key, which
     * passes through the same relation-name lookup as the adapter rows. Only the fallback text
     * uses year.
     */
    fun getTip(
        todayYear: Boolean,
        first: Boolean,
        last: Boolean,
        year: String,
        key: String?
    ): CharSequence {
        return if (todayYear)
            Global.getString(R.string.label_milestone_birthday_tag_detail_today_year)
        else if (first)
            Global.getString(R.string.label_milestone_birthday_tag_detail_new_born_year)
        else if (last)
            Global.getString(
                R.string.label_milestone_birthday_tag_detail_next_year,
                StringHelper.getMemberInternationalizingRelation(null, null, key)
            )
        else
            Global.getString(R.string.label_milestone_birthday_tag_detail_which_year, year)
    }
}
