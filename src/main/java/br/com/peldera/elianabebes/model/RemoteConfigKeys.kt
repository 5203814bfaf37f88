/*
 * Declares a top-level compile-time string constant used as a key.
 */
package br.com.peldera.elianabebes.model

const val HOME_DIARY = "home_diary"
