/*
 * Main-thread callbacks that report a drawable's outcome: loaded, failed with an optional error
 * drawable, or cleared with an optional placeholder.
 */
package ui.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface DrawableCallback {

    @MainThread
    fun onDrawableLoaded(drawable: Drawable)

    @MainThread
    fun onDrawableFailed(errorDrawable: Drawable?)

    @MainThread
    fun onDrawableCleared(placeholderDrawable: Drawable?)
}
