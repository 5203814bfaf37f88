// Stand-in for Firebase Remote Config (not served by the registry). There is no server here: the
// defaults come from the app's XML resource, and fetchAndActivate() activates what it holds.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig(private val context: Context) {

    private val defaults = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    /**
     * The settings only pace fetches from a server, and there is none here.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /**
     * Reads a defaults file of entries, each with a key and a value.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /**
     * Activates the defaults that are not active yet; the result tells whether anything changed.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = defaults.any { (key, value) -> active[key] != value }
        active.putAll(defaults)
        return Tasks.forResult(changed)
    }
}
