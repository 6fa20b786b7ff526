/*
 * Spaces RecyclerView items horizontally: each item gets a left gap of margin, which is optionally
 * skipped for the first item, and only the last item can also get a right gap, so neighbours end
 * up one margin apart.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceHorizontalItemDecoration(
    /**
     * 在水平方向上各item之间的间距
     */
    private val margin: Int,
    /**
     * 是否需要在第一个item前面也添加间距，默认是添加的
     */
    private val needFirstStart: Boolean = true,
    /**
     * 是否需要在最后一个item后面也添加间距，默认是添加的
     */
    private val needLastEnd: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * 用于获取item的偏移量
     * @param outRect   需要偏移的距离
     * @param view      当前添加偏移量的item
     * @param parent    父布局
     * @param state     状态
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView
        .State
    ) {

        // recyclerview 对应的layoutManager
        val layoutManager = parent.layoutManager ?: return

        // 给该item添加偏移量为 margin
        if (needFirstStart || parent.getChildAdapterPosition(view) != 0) {
            // Example: with margin 8, needFirstStart false and three items, the left offsets are
            // 0, 8 and 8.
            outRect.left = margin
        }

        // 如果需要给最后一个item也添加偏移量，则给该item添加偏移量 margin
        if (needLastEnd && parent.getChildAdapterPosition(view) == layoutManager.itemCount - 1) {
            // With itemCount 3, only position 2 gets right = 8. If there is no layout manager, the
            // early return leaves every offset unset.
            outRect.right = margin
        }
    }

}
