/*
 * Represents the intermediate-stop row of a leg. It takes its line mode and route from that leg
 * and uses render order 94.
 */
package app.transit.render

import io.minovo.mobile.api.model.bkk.TransitRoute

data class IntermediateStopsLegRenderItem(val leg: LegLegRenderItem, val nextLegInterlineWithPreviousLeg: Boolean) : RenderItem {
  override val imageLineMode: RenderItem.ImageLineMode
    get() = leg.imageLineMode
  override val imageLineRoute: TransitRoute?
    get() = leg.imageLineRoute

  override fun getRenderOrder() = RENDER_ORDER

  companion object {
    private const val RENDER_ORDER = 94
  }
}
