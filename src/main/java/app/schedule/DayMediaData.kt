package app.schedule

/**
 * Media of one calendar day that is still on the phone and not uploaded: the number of videos and
 * photos and the local paths of all of them.
 */
data class DayMediaData(
    val videoNum: Int = 0,
    val picNum: Int = 0,
    val paths: List<String> = emptyList()
) {
    val videoCount: Int
        get() = videoNum

    val photoCount: Int
        get() = picNum
}
