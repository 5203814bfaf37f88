/*
 * Shows one tab of up to four sounds, each as a background colour and a clickable icon, and
 * reports the tapped sound to a SoundTabListener. newInstance stores the list in the arguments
 * bundle, onCreate copies it into sounds, onCreateView finds the four slots' views and
 * onViewCreated fills them. attachCallback must be called before the user taps an icon, because
 * the click handlers read the lateinit callback.
 */
package br.com.peldera.elianabebes.features.home

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.SoundItem

import kotlin.jvm.JvmStatic

import timber.log.Timber

class SoundTabFragment : Fragment() {

  companion object {

    private val EXTRA_SOUNDS = "EXTRA_SOUNDS"

    /**
     * The list is wrapped in an ArrayList because putParcelableArrayList takes one. Items past the
     * fourth are stored but never shown.
     */
    @JvmStatic
    fun newInstance(sounds: List<SoundItem>): SoundTabFragment {
      return SoundTabFragment().apply {
        arguments = Bundle().apply {
          putParcelableArrayList(EXTRA_SOUNDS, ArrayList(sounds))
        }
      }
    }
  }

  /**
   * The list is refilled from the arguments bundle in onCreate, so a recreated fragment gets the
   * same sounds back.
   */
  private val sounds = mutableListOf<SoundItem>()

  private lateinit var callback: SoundTabListener
  private lateinit var background1: ImageView
  private lateinit var background2: ImageView
  private lateinit var background3: ImageView
  private lateinit var background4: ImageView
  private lateinit var gradient1: ImageView
  private lateinit var gradient2: ImageView
  private lateinit var gradient3: ImageView
  private lateinit var gradient4: ImageView
  private lateinit var icon1: ImageView
  private lateinit var icon2: ImageView
  private lateinit var icon3: ImageView
  private lateinit var icon4: ImageView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no arguments or no stored list, sounds stays empty and no slot is filled.
    arguments?.let {
      it.getParcelableArrayList<SoundItem>(EXTRA_SOUNDS)?.apply {
        for (item in this) {
          sounds.add(item)
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    Timber.d("onCreateView()")
    val view = inflater.inflate(R.layout.fragment_sound, container, false)

    background1 = view.findViewById(R.id.background1)
    background2 = view.findViewById(R.id.background2)
    background3 = view.findViewById(R.id.background3)
    background4 = view.findViewById(R.id.background4)

    gradient1 = view.findViewById(R.id.gradient1)
    gradient2 = view.findViewById(R.id.gradient2)
    gradient3 = view.findViewById(R.id.gradient3)
    gradient4 = view.findViewById(R.id.gradient4)

    icon1 = view.findViewById(R.id.icon1)
    icon2 = view.findViewById(R.id.icon2)
    icon3 = view.findViewById(R.id.icon3)
    icon4 = view.findViewById(R.id.icon4)

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupView()
  }

  fun attachCallback(callback: SoundTabListener) {
    this.callback = callback
  }

  /**
   * Slots beyond sounds.size keep their inflated defaults and get no click listener. With two
   * sounds, slots 1 and 2 are filled and slots 3 and 4 are left untouched.
   */
  private fun setupView() {
    if (sounds.size >= 1) {
      background1.background = ColorDrawable(sounds[0].backgroundColor)
      icon1.setImageResource(sounds[0].iconPath)
      // The listener reads the callback only when tapped, so attachCallback may run after
      // setupView as long as it runs before the first tap.
      icon1.setOnClickListener {
        callback.onPlaySelected(sounds[0])
      }
    }

    if (sounds.size >= 2) {
      background2.background = ColorDrawable(sounds[1].backgroundColor)
      icon2.setImageResource(sounds[1].iconPath)
      icon2.setOnClickListener {
        callback.onPlaySelected(sounds[1])
      }
    }

    if (sounds.size >= 3) {
      background3.background = ColorDrawable(sounds[2].backgroundColor)
      icon3.setImageResource(sounds[2].iconPath)
      icon3.setOnClickListener {
        callback.onPlaySelected(sounds[2])
      }
    }

    if (sounds.size >= 4) {
      background4.background = ColorDrawable(sounds[3].backgroundColor)
      icon4.setImageResource(sounds[3].iconPath)
      icon4.setOnClickListener {
        callback.onPlaySelected(sounds[3])
      }
    }
  }
}
