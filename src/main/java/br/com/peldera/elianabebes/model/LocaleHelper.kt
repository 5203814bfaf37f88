/*
 * Maps a stored locale string to one of two locales and falls back to DEFAULT, which holds
 * LOCALE_ENGLISH, for any unmatched string.
 */
package br.com.peldera.elianabebes.model

import br.com.peldera.elianabebes.utils.LOCALE_ENGLISH
import br.com.peldera.elianabebes.utils.LOCALE_PORTUGUESE

enum class LocaleHelper(val value: String) {
    DEFAULT(LOCALE_ENGLISH),
    PORTUGUESE(LOCALE_PORTUGUESE);

    companion object {
        private val map = values().associateBy(LocaleHelper::value)
        fun fromString(name: String) = map[name] ?: DEFAULT
    }
}
