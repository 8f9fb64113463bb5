/*
 * Row view that inflates k_item_mine into itself and fills the icon, title and subtitle from the
 * styled attributes once, at construction. setTitle and setSubTitle later replace the text by
 * looking up the same child views again.
 */
package com.mz.recovery.la.ui.main.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.mz.recovery.la.R

/**
 * Row view whose icon, tint, title and subtitle come from R.styleable.MineItem attributes.
 */
class MineItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    init {
        // With attachToRoot set to true the inflated views are added to this FrameLayout, so the
        // later findViewById calls on the row find them.
        val inflate = LayoutInflater.from(context).inflate(R.layout.k_item_mine, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MineItem, defStyleAttr, 0)
        // Without an icon a fixed default drawable is used.
        val icon = ta.getDrawable(R.styleable.MineItem_mineIcon)?:ContextCompat.getDrawable(context,R.drawable.user_icon_women)!!
        // The default of -1 stands for no tint given; only other values set imageTintList below.
        val tint = ta.getColor(R.styleable.MineItem_mineIconTint, -1)
        // A missing title or subtitle becomes empty text.
        val title = ta.getString(R.styleable.MineItem_mineTitle)?:""
        val subTitle = ta.getString(R.styleable.MineItem_mineSubTitle)?:""
        inflate.findViewById<AppCompatImageView>(R.id.image_ic_item_mine).setImageDrawable(icon)
        inflate.findViewById<AppCompatTextView>(R.id.text_title_item_mine).text = title
        inflate.findViewById<AppCompatTextView>(R.id.text_sub_title_item_mine).text = subTitle
        if (tint != -1) {
            inflate.findViewById<AppCompatImageView>(R.id.image_ic_item_mine)
                .imageTintList = ColorStateList.valueOf(tint)
        }
        // The TypedArray is recycled only after every attribute has been read, since it may not be
        // used after recycle.
        ta.recycle()
    }


    fun setSubTitle(subTitle: String) {
        findViewById<AppCompatTextView>(R.id.text_sub_title_item_mine).text = subTitle
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.text_title_item_mine).text = title
    }

}
