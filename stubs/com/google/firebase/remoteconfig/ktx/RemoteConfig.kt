// Stand-in for the Firebase Remote Config KTX extensions (not served by the registry).
package com.google.firebase.remoteconfig.ktx

import android.app.AppGlobals
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

private val defaultRemoteConfig by lazy { FirebaseRemoteConfig(AppGlobals.getInitialApplication()) }

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = defaultRemoteConfig

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
