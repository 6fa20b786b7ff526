package events

/**
 * Posted when the caption of a local (not yet uploaded) moment changed; carries the moment id and
 * the new caption, which may be null.
 */
data class CaptionChangedEvent(val momentId: String, val caption: String?)
