/*
 * Pairs the first-baby prompt's view and presenter: the presenter receives both button clicks and
 * makes the choice, while the view just performs one of three navigations.
 */
package br.com.peldera.elianabebes.features.firstBabyPrompt

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface FirstBabyPromptContract {
  interface View : BaseView<Presenter> {
    fun navigateToAddBaby()
    fun navigateToHome()
    fun navigateToHub()
  }

  interface Presenter : BasePresenter {
    fun onRegisterNowClicked()
    fun onRegisterLaterClicked()
  }
}
