/*
 * Shared constant keys, locale codes, resource type names and string values.
 */
package br.com.peldera.elianabebes.utils

const val KEY_CHILD_ID = "childId"
const val LOCALE_ENGLISH = "EN"
const val LOCALE_PORTUGUESE = "PT"
/**
 * Matches the 0 that LoginPrefs returns for an unsaved id.
 */
const val INVALID_ID = 0L
const val SLEEP_TIME_START = "19:00"
const val DOT = '.'
const val COMMA = ','
const val RES_STRING = "string"
const val RES_DRAWABLE = "drawable"
const val ZERO_STRING = "0"
const val EMPTY_STRING = ""

const val KEY_INGREDIENTS = "ingredients"
