package br.com.peldera.elianabebes.features.about

import androidx.fragment.app.Fragment

/**
 * Destination of the navigation graph that is not built yet: the toolbar shows its label.
 */
class AboutFragment : Fragment()
