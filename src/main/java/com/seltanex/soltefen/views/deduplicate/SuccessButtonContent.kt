package com.seltanex.soltefen.views.deduplicate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import com.seltanex.soltefen.R
import functions.ComposableFunction3

/**
 * Reading list.size during composition makes the label recompose whenever the SnapshotStateList
 * changes.
 */
internal class SuccessButtonContent(private val list: SnapshotStateList<*>) : ComposableFunction3<RowScope, Composer?, Int, Unit> {
    
    @Composable
    override fun invoke(buttonScope: RowScope, composer: Composer?, i: Int) {
        content()
    }
    
    @Composable
    fun content() {
        Text(
            stringResource(R.string.deduplicate_delete) +
                    String.format(stringResource(R.string.str_duplicate_count), list.size)
        )
    }
}
