/*
 * Shows the non-like comments of a timeline entry as a vertical list of styled text lines, hiding
 * itself when none remain. setCommentList filters into the comments list, which the inner adapter
 * reads directly for its count and bindings. The layout also intercepts every touch and then
 * leaves it unconsumed, so the list never scrolls or handles clicks itself.
 */
package com.seltanex.soltefen.views.bravavan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.SpanUtils
import com.seltanex.soltefen.models.CommentModel

class TimelineCommentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
):FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable and public. init() fills it only when the inflated layout contains this id.
     */
    var recyclerView:RecyclerView? = null
    private val commentAdapter = CommentAdapter()
    private val comments = mutableListOf<CommentModel>()

    /**
     * Property initializers above run first, so commentAdapter already exists when init() attaches
     * it.
     */
    init {
        init()
    }

    private fun init(){
        // attachToRoot is true, so the returned root is this layout itself, and the list is looked
        // up inside it.
        val root = LayoutInflater.from(context).inflate(2131559008,this,true)

        recyclerView = root.findViewById(R.id.layout_recyclerview)
        recyclerView?.let {rcy->
            rcy.layoutManager = LinearLayoutManager(rcy.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            rcy.adapter = commentAdapter
        }
    }

    /**
     * Each call replaces the previous contents. Like-type entries are dropped, so a list made only
     * of likes hides the view.
     */
    fun setCommentList(list:List<CommentModel>){
        this.comments.clear()
        list.forEach {
            if(!it.isTypeLike()){
                comments.add(it)
            }
        }
        if(comments.isEmpty()){
            visibility = GONE
        }else {
            visibility = VISIBLE
            commentAdapter.notifyDataSetChanged()
        }
    }

    // Takes all touches so the comment list never handles them itself
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false after intercepting leaves the events unconsumed, so they go back up to
        // the parent views.
        return false
    }

    /**
     * Inner class, so it reads the outer comments list. getItemCount follows that list's current
     * size.
     */
    private inner class CommentAdapter :RecyclerView.Adapter<CommentViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER_VERTICAL
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.bottomMargin = DensityUtils.dpToPx(7)
            tv.layoutParams = lp
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f)
            tv.setLineSpacing(0f,1.3846f)
            return CommentViewHolder(tv)
        }

        override fun getItemCount(): Int {
            return comments.size
        }

        override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
            bindComment(holder,position)
        }

        fun bindComment(holder:CommentViewHolder, position:Int){
            // getOrNull skips binding for a position beyond the list instead of throwing.
            val model = comments.getOrNull(position)
            model?.apply {
                val tv = holder.textView
                // With no reply set, the line is the display name followed by a full-width colon,
                // both bold in one color, then the content in another color.
                val txt =  if(TextUtils.isEmpty(this.reply)) {
                    SpanUtils().append("${this.getCmtDisplayName()}：").setForegroundColor(context.getColor(2131100833)).setBold().append(this.content).setForegroundColor(context.getColor(2131099770)).create()
                }else {
                    // Both names are escaped, then the formatted string is parsed as HTML, so only
                    // markup from the template becomes styled text before it is bolded.
                    val name = this.formatReplyHtml(2131952958)
                    // In the reply case, the formatted name is bolded on its own, then the colon
                    // is colored and bolded, then the content follows as in the plain case.
                    SpanUtils().append(name).setBold().append("：").setForegroundColor(context.getColor(2131100833)).setBold().append(this.content).setForegroundColor(context.getColor(2131099770)).create()
                }
                // Assigning the text replaces whatever a recycled holder showed before.
                tv.text = txt
            }
        }
    }
    private inner class CommentViewHolder(val textView: TextView) :RecyclerView.ViewHolder(textView)
}
