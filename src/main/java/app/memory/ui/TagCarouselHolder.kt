/*
 * Drives a header row whose vertical text carousel advances one entry every three seconds, centres
 * it, and opens AI search for the member on tap. The holder observes the hosting activity's
 * lifecycle: autoScrollTask is posted on start and removed on stop, and the observer unregisters
 * on destroy. The adapter reports Int.MAX_VALUE items and maps each position onto the four strings
 * by modulo. Because of this, the ever-growing position keeps scrolling forward through the same
 * entries.
 */
package app.memory.ui

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.babies.FamilyMemberCache
import app.ui.binding.LottieListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.ai_search.AISearchActivity

class TagCarouselHolder(val root: View) : RecyclerView.ViewHolder(root), LifecycleObserver {

    private val binding by lazy { LottieListBinding.bind(root) }
    /**
     * A single scroller instance serves every tick; its target position is set again before each
     * scroll starts.
     */
    private val scroller by lazy { CenterSmoothScroller(root.context) }

    // Scrolls one item further every 3 seconds while the list has items
    private val autoScrollTask = object : Runnable {
        override fun run() {
            // The task reposts itself only while the adapter has items; once it stops, only
            // onStart restarts the loop.
            if (binding.recyclerView.adapter != null && binding.recyclerView.adapter?.itemCount != 0) {
                position += 1
                scroller.targetPosition = position
                binding.recyclerView.layoutManager?.startSmoothScroll(scroller)
                binding.recyclerView.postDelayed(this, 3000)
            }
        }
    }
    private val icons = listOf(R.string.lottie_ai_entry1, R.string.lottie_ai_entry2, R.string.lottie_ai_entry3, R.string.lottie_ai_entry4)
    /**
     * Index of the item most recently targeted; it only grows, and the adapter's modulo maps it
     * back onto one of the four entries.
     */
    private var position = 0

    /**
     * Lands the target item centred in the list and scrolls more slowly than the default scroller.
     */
    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // viewStart - 即将要显示在RecyclerView上显示的View的起点的Y轴坐标;
            // viewEnd - 即将要显示在RecyclerView上显示的View的终点的Y轴坐标;
            // boxStart - RecyclerView自身的显示区域的起始点的Y轴坐标;
            // boxEnd - RecyclerView自身的显示区域的终点的Y轴坐标;
            // 返回值使View的中心与RecyclerView的中心对齐
            var boxStart = boxStart
            // Example: a box of 0..100 has centre 50, and a view at 120..160 has centre 140, so
            // the result is 50 - 140 = -90, the distance that brings the view's centre onto the
            // box centre.
            boxStart += (boxEnd - boxStart) / 2
            return boxStart - (viewStart + (viewEnd - viewStart) / 2)
        }

        public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Five times the default time per pixel makes each step scroll five times more slowly.
            return 5f * super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    init {
        (itemView.context as AppCompatActivity).lifecycle.addObserver(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(root.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.recyclerView.adapter = CarouselAdapter().apply {
            this.setList(icons)
        }
        position = 0
        // Removing before posting keeps a single chain of the task; two chains would advance the
        // carousel twice per period.
        binding.recyclerView.removeCallbacks(autoScrollTask)
        binding.recyclerView.postDelayed(autoScrollTask, 3000L)
    }


    fun bindData(memberId: String) {
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = DensityUtils.statusBarHeight + DensityUtils.dpToPx(40)
        // Replaces the root's layout params on every bind, placing the carousel 40dp below the
        // status bar.
        binding.root.layoutParams = layoutParams
        binding.root.setOnClickListener {
            // The baby id is resolved from the member cache at tap time.
            AISearchActivity.start(itemView.context, FamilyMemberCache.getInstance().getBabyIdOf(memberId))
        }
    }

    /**
     * Only unregisters the observer; pending posts are already removed by onStop, which the
     * lifecycle delivers before destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        (itemView.context as AppCompatActivity).lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Uses the same remove-then-post pattern as init, so a start that follows construction
        // does not add a second chain.
        binding.recyclerView.removeCallbacks(autoScrollTask)
        binding.recyclerView.postDelayed(autoScrollTask, 3000L)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        binding.recyclerView.removeCallbacks(autoScrollTask)
    }

    // Endless list that cycles over the four entries
    class CarouselAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_carousel) {
        override fun getItem(position: Int): Int {
            // Requires data to hold four entries; position 6, for example, maps to index 2, the
            // third string.
            return data[position % 4]
        }

        override fun getItemCount(): Int {
            // Reports an effectively endless list, so forward scrolling never reaches an end.
            return Int.MAX_VALUE
        }

        override fun getItemViewType(position: Int): Int {
            // Folds the position the same way, so view type lookups stay within the four real
            // entries.
            return super.getItemViewType(position % 4)
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            // item is a string resource id, which setText resolves to its text.
            holder.setText(R.id.description, item)
        }
    }

}
