package app.remote

import io.minovo.openapi.clients.common.infrastructure.CollectionFormats

/**
 * Spreads the given items into CSVParams, keeping their order.
 */
fun csvParams(vararg items: String): CollectionFormats.CSVParams = CollectionFormats.CSVParams(*items)
