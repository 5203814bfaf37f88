/*
 * Shows the settings screen from the settings XML resource and handles the default-timer entry
 * itself. A click on that entry opens TimerPickerActivity for a result. When the picker returns
 * OK, the chosen seconds are written to the shared preferences under the same key, and the entry's
 * change listener is called by hand. After the base class builds the view, its background is
 * replaced with a drawable.
 */
package br.com.peldera.elianabebes.features.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import br.com.peldera.elianabebes.BuildConfig
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.picker.TimerPickerActivity
import br.com.peldera.elianabebes.preferences.TimerPreferences

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Kept from onCreatePreferences so that onActivityResult can reach this entry's change
     * listener; it is null if the XML has no preference with that key.
     */
    private var timerPref: Preference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings)

        timerPref = preferenceManager.findPreference(TimerPreferences.KEY_DEFAULT_TIMER)
        // Returning true marks the click as handled.
        timerPref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val activityIntent = Intent(context, TimerPickerActivity::class.java)
            startActivityForResult(activityIntent, TimerPickerActivity.TIMER_PICKER_REQUEST_CODE)
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            // This is null only when no result intent came back; an intent without the extra
            // yields BuildConfig.DEFAULT_TIMER.
            val timerInSeconds = data?.getIntExtra(TimerPickerActivity.EXTRA_TIMER_IN_SECONDS, BuildConfig.DEFAULT_TIMER)
            if (timerInSeconds != null) {
                // Writing straight to SharedPreferences bypasses the Preference, so its change
                // listener does not fire by itself, which is why it is invoked below.
                preferenceManager.sharedPreferences.edit {
                    putInt(TimerPreferences.KEY_DEFAULT_TIMER, timerInSeconds)
                }

                // Notify the listener of the new value
                timerPref?.onPreferenceChangeListener?.onPreferenceChange(timerPref, timerInSeconds)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.background = ResourcesCompat.getDrawable(resources, R.drawable.about_bg, null)
        return view
    }
}
