package io.minovo.openapi.clients.common.infrastructure

class CollectionFormats {

    /**
     * A list sent as one comma separated query value.
     */
    open class CSVParams(val params: List<String>) {

        constructor(vararg params: String) : this(listOf(*params))

        override fun toString(): String {
            return params.joinToString(",")
        }
    }
}
