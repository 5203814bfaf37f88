// Stand-in for the Firebase KTX entry point (not served by the registry); extensions hang off it.
package com.google.firebase.ktx

object Firebase
