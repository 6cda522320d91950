// Stand-in for Jetpack Compose UI's ModifierNodeElement: the members this project's code overrides.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo

abstract class ModifierNodeElement<N> : Modifier {
    abstract fun create(): N
    abstract fun update(node: N)
    abstract override fun hashCode(): Int
    abstract override fun equals(other: Any?): Boolean
    open fun InspectorInfo.inspectableProperties() {}
}
