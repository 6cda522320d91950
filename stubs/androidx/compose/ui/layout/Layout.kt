// Stand-in for Jetpack Compose UI's layout types: a measured child is placed through a PlacementScope.
package androidx.compose.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Constraints

abstract class Placeable {
    abstract val width: Int
    abstract val height: Int
    protected abstract fun placeAt(x: Int, y: Int)

    open class PlacementScope {
        fun Placeable.place(x: Int, y: Int) = placeAt(x, y)
    }
}

interface Measurable {
    fun measure(constraints: Constraints): Placeable
}

interface SubcomposeMeasureScope {
    fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable>
}
