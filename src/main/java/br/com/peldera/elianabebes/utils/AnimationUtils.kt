/*
 * Runs circular reveal and hide animations centred on a view, growing from or shrinking to a zero
 * radius. Both helpers share the same radius and duration rules and start the animator
 * immediately.
 */
package br.com.peldera.elianabebes.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils

class AnimationUtils {

  companion object {
    const val ANIMATION_DURATION_SHORTEST = 150L
    const val ANIMATION_DURATION_SHORT = 250L
    const val ANIMATION_DURATION_MEDIUM = 400L
    const val ANIMATION_DURATION_LONG = 800L

    /** Circular reveal view */
    fun circleRevealView(
      view: View,
      duration: Long,
      listenerAdapter: AnimatorListenerAdapter? = null
    ) {
      val cx = view.width / 2
      val cy = view.height / 2

      val initialRadius = 0f
      // Distance from the centre to a corner, so the circle covers the whole view; a 200×100 view
      // gives hypot(100, 50) ≈ 111.8.
      val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

      val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, finalRadius)
      // Zero or negative durations fall back to ANIMATION_DURATION_SHORT, 250 ms.
      anim.duration = when {
        duration > 0 -> duration
        else -> ANIMATION_DURATION_SHORT
      }
      listenerAdapter?.let {
        anim.addListener(it)
      }
      // Made visible before starting, since an invisible view would not show the growing circle.
      view.visibility = View.VISIBLE
      anim.start()
    }

    /** Circular hide view */
    fun circleHideView(view: View, duration: Long, listenerAdapter: AnimatorListenerAdapter) {
      val cx = view.width / 2
      val cy = view.height / 2

      val initialRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()
      val finalRadius = 0f

      val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, finalRadius)
      // Visibility is not changed here, so the view stays shown after shrinking unless the
      // listener hides it.
      anim.addListener(listenerAdapter)

      anim.duration = when {
        duration > 0 -> duration
        else -> ANIMATION_DURATION_SHORT
      }

      anim.start()
    }
  }
}
