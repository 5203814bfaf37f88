/*
 * Nests analytics name constants by kind; only the splash category has a value.
 */
package br.com.peldera.elianabebes.features.analytics

object Mapping {

    object Categories {
        const val CATEGORY_SPLASH = "Splash"
    }

    object Screens {

    }

    object Actions {

    }
}
