/*
 * Keeps listeners in insertion order and releases them newest first.
 */
package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

// 持有 PoolingContainerListener，并可统一调用 onRelease()
class ListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    // 从后向前倒序遍历
    fun releaseAll() {
        // The list is not cleared, so a second releaseAll calls onRelease again on every remaining
        // listener.
        for (index in (listeners.size - 1) downTo 0) {
            listeners[index].onRelease()
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }
}
