/*
 * Shared contract for transit payloads that carry a ResolvedReferences object.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcelable

interface TransitEntityWithReferences<E: Parcelable>: Parcelable {
    val references: ResolvedReferences
}
