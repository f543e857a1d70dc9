/*
 * Common contract for render items: a line mode, an optional route and a render order.
 */
package app.transit.render

import io.minovo.mobile.api.model.bkk.TransitRoute

interface RenderItem {
  val imageLineMode: ImageLineMode
  val imageLineRoute: TransitRoute?

  enum class ImageLineMode {
    TRANSIT, PATHWAY, BICYCLE, WALK, NONE
  }

  fun getRenderOrder(): Int
}
