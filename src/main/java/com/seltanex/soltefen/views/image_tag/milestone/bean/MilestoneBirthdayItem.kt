/*
 * Picks an avatar drawable and a tip text for one birthday milestone entry. getImageResource
 * divides days by 365 to get whole years, then picks by relationship key and age band, and in the
 * top band by the girl flag. getTip checks its flags in a fixed order, so an earlier true flag
 * hides the later ones. All fields are mutable, and tagData defaults to null.
 */
package com.seltanex.soltefen.views.image_tag.milestone.bean

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.StringFormatUtils
import java.util.Date

class MilestoneBirthdayItem(
    var date: Date,
    var days: Int,
    var girl: Boolean,
    var tagData: MilestoneBirthdayData.TagRecord? = null) {

    /**
     * A null or unknown relationship falls to the last branch. Example: days 1100 gives 3 whole
     * years, so "dad" fails "< 3", passes "< 6" and returns the dad6 drawable.
     */
    fun getImageResource(relationship: String?): Int {
        // age in whole years
        val actualMonth = days / 365

        // raw numbers are drawable resource ids
        return when(relationship) {
            "whole_family" -> {
                // Bands are tested top down, so each test needs only an upper bound. Division
                // truncates toward zero, so -400 days gives -1, which lands in the "< 3" band.
                when {
                    actualMonth == 0 -> 2131232385
                    actualMonth < 3 -> 2131232390
                    actualMonth < 6 -> 2131232391
                    actualMonth < 10 -> 2131232392
                    actualMonth < 18 -> if (girl) 2131232387 else 2131232386
                    else -> if (girl) 2131232389 else 2131232388
                }
            }
            "dad" -> {
                when {
                    actualMonth == 0 -> R.drawable.img_amodel_dad0_circle
                    actualMonth < 3 -> R.drawable.img_amodel_dad3_circle
                    actualMonth < 6 -> R.drawable.img_amodel_dad6_circle
                    actualMonth < 10 -> R.drawable.img_amodel_dad10_circle
                    actualMonth < 18 -> if (girl) R.drawable.img_amodel_dad18girl_circle else R.drawable.img_amodel_dad18boy_circle
                    else -> if (girl) R.drawable.img_amodel_boy18_circle else R.drawable.img_amodel_dad_circle
                }
            }
            "mom" -> {
                when {
                    actualMonth == 0 -> R.drawable.img_amodel_mom0_circle
                    actualMonth < 3 -> R.drawable.img_amodel_mom3_circle
                    actualMonth < 6 -> R.drawable.img_amodel_mom6_circle
                    actualMonth < 10 -> R.drawable.img_amodel_mom10_circle
                    actualMonth < 18 -> if (girl) R.drawable.img_amodel_mom18girl_circle else R.drawable.img_amodel_mom18boy_circle
                    else -> if (girl) R.drawable.img_amodel_girl18_circle else R.drawable.img_amodel_mom_circle
                }
            }
            "grandma", "grandma_law" -> {
                // Grandparents use fewer bands (0, under 5, under 10), and girl is read only from
                // 10 years up.
                when {
                    actualMonth == 0 -> 2131232393
                    actualMonth < 5 -> 2131232396
                    actualMonth < 10 -> 2131232397
                    else -> if (girl) 2131232395 else 2131232394
                }
            }
            "grandpa", "grandpa_law" -> {
                when {
                    actualMonth == 0 -> 2131232398
                    actualMonth < 5 -> 2131232401
                    actualMonth < 10 -> 2131232402
                    else -> if (girl) 2131232400 else 2131232399
                }
            }
            else -> {
                when {
                    // Any other relationship has one band from 1 to 9 years, and girl is read only
                    // from 10 years up.
                    actualMonth == 0 -> R.drawable.img_amodel_twins0_circle
                    actualMonth < 10 -> R.drawable.img_amodel_twins_circle
                    else -> if (girl) R.drawable.img_amodel_boy18_circle else R.drawable.img_amodel_dad_circle
                }
            }
        }
    }

    /**
     * year wins over firstRecord, and firstRecord wins over addRecord. relationship is used only
     * in the addRecord case, and yearRecord only in the last case.
     */
    fun getTip(year: Boolean, firstRecord: Boolean, addRecord: Boolean, yearRecord: String, relationship: String?): CharSequence =
        when {
            year -> Global.getStringResource(R.string.new_pregnant)
            firstRecord -> Global.getStringResource(R.string.birthday_recieve)
            addRecord -> Global.getFormattedString(R.string.birthday_next_child, StringFormatUtils.getRelationName(null, null, relationship))
            else -> Global.getFormattedString(R.string.birthday_first_child, yearRecord)
        }
}
