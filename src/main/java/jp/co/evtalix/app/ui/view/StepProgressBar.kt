/*
 * A four-slot step indicator whose labels, visible step count, starting step and connector width
 * come from XML attributes. The init block inflates the layout, looks up each icon, label and
 * connector, sizes the connectors, stores the views in three index-aligned lists and hides the
 * slots beyond stepCount. Setting curStep then redraws from those lists: steps before the current
 * one get a check icon, the current step gets an enabled icon and a bold label, and later steps
 * stay disabled.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import app.ui.binding.ProgressBinding

class StepProgressBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Defaults to 4. Only the first stepCount slots stay visible, so any value of 4 or more shows
     * all four.
     */
    val stepCount: Int
    /**
     * Icon i belongs to label i, and connector i joins step i to step i+1, which is why the setter
     * enables connector i-1 when step i is reached.
     */
    private val stepIcons: MutableList<View> = ArrayList()
    private val stepConnectors: MutableList<View> = ArrayList()
    private val stepLabels: MutableList<View> = ArrayList()
    private var stepIndex: Int
    // Index of the current step; negative values are ignored
    var curStep: Int
        get() = stepIndex
        set(e) {
            if (e < 0) {
                return
            }
            // Every slot is first reset to the plain point icon and disabled, so the result
            // depends only on the new value and not on the previous one.
            stepIcons.forEach { v ->
                (v as? ImageView)?.setBackgroundResource(R.drawable.progress_point)
                v.isEnabled = false
            }
            stepConnectors.forEach { v -> v.isEnabled = false }
            stepLabels.forEach { v ->
                v.isEnabled = false
                (v as? TextView)?.setTypeface(null, Typeface.NORMAL)
            }
            // Marks the completed steps below the new index. For example, curStep = 2 enables and
            // check-marks icons 0 and 1 and, through iBefore, enables connector 0.
            for (i in 0..<stepCount) {
                if (i == e) {
                    break
                }
                val iBefore = i - 1
                if (i in stepIcons.indices) {
                    stepIcons[i].isEnabled = true
                    if (stepIcons[i] is ImageView) {
                        stepIcons[i].setBackgroundResource(
                            R.drawable.ic_check_with_rounded_bg
                        )
                    }
                }
                if (iBefore in stepConnectors.indices) {
                    stepConnectors[iBefore].isEnabled = true
                }
                if (i in stepLabels.indices) {
                    stepLabels[i].isEnabled = false
                    stepLabels[i].let { v ->
                        (v as? TextView)?.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
            // Handles the current step itself: for curStep = 2 this enables icon 2, connector 1
            // and a bold label 2. An index of 4 or more is outside every list, so only the loop
            // above has any effect.
            val eBefore = e - 1
            if (e in stepIcons.indices) {
                stepIcons[e].isEnabled = true
            }
            if (eBefore in stepConnectors.indices) {
                stepConnectors[eBefore].isEnabled = true
            }
            if (e in stepLabels.indices) {
                stepLabels[e].isEnabled = true
                stepLabels[e].let { v ->
                    (v as? TextView)?.setTypeface(null, Typeface.BOLD)
                }
            }
            stepIndex = e
        }
    init {
        // Values are read by position in the StepProgressBar styleable array, and the typed array
        // is recycled only after every value has been read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.StepProgressBar)
        stepCount = ta.getInt(6, 4)
        val labels: List<String> = listOf(
            ta.getString(2) ?: "",
            ta.getString(3) ?: "",
            ta.getString(4) ?: "",
            ta.getString(5) ?: ""
        )
        stepIndex = ta.getInt(0, -1)
        val connectorLength = ta.getDimensionPixelOffset(
            1,
            UiHelpers.toDimension(40, "<this>").toInt()
        )
        ta.recycle()
        LayoutInflater
            .from(context)
            .inflate(R.layout.step_progress_bar, this)
        // Each required child is looked up after inflation. A missing id throws through
        // missingView, with the resource name in the message.
        val step1 = ViewBindings.findChildViewById<TextView>(this, R.id.step1)
            ?: missingView(R.id.step1)
        val step1Icon = ViewBindings.findChildViewById<ImageView>(this, R.id.step1Icon)
            ?: missingView(R.id.step1Icon)
        val step1ToStep2 = ViewBindings.findChildViewById<View>(this, R.id.step1ToStep2)
            ?: missingView(R.id.step1ToStep2)
        val step2 = ViewBindings.findChildViewById<TextView>(this, R.id.step2)
            ?: missingView(R.id.step2)
        val step2Icon = ViewBindings.findChildViewById<ImageView>(this, R.id.step2Icon)
            ?: missingView(R.id.step2Icon)
        val step2ToStep3 = ViewBindings.findChildViewById<View>(this, R.id.step2ToStep3)
            ?: missingView(R.id.step2ToStep3)
        val step3 = ViewBindings.findChildViewById<TextView>(this, R.id.step3)
            ?: missingView(R.id.step3)
        val step3Icon = ViewBindings.findChildViewById<ImageView>(this, R.id.step3Icon)
            ?: missingView(R.id.step3Icon)
        val step3ToStep4 = ViewBindings.findChildViewById<View>(this, R.id.step3ToStep4)
            ?: missingView(R.id.step3ToStep4)
        val step4 = ViewBindings.findChildViewById<TextView>(this, R.id.step4)
            ?: missingView(R.id.step4)
        val step4Icon = ViewBindings.findChildViewById<ImageView>(this, R.id.step4Icon)
            ?: missingView(R.id.step4Icon)
        ProgressBinding(
            this, step1, step1Icon, step1ToStep2, step2, step2Icon, step2ToStep3,
            step3, step3Icon, step3ToStep4, step4, step4Icon
        )
        step1.text = labels[0]
        step2.text = labels[1]
        step3.text = labels[2]
        step4.text = labels[3]
        // Reassigning layoutParams after changing the width requests a new layout, so the new
        // width takes effect. All three connectors get the same length.
        step1ToStep2.layoutParams.width = connectorLength
        step1ToStep2.layoutParams = step1ToStep2.layoutParams
        step2ToStep3.layoutParams.width = connectorLength
        step2ToStep3.layoutParams = step2ToStep3.layoutParams
        step3ToStep4.layoutParams.width = connectorLength
        step3ToStep4.layoutParams = step3ToStep4.layoutParams
        // The order of these additions sets the index that curStep uses for each step, so they
        // must stay in step order.
        stepIcons.also { iconList ->
            iconList.clear()
            iconList.add(step1Icon)
            iconList.add(step2Icon)
            iconList.add(step3Icon)
            iconList.add(step4Icon)
        }
        stepLabels.also { labelList ->
            labelList.clear()
            labelList.add(step1)
            labelList.add(step2)
            labelList.add(step3)
            labelList.add(step4)
        }
        stepConnectors.also { connectorList ->
            connectorList.clear()
            connectorList.add(step1ToStep2)
            connectorList.add(step2ToStep3)
            connectorList.add(step3ToStep4)
        }
        stepIcons.forEach { it.isEnabled = false }
        stepConnectors.forEach { it.isEnabled = false }
        stepLabels.forEach { v ->
            v.isEnabled = false
            (v as? TextView)?.setTypeface(null, Typeface.NORMAL)
        }
        val iconSize = stepIcons.size
        // Hides every slot from stepCount upward. For example, stepCount 3 hides icon and label 3
        // here and connector 2 below, the connector leading to the hidden step.
        for (i in stepCount..iconSize.dec()) {
            stepIcons[i].isVisible = false
            stepLabels[i].isVisible = false
        }
        for (i in (stepCount - 1)..<stepConnectors.size) {
            stepConnectors[i].isVisible = false
        }
        // Runs the setter only after the lists are filled. A negative starting value returns early
        // and leaves every slot disabled as set above.
        curStep = stepIndex
    }
    /**
     * Returning Nothing lets this stand on the right of ?:, so each lookup yields a non-null view.
     */
    private fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
