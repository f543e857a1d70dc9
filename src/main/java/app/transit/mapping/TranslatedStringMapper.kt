/*
 * Copies a raw translated string's translations and someTranslation fields into the app's
 * TranslatedString.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TranslatedString
import io.minovo.openapi.clients.queryserver.models.TranslatedString as RawTranslatedString

fun RawTranslatedString.toTranslatedString(): TranslatedString =
    TranslatedString(
        translations = this.translations,
        someTranslation = this.someTranslation
    )
