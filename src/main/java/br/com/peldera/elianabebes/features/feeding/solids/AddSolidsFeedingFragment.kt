package br.com.peldera.elianabebes.features.feeding.solids

import androidx.fragment.app.Fragment

/**
 * Destination of the navigation graph that is not built yet: the toolbar shows its label.
 */
class AddSolidsFeedingFragment : Fragment()
