package br.com.peldera.elianabebes.features.feeding.bottle

import androidx.fragment.app.Fragment

/**
 * Destination of the navigation graph that is not built yet: the toolbar shows its label.
 */
class AddBottleFeedingFragment : Fragment()
