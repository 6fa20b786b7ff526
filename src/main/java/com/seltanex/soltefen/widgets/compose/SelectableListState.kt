/*
 * Keeps a list, its selected item and a selected index in Compose state, so composables that read
 * them recompose when they change. updateItems replaces the list and picks a selection that is in
 * it. selectItem changes only the item.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.ranges.coerceAtLeast

class SelectableListState<T>(
    initialItems: List<T>,
    selectedItem: T?,
) {
    private val _items = mutableStateOf(initialItems)
    private val _selectedItem = mutableStateOf(selectedItem)
    /**
     * Starts at -1 and is not derived from the constructor's selectedItem. It stays -1 until
     * updateItems runs or a caller sets it.
     */
    private val _selectedIndex = mutableIntStateOf(-1)

    var items: List<T>
        get() = _items.value
        private set(value) {
            _items.value = value
        }

    var selectedIndex: Int
        get() = _selectedIndex.intValue
        set(value) {
            _selectedIndex.intValue = value
        }

    var selectedItem: T?
        get() = _selectedItem.value
        private set(value) {
            _selectedItem.value = value
        }

    fun updateItems(newItems: List<T>, defaultSelectedItem: T?) {
        // An empty list is ignored, so the previous items and selection stay as they were.
        if (newItems.isEmpty()) {
            return
        }

        items = newItems

        // Prefer the given item, then the current selection, then the first item
        val restoredItem = if (defaultSelectedItem != null && newItems.contains(defaultSelectedItem)) {
            defaultSelectedItem
        } else if (newItems.contains(selectedItem)) {
            selectedItem
        } else {
            newItems.first()
        }
        selectedItem = restoredItem
        // restoredItem is always in newItems, so indexOf finds it. With duplicates it gives the
        // first match: for [a, b, a] and a, the index is 0.
        selectedIndex = newItems.indexOf(restoredItem).coerceAtLeast(0)
    }

    /**
     * selectedIndex is left unchanged, and the item does not have to be in items.
     */
    fun selectItem(item: T?) {
        selectedItem = item
    }
}
