/*
 * Shows a test screen whose text field is saved into the injected TestModel and restored from it,
 * and whose button opens the ingredient selection screen. onStart fills the field from
 * model.datetime and shows a toast with the size of model.ingredients. onStop writes the field
 * back into model.datetime, and onDetach resets both properties. Text therefore survives stop and
 * start cycles but is cleared once the fragment detaches.
 */
package br.com.peldera.elianabebes.features.ingredients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.peldera.elianabebes.R
import com.google.android.material.textfield.TextInputEditText
import org.koin.android.ext.android.inject
import timber.log.Timber

class PlaceholderFragment : Fragment() {

    private val model: TestModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blank_tv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.screenName).text = "Tela de teste"
        requireView().findViewById<Button>(R.id.nextBt).setOnClickListener {
            findNavController().navigate(R.id.action_placeholderFragment_to_selectIngredientsFragment)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.w(this.toString())
        // Restores the text saved by onStop; after an earlier onDetach this is the empty string.
        requireView().findViewById<TextInputEditText>(R.id.etIngredients).setText(model.datetime)
        val ingredients = model.ingredients
        Toast.makeText(
            this.context,
            "Size of recieved list: ${ingredients.size}",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onStop() {
        super.onStop()
        // Runs in onStop, while the view still exists, so requireView does not throw and the typed
        // text is kept for the next onStart.
        model.datetime =
            requireView().findViewById<TextInputEditText>(R.id.etIngredients).text.toString()
    }

    override fun onDetach() {
        super.onDetach()
        // Resetting here means a later attach starts with an empty field and a toast reporting
        // size 0.
        model.datetime = ""
        model.ingredients = emptyList()
    }

}
