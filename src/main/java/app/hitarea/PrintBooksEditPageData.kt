/*
 * Carries one editable print book page, with its kind given by type: book title, cover URL and
 * date, title message and photo, date range, and the photo's position and zoom.
 */
package app.hitarea

import com.seltanex.soltefen.views.printbooks.render.model.PrintBooksEditPageType

data class PrintBooksEditPageData(
    val type: PrintBooksEditPageType,
    val bookTitle: String,
    val coverUrl: String?,
    val coverDate: String,
    val titleMessage: String,
    val titlePhotoUrl: String?,
    val bookFromDate: String,
    val bookToDate: String,
    val photoPosX: Double,
    val photoPosY: Double,
    val photoPosZoom: Double
)
