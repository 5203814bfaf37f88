/*
 * Acts as the view half of the ingredient selection contract. On every start it attaches itself to
 * the injected presenter and asks for ingredients, and on stop it calls presenter.stop. When the
 * presenter calls showIngredients, a new adapter is built and set on the RecyclerView. Tapping
 * save passes that adapter's selected items to the presenter, which answers through the show,
 * hide, error and navigation methods here. The adapter field is the only state this fragment keeps
 * between those calls.
 */
package br.com.peldera.elianabebes.features.ingredients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.model.Ingredients
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import timber.log.Timber

class SelectIngredientsFragment : Fragment(), SelectIngredientsContract.View {

    /**
     * Stays null until the presenter first calls showIngredients, and a new adapter replaces it on
     * each such call.
     */
    private var adapter: SelectIngredientsAdapter? = null
    override val presenter: SelectIngredientsContract.Presenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_ingredients, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.saveBt).setOnClickListener {
            // If ingredients have not arrived, the adapter is null and an empty list is sent
            // instead of throwing.
            presenter.onSave(adapter?.getSelectedIngredients() ?: emptyList())
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.w(this.toString())
        // attachView comes before getIngredients so that results can reach this view.
        presenter.attachView(this)
        presenter.getIngredients()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with attachView in onStart, so the presenter is attached only while the fragment
        // is started.
        presenter.stop()
    }

    override fun showMainLayout() {
        // Skips the update when the fragment has no context, which is the case after it detaches.
        context?.let {
            requireView().findViewById<Group>(R.id.mainGroup).visibility = View.VISIBLE
        }
    }

    override fun hideMainLayout() {
        context?.let {
            requireView().findViewById<Group>(R.id.mainGroup).visibility = View.GONE
        }
    }

    override fun showLoading() {
        context?.let {
            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        context?.let {
            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
        }
    }

    override fun showIngredients(ingredients: List<Ingredients>) {
        // The same instance is kept in the field so that save can read the selections made in it.
        adapter = SelectIngredientsAdapter(ingredients).also {
            requireView().findViewById<RecyclerView>(R.id.ingredientsRv).adapter = it
        }
    }

    override fun showNoIngredientsSelectedError() {
        // Anchored to the root layout so the message shows over the selection screen.
        Snackbar.make(
            requireView().findViewById<ConstraintLayout>(R.id.rootView),
            getString(R.string.select_ingredients_no_items_selected_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showNoIngredientsError() {
        Toast.makeText(
            this.context,
            "Deu ruim parceiro",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun navigateBackWithSelectedIngredients(ingredients: List<Ingredients>) {
        findNavController().navigate(R.id.action_selectIngredientsFragment_to_placeholderFragment4)
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

}
