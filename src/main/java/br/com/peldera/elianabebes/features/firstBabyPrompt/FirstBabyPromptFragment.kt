/*
 * Shows the first-baby prompt and forwards its two button taps to an injected presenter, which
 * calls back into the three navigate methods. The presenter is attached and started in onStart and
 * stopped in onStop, and stopping also drops its view reference, so callbacks reach this fragment
 * only while it is started.
 */
package br.com.peldera.elianabebes.features.firstBabyPrompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import br.com.peldera.elianabebes.R

import org.koin.android.ext.android.inject

class FirstBabyPromptFragment : Fragment(), FirstBabyPromptContract.View {

  override val presenter: FirstBabyPromptContract.Presenter by inject()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? =
      inflater.inflate(R.layout.fragment_first_baby_prompt, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<Button>(R.id.registerNowBt)
        .setOnClickListener { presenter.onRegisterNowClicked() }

    requireView().findViewById<Button>(R.id.registerLaterBt)
        .setOnClickListener { presenter.onRegisterLaterClicked() }
  }

  override fun onStart() {
    super.onStart()
    // Attach first so that the asynchronous count result started next has a view to reach.
    presenter.attachView(this)
    presenter.start()
  }

  override fun onStop() {
    super.onStop()
    presenter.stop()
  }

  override fun navigateToAddBaby() {
    findNavController().navigate(R.id.action_firstBabyPromptFragment_to_newBabyActivity)
  }

  override fun navigateToHome() {
    findNavController().navigate(R.id.action_any_to_homeFragment_pop)
  }

  override fun navigateToHub() {
    // Pops back to the previous destination rather than opening a new one.
    findNavController().navigateUp()
  }
}
