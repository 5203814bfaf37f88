/*
 * Defines the MVP contract for choosing ingredients: the presenter loads the ingredient list and
 * handles saving, and the view provides loading, content, error and navigation callbacks for the
 * presenter to call.
 */
package br.com.peldera.elianabebes.features.ingredients

import br.com.peldera.elianabebes.model.Ingredients
import br.com.peldera.elianabebes.mvp.BasePresenter
import br.com.peldera.elianabebes.mvp.BaseView

interface SelectIngredientsContract {

    interface View : BaseView<Presenter> {
        fun showMainLayout()
        fun hideMainLayout()
        fun showLoading()
        fun hideLoading()
        fun showIngredients(ingredients: List<Ingredients>)
        fun showNoIngredientsSelectedError()
        fun showNoIngredientsError()
        fun navigateBackWithSelectedIngredients(ingredients: List<Ingredients>)
        fun navigateBack()
    }

    interface Presenter : BasePresenter {
        fun getIngredients()
        /**
         * Takes the ingredients the user selected, which can be an empty list.
         */
        fun onSave(ingredients: List<Ingredients>)
    }
}
