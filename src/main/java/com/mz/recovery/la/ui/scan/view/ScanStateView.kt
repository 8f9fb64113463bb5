/*
 * Draws a number centred in the view, surrounded by a ring of short ticks whose opacity rises
 * along the circle and which turns 3 degrees per frame. onSizeChanged sets the centre, radius and
 * text position that onDraw reads. setCount re-lays the text whenever it changes. The turning
 * comes from onDraw posting its own next frame, gated by the attached flag and the public scanning
 * switch.
 */
package com.mz.recovery.la.ui.scan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import app.util.DisplayUtil
import kotlin.math.abs
import kotlin.math.min

class ScanStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var countText = "0"
    private val tickLength = DisplayUtil.dpToPx(10f)
    private var rotationAngle = 0f
    private var textPosition = PointF()
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = DisplayUtil.dpToPx(1f).toFloat()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DisplayUtil.dpToPx(14f).toFloat()
        color = Color.WHITE
    }
    private var attached = false

    /**
     * While true the ring keeps turning; set to false when the scan completes, which stops it.
     */
    var scanning = true
        set(value) {
            field = value
            postInvalidate()
        }

    private fun layoutText() {
        val width = textPaint.measureText(countText)
        val ascent = textPaint.ascent()
        val descent = textPaint.descent()
        // ascent is negative and descent is positive, so with ascent -13 and descent 3 this gives
        // 10, and the baseline lands 5 below the centre, which centres the glyph box vertically.
        val textHeight = abs(ascent + descent)
        textPosition.x = centerX - width / 2f
        textPosition.y = centerY + textHeight / 2f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(countText, textPosition.x, textPosition.y, textPaint)

        canvas.save()
        canvas.translate(centerX, centerY)
        canvas.rotate(rotationAngle)

        // Ring of ticks whose opacity grows along the circle; the ring turns a little each frame
        for (i in 0..360 step 3) {
            canvas.rotate(3f)
            // i runs from 0 to 360 in steps of 3, so alpha goes from 0 to 255; at i = 180 it is
            // 127.
            tickPaint.alpha = (i.toFloat() / 360 * 255).toInt()
            canvas.drawLine(0f, radius, 0f, radius + tickLength, tickPaint)
        }
        rotationAngle += 3f
        // One full turn takes 120 frames, and resetting at 360 keeps the angle from growing
        // without bound.
        if (rotationAngle >= 360f) rotationAngle = 0f

        canvas.restore()
        // Each frame schedules the next one, so the ring keeps turning until the scan completes or
        // the view is detached. onAttachedToWindow restarts the loop.
        if (attached && scanning) postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w * 0.5f
        centerY = h * 0.5f
        // For a 200 by 300 view the radius is 100 minus tickLength, so the tick tips end exactly
        // on the shorter side.
        radius = min(w, h) * 0.5f - tickLength
        layoutText()
    }

    fun setCount(value: Int) {
        countText = value.toString()
        layoutText()
        invalidate()
    }

}
