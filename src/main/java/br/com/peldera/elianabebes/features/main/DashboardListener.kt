/*
 * Callbacks for four actions: about, milestones, settings and sounds.
 */
package br.com.peldera.elianabebes.features.main

interface DashboardListener {
    fun aboutClicked()

    fun milestonesClicked()

    fun settingsClicked()

    fun soundsClicked()
}
