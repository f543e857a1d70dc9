package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

/**
 * A text in several languages: translations by language code, and someTranslation, the one the
 * server picked when no language matches.
 */
class TranslatedString(
    val translations: Map<String, String>,
    val someTranslation: String?
) : Parcelable {

    /**
     * someTranslation, else any translation, else an empty text.
     */
    val defaultText: String
        get() = someTranslation ?: translations.values.firstOrNull() ?: ""

    fun hasTranslation(language: String): Boolean = translations.containsKey(language)

    fun getTranslation(language: String): String = translations[language] ?: defaultText

    /**
     * The translations are written as a count followed by key/value pairs; createFromParcel reads
     * them in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(translations.size)
        for ((language, text) in translations) {
            out.writeString(language)
            out.writeString(text)
        }
        out.writeString(someTranslation)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean =
        other is TranslatedString && translations == other.translations && someTranslation == other.someTranslation

    override fun hashCode(): Int = 31 * translations.hashCode() + (someTranslation?.hashCode() ?: 0)

    override fun toString(): String = "TranslatedString(translations=$translations, someTranslation=$someTranslation)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslatedString> = object : Parcelable.Creator<TranslatedString> {
            override fun createFromParcel(parcel: Parcel): TranslatedString {
                val count = parcel.readInt()
                val translations = LinkedHashMap<String, String>(count)
                repeat(count) {
                    translations[parcel.readString()!!] = parcel.readString()!!
                }
                return TranslatedString(translations, parcel.readString())
            }

            override fun newArray(size: Int): Array<TranslatedString?> = arrayOfNulls(size)
        }
    }
}
