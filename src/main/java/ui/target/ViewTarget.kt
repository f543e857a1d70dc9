/*
 * Adds access to the target View to the drawable callbacks; covariant in T.
 */
package ui.target

import android.view.View

interface ViewTarget<out T : View> : DrawableCallback {

    fun getView(): T
}
