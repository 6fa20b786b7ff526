/*
 * Compose-hosted view that renders EventCoverContent from a snapshot list of moments and the
 * current listener. Both are held in Compose state, so adding, replacing, removing or clearing
 * moments, or changing the listener, triggers recomposition.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.seltanex.soltefen.models.NMoment

class EventCoverSettingViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    // -----------------------------
    // State
    // -----------------------------
    private val moments = mutableStateListOf<NMoment>()

    // -----------------------------
    // Listener
    // -----------------------------
    private val listenerState: MutableState<CoverSettingListener?> = mutableStateOf(null)
    /**
     * Backed by listenerState, so assigning a listener recomposes Content with the new one.
     */
    private var listener: CoverSettingListener?
        get() = listenerState.value
        set(value) {
            listenerState.value = value
        }

    interface CoverSettingListener {
        fun onClose()
        fun onMomentPicked(moment: NMoment)
        fun onMomentsChanged(moments: List<NMoment>)
    }

    // -----------------------------
    // Compose Root
    // -----------------------------
    @Composable
    override fun Content() {
        //内容区域
        EventCoverContent(listener, moments)
    }


    // -----------------------------
    // Public API
    // -----------------------------

    fun addData(data: List<NMoment>?) {
        if (data.isNullOrEmpty()) return
        // Appends without checking for duplicates; null or empty input is ignored.
        moments.addAll(data)
    }

    fun clearData() {
        moments.clear()
    }

    fun listener(listener: CoverSettingListener) {
        this.listener = listener
    }

    fun setData(data: List<NMoment>?) {
        // A null or empty list returns before the clear, so the current moments stay in place;
        // clearData is the way to empty the list.
        if (data.isNullOrEmpty()) return
        moments.clear()
        moments.addAll(data)
    }

    fun addData(data: NMoment?, isDelete: Boolean = false) {
        if (data == null) return
        if (isDelete) {
            // Removes only the first equal element, and if none matches, nothing changes.
            moments.remove(data)
        } else {
            moments.add(data)
        }
    }
}
