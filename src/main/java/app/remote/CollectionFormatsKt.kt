package app.remote

import io.minovo.openapi.clients.common.infrastructure.CollectionFormats

/**
 * Spreads the given items into CSVParams, keeping their order.
 */
fun csvParams(vararg items: String): CollectionFormats.CSVParams = CollectionFormats.CSVParams(*items)

// The same for a single value, under the names the requests use.
fun String.csvParams(): CollectionFormats.CSVParams = csvParams(this)

fun String.toCsvParams(): CollectionFormats.CSVParams = csvParams(this)

fun String.csv(): CollectionFormats.CSVParams = csvParams(this)
