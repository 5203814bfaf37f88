package br.com.peldera.elianabebes.model

enum class LocaleHelper(val value: String) {
    DEFAULT("EN"),
    PORTUGUESE("PT");

    companion object {
        private val map = values().associateBy(LocaleHelper::value)
        /**
         * Case-sensitive, so "pt" or any unknown code gives DEFAULT.
         */
        fun fromString(name: String) = map[name] ?: DEFAULT
    }
}
