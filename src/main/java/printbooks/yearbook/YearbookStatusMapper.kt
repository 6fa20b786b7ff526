/*
 * Maps each yearbook status to the label and color a card shows for it, reading both from
 * resources on every call.
 */
@file:JvmName("YearbookStatusMapper")

package printbooks.yearbook

import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookStatus

/**
 * Passes the status unchanged to createStatusText.
 */
fun statusTextOf(
    status: PrintBooksYearbookStatus
): StatusText {
    return createStatusText(status)
}

/**
 * The when is an expression over the enum, so every status needs a branch; a new status constant
 * won't compile until one is added here.
 */
fun createStatusText(status: PrintBooksYearbookStatus): StatusText {
    return when (status) {
        PrintBooksYearbookStatus.RECORDING ->
            StatusText(
                ResourceUtils.getString(2131953999),
                ResourceUtils.getColor(2131099758)
            )

        PrintBooksYearbookStatus.NOT_ENOUGH ->
            StatusText(
                ResourceUtils.getString(2131953997),
                ResourceUtils.getColor(2131099822)
            )

        PrintBooksYearbookStatus.CAN_PRINT ->
            StatusText(
                ResourceUtils.getString(2131953996),
                ResourceUtils.getColor(2131099848)
            )

        PrintBooksYearbookStatus.PRINTED ->
            StatusText(
                ResourceUtils.getString(2131953998),
                ResourceUtils.getColor(2131099793)
            )
    }
}
