/*
 * Adds a floating action button to a container and slides it away as a list scrolls down, then
 * brings it back as the list scrolls up. onClick must be set before attach. attach does nothing
 * unless Teacher.subscribeInMitaRen() returns true; in that case fab stays null and show() and
 * both animations return early. The hiding flag is set by the slide-out listener, and it keeps
 * repeated scroll events from restarting a slide-out that is already running.
 */
package com.melsanor.mitaren.common.view

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melsanor.component.mitaren.R
import com.melsanor.dao.Teacher
import theme.ThemeColors

internal class FabController {
    private var fab: FloatingActionButton? = null

    /**
     * True from the start of a slide-out until that animation ends or is cancelled.
     */
    private var hiding = false

    /**
     * Reading this lateinit property before it is assigned throws, so it has to be set before
     * attach is called.
     */
    lateinit var onClick: View.OnClickListener

    /**
     * @param rootView 放Fab的view，应该是RelativeLayout或者CLayout之类
     * @param recyclerView 在滑动时，Fab自动（消失）出现
     */
    fun attach(rootView: ViewGroup, recyclerView: RecyclerView) {
        // When not subscribed, no button is added and no scroll listener is registered.
        if (!Teacher.subscribeInMitaRen()) {
            return
        }
        // Inflating with attachToRoot false gives the button layout params from rootView, and
        // addView below attaches it.
        fab = LayoutInflater.from(rootView.context)
            .inflate(R.layout.partial_following_course_add, rootView, false) as FloatingActionButton
        fab!!.setOnClickListener(onClick)
        fab!!.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getThemeColor(rootView.context)))
        rootView.addView(fab)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy slides the button out only if it is visible and not already
                // sliding. A negative dy brings it back only once a finished slide-out has set it
                // GONE.
                if (dy > 0 && !hiding && fab!!.visibility == View.VISIBLE) {
                    animateOut(fab)
                } else if (dy < 0 && fab!!.visibility == View.GONE) {
                    animateIn(fab)
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    fun show() {
        animateIn(fab)
    }

    private fun getBottomMargin(v: View?): Int {
        // Throws on a null view. Returns 0 when the params carry no margins.
        val params = v!!.layoutParams
        return if (params is ViewGroup.MarginLayoutParams) {
            params.bottomMargin
        } else {
            0
        }
    }

    private fun animateIn(button: FloatingActionButton?) {
        if (button == null) {
            return
        }
        // The button is made visible before it translates back to 0, so the slide-in can be seen.
        button.visibility = View.VISIBLE
        ViewCompat.animate(button)
            .translationY(0f)
            .setInterpolator(interpolator)
            .withLayer()
            .setListener(null)
            .start()
    }

    private fun animateOut(button: FloatingActionButton?) {
        if (button == null) {
            return
        }
        ViewCompat.animate(button)
            .translationY((button.height + getBottomMargin(button)).toFloat())
            .setInterpolator(interpolator)
            .withLayer()
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    hiding = true
                }

                override fun onAnimationEnd(view: View) {
                    hiding = false
                    // GONE is what lets a later upward scroll call animateIn.
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(view: View) {
                    hiding = false
                }
            })
            .start()
    }

    companion object {
        private val interpolator: Interpolator = FastOutSlowInInterpolator()
    }
}
