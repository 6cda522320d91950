/*
 * Supplies the placement step for a tab row as a lambda over PlacementScope. The tabs are already
 * measured, but the divider and indicator are subcomposed and measured here, during placement.
 * They are placed in turn, so the indicator is drawn over the divider.
 */
package cn.com.elrotor.composebase.utils.tablayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

internal class XhnTabRowPlacement(
    private val placeables: List<Placeable>,
    private val scope: SubcomposeMeasureScope,
    private val content: @Composable () -> Unit,
    private val itemOffset: Int,
    private val constraints: Constraints,
    private val tabRowHeight: Int,
    private val indicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
    private val tabPositions: List<TabPosition>,
    private val tabWidth: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            // Tabs sit side by side at index times itemOffset, all at y 0; with itemOffset 120 the
            // third tab starts at x 240.
            placeables.forEachIndexed { index, placeable ->
                placeable.place(index * itemOffset, 0)
            }
            // Place the divider before the indicator, so the indicator is drawn on top of it.
            scope.subcompose(TabSlots.Divider, content).forEach {
                // Dropping the minimum height lets a thin divider keep its own height instead of
                // being stretched to the row's.
                val placeable = it.measure(constraints.copy(minHeight = 0))
                // Aligns the divider's bottom with the row's bottom: a row of 48 and a divider of
                // 1 put it at y 47.
                placeable.place(0, tabRowHeight - placeable.height)
            }
            scope.subcompose(TabSlots.Indicator) {
                indicator(tabPositions)
            }.forEach {
                // The indicator fills a fixed tabWidth by tabRowHeight box at the origin and is
                // given tabPositions to position itself.
                val placeable =
                    it.measure(Constraints.fixed(width = tabWidth, height = tabRowHeight))
                placeable.place(0, 0)
            }
        }
    }
}
