/*
 * Labels the delete button with the delete string plus a count phrase built from the list's size.
 * Because the list is a SnapshotStateList, the label updates whenever items change.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import com.seltanex.soltefen.R

@Composable
internal fun SuccessButtonContent(list: SnapshotStateList<*>) {
    Text(
        stringResource(R.string.deduplicate_delete) +
                String.format(stringResource(R.string.str_duplicate_count), list.size)
    )
}
