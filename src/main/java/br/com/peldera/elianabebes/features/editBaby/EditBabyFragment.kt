package br.com.peldera.elianabebes.features.editBaby

import androidx.fragment.app.Fragment

/**
 * Destination of the navigation graph that is not built yet: the toolbar shows its label.
 */
class EditBabyFragment : Fragment()
