/*
 * Groups like entries by reaction type and shows one text view per non-empty group, hiding the
 * whole layout when there are none. Both public setters run generateLikes and then showData. The
 * first rebuilds likesByType from scratch, and the second removes every child view and recreates
 * them from that map.
 */
package com.seltanex.soltefen.views.bravavan.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import com.seltanex.soltefen.models.CommentModel
import com.seltanex.soltefen.repository.server.model.LikesModel
import com.seltanex.soltefen.widgets.FlexibleViewGroup

class BravaVanLikesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexibleViewGroup(context, attrs, defStyleAttr) {

    /**
     * generateLikes inserts keys in a fixed order (like, cute, funny, stunned), so groups always
     * appear in that order, whatever the input order.
     */
    private val likesByType:LinkedHashMap<String,List<LikesModel>> = LinkedHashMap()

    private fun addLikesView(){
        removeAllViews()
        // i counts the entries, so every view except the last gets needSemicolon true. Three
        // groups give true, true, false.
        var i = 0
        likesByType.entries.forEach{
            addView(createLikeTextView(it.key,it.value, i++<likesByType.size-1))
        }
    }

    private fun createLikeTextView(type:String,likes:List<LikesModel>, needSemicolon:Boolean):BravaVanLikesTextView{
        val v = BravaVanLikesTextView(context)
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f)
        v.setLikesData(type,likes, needSemicolon)
        v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return v
    }

    private fun generateLikes(likes:List<Any>?){
        likesByType.clear()
        val like = arrayListOf<LikesModel>()
        val cute = arrayListOf<LikesModel>()
        val funny = arrayListOf<LikesModel>()
        val stun = arrayListOf<LikesModel>()
        likes?.forEach {
            // A CommentModel counts only when isTypeLike() is true and is converted with
            // createLike(). Any other element type is dropped.
            val l = when(it){
                is LikesModel->it
                is CommentModel->if(it.isTypeLike()) it.createLike() else null
                else->null
            }
            if(l==null)
                return@forEach
            // A type other than these four strings matches no branch, so that like is ignored.
            when(l.type){
                "like"->like.add(l)
                "cute"->cute.add(l)
                "funny"->funny.add(l)
                "stunned"->stun.add(l)
            }
        }
        // Empty groups get no key, so an input with no usable likes leaves the map empty and
        // showData hides the view.
        if(like.isNotEmpty())
            likesByType["like"] = like
        if(cute.isNotEmpty())
            likesByType["cute"] = cute
        if(funny.isNotEmpty())
            likesByType["funny"] = funny
        if(stun.isNotEmpty())
            likesByType["stunned"] = stun
    }

    private fun showData(){
        if(likesByType.isEmpty())
            visibility = GONE
        else {
            visibility = VISIBLE
            addLikesView()
        }
    }

    /**
     * Also true before either setter has been called, since the map starts empty.
     */
    fun isNoLike() = likesByType.isEmpty()

    fun setLikesAsCommentModel(likes:List<CommentModel>?){
        generateLikes(likes)
        showData()
    }

    fun setLikesAsLikesModel(likes:List<LikesModel>?){
        generateLikes(likes)
        showData()
    }
}
