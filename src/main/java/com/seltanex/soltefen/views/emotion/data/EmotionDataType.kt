/*
 * Lists the categories that an EmotionData's type field can take.
 */
package com.seltanex.soltefen.views.emotion.data

enum class EmotionDataType {
    Last, First, Day100, BestSocial, OneYearBirthday, OtherYearBirthday,
    Star,
    Other
}
