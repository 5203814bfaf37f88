/*
 * Declares the signup view and presenter types, which add nothing to BaseView and BasePresenter.
 */
package br.com.peldera.elianabebes.features.signup

import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface SignupContract {
    interface View : BaseView<Presenter>

    interface Presenter : BasePresenter
}
