package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Metadata for pagination.
 *
 * @param startOfCurrentPage start of the current page, or null.
 * @param endOfCurrentPage end of the current page, or null.
 * @param previousPageCursor cursor to query the previous page, or null.
 * @param nextPageCursor cursor to query the next page, or null.
 */
@JsonClass(generateAdapter = true)
public data class PagingMetadata(
  @Json(name = "startOfCurrentPage")
  public val startOfCurrentPage: Long? = null,
  @Json(name = "endOfCurrentPage")
  public val endOfCurrentPage: Long? = null,
  @Json(name = "previousPageCursor")
  public val previousPageCursor: String? = null,
  @Json(name = "nextPageCursor")
  public val nextPageCursor: String? = null,
)
