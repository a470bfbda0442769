/*
 * When a roll animation ends, replaces the view's text with its number rounded to a whole value
 * with grouping separators plus a percent sign, so 1234.6 becomes "1,235%" in an English locale.
 */
package app.tab.ui

import android.animation.Animator
import com.zennora.ui.RollTextView

class PercentAnimListener(val rollText: RollTextView): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        rollText.text = "%,.0f".format(rollText.number) + "%"
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
