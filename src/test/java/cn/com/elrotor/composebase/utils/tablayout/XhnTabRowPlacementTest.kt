/*
 * Checks the placement that XhnTabRowPlacement returns. Child serves as both Measurable and
 * Placeable: it records the constraints it is measured with and logs each placement as name@x,y,
 * in order.
 */
package cn.com.elrotor.composebase.utils.tablayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import org.junit.Assert.assertEquals
import org.junit.Test

class XhnTabRowPlacementTest {
    private val placed = ArrayList<String>()

    private inner class Child(val name: String, override val width: Int, override val height: Int) : Placeable(), Measurable {
        var constraints: Constraints? = null
        override fun measure(constraints: Constraints) = also { this.constraints = constraints }
        override fun placeAt(x: Int, y: Int) {
            placed += "$name@$x,$y"
        }
    }

    @Test
    fun tabsSitSideBySideDividerAtTheBottomIndicatorOverIt() {
        val divider = Child("divider", 360, 1)
        val indicator = Child("indicator", 100, 48)
        val positions = listOf(TabPosition(0, 100), TabPosition(120, 100), TabPosition(240, 100))
        var indicatorPositions: List<TabPosition>? = null
        val scope = object : SubcomposeMeasureScope {
            override fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable> {
                content()
                return listOf(if (slotId == TabSlots.Divider) divider else indicator)
            }
        }
        // With three tabs 100 wide, the tabs land at x 0, 120 and 240, and the positions reach the
        // indicator lambda unchanged.
        XhnTabRowPlacement(List(3) { Child("tab$it", 100, 48) }, scope, {}, 120, Constraints(0, 360, 48, 48), 48,
            { indicatorPositions = it }, positions, 100).invoke(Placeable.PlacementScope())

        // The 1-high divider sits at y 47 = 48 − 1. The indicator is placed after it, so it draws
        // over the divider.
        assertEquals(listOf("tab0@0,0", "tab1@120,0", "tab2@240,0", "divider@0,47", "indicator@0,0"), placed)
        // The divider gets the row's width range with its minimum height lowered to 0.
        assertEquals(Constraints(0, 360, 0, 48), divider.constraints)
        assertEquals(Constraints.fixed(100, 48), indicator.constraints)
        assertEquals(positions, indicatorPositions)
    }
}
