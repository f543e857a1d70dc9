package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

/**
 * A text in several languages: translations by language code, and someTranslation, the text to
 * show when the wanted language is missing.
 */
data class TranslatedString(
    val translations: Map<String, String>,
    val someTranslation: String?
) : Parcelable {

    val defaultText: String
        get() = someTranslation ?: ""

    fun hasTranslation(language: String): Boolean = translations.containsKey(language)

    fun getTranslation(language: String): String = translations[language] ?: defaultText

    /**
     * Written as the entry count, each language and its text, then someTranslation; the same order
     * createFromParcel reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(translations.size)
        for ((language, text) in translations) {
            parcel.writeString(language)
            parcel.writeString(text)
        }
        parcel.writeString(someTranslation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslatedString> {
        override fun createFromParcel(parcel: Parcel): TranslatedString {
            val count = parcel.readInt()
            val translations = LinkedHashMap<String, String>(count)
            repeat(count) {
                translations[parcel.readString()!!] = parcel.readString()!!
            }
            return TranslatedString(translations, parcel.readString())
        }

        override fun newArray(size: Int): Array<TranslatedString?> {
            return arrayOfNulls(size)
        }
    }
}
