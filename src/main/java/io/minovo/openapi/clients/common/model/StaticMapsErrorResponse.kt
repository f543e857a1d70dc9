/*
 * Error model with no properties; Moshi generates its JSON adapter.
 */
package io.minovo.openapi.clients.common.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class StaticMapsErrorResponse
