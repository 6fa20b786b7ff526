package callbacks

/**
 * Told when a privacy change request of [permission.PrivacyDialog] ends: whether it succeeded,
 * the privacy it changed from and to, and the chosen member ids joined by commas ("" when none).
 */
fun interface LazyItemContent {
    fun invoke(succeed: Boolean, from: String?, to: String?, visibilityIds: String)
}
