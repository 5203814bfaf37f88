/*
 * Callbacks to toggle full-screen mode, report fragment load or login, and set title texts.
 */
package br.com.peldera.elianabebes.features.main

interface FragmentListener {
    fun disableFullScreenMode()

    fun enableFullScreenMode()

    fun onFragmentLoaded()

    fun onLoginEvent()

    fun setSubtitle(subtitle: String)

    fun setTitle(title: String)
}
