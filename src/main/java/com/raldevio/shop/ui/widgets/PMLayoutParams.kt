/*
 * Fluent wrapper that edits a view's MarginLayoutParams and then applies them. Each setter changes
 * the held lp and returns this for chaining. Nothing reaches the view until requestLayout assigns
 * lp back to it. If the view or lp is null, the setters and requestLayout do nothing and the
 * margin getters return 0.
 */
package com.raldevio.shop.ui.widgets

import android.view.View
import android.view.ViewGroup

/**
 * view的LayoutParams
 */
class PMLayoutParams(private var view:View?, private val lp:ViewGroup.MarginLayoutParams?) {

    private fun isErrorData():Boolean{
        return view == null || lp == null
    }

    fun requestLayout(){
        if (isErrorData()){
            return
        }
        // Assigning layoutParams on a View also requests a new layout, so one call after all the
        // setters is enough.
        view?.layoutParams = lp
    }

    /**
     * 设置寬
     */
    fun setWidth(width:Int):PMLayoutParams{
        // Every setter has this null guard: for example, PMLayoutParams(null, lp).setWidth(100)
        // returns itself and leaves lp unchanged.
        if (isErrorData()){
            return this
        }
        this.lp!!.width = width
        return this
    }

    /**
     * 设置高
     */
    fun setHeight(height:Int):PMLayoutParams{
        if (isErrorData()){
            return this
        }
        this.lp!!.height = height
        return this
    }

    /**
     * 设置左边间缝
     */
    fun setLeftMargin(left:Int):PMLayoutParams{
        if (isErrorData()){
            return this
        }
        this.lp!!.leftMargin = left
        return this
    }

    /**
     * 设置顶部间缝
     */
    fun setTopMargin(top:Int):PMLayoutParams{
        if (isErrorData()){
            return this
        }
        this.lp!!.topMargin = top
        return this
    }

    /**
     * 设置右边间缝
     */
    fun setRightMargin(right:Int):PMLayoutParams{
        if (isErrorData()){
            return this
        }
        this.lp!!.rightMargin = right
        return this
    }

    /**
     * 设置底部间缝
     */
    fun setBottomMargin(bottom:Int):PMLayoutParams{
        if (isErrorData()){
            return this
        }
        this.lp!!.bottomMargin = bottom
        return this
    }

    /**
     * 右边边距
     */
    val rightMargin:Int get(){
        // A missing view or lp reads as 0 here, the same as a real zero margin.
        return if (isErrorData()){
            0
        }else{
            lp!!.rightMargin
        }
    }


    /**
     * 左边边距
     */
    val leftMargin:Int get(){
        return if (isErrorData()){
            0
        }else{
            lp!!.leftMargin
        }
    }

    /**
     * 顶部边距
     */
    val topMargin:Int get(){
        return if (isErrorData()){
            0
        }else{
            lp!!.topMargin
        }
    }


    /**
     * 底部边距
     */
    val bottomMargin:Int get(){
        return if (isErrorData()){
            0
        }else{
            lp!!.bottomMargin
        }
    }

    /**
     * 右边距
     */
    fun setEndMargin(end:Int): PMLayoutParams {
        if (isErrorData()){
            return this
        }

        // marginEnd follows layout direction: it is the right side in left-to-right layouts but
        // the left side in right-to-left ones, unlike rightMargin.
        this.lp!!.marginEnd = end

        return this
    }
}
