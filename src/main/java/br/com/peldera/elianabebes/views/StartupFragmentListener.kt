package br.com.peldera.elianabebes.views

/**
 * A fragment that loads its data when its host activity tells it that it is shown.
 */
interface StartupFragmentListener {
    fun configureFragment()
}
