/*
 * Bridges Android View drag events into the Compose drag-and-drop tree through one root
 * DragAndDropNode. The root node enters the tree through the element in modifier. Every incoming
 * DragEvent is wrapped in a DragAndDropEvent and sent to that root by action. Nodes registered
 * through registerNodeInterest are stored in interestedNodes and each gets onStarted after the
 * root handles a drag start; interestedNodes is cleared when the drag ends. Starting a drag from
 * Compose is handed to the startDrag lambda the host supplies.
 */
package androidx.compose.ui.platform

import android.view.DragEvent
import android.view.View
import androidx.collection.ArraySet
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropManager
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ModifierNodeElement

internal class DragAndDropModifierOnDragListener(
    val startDrag: (
        transferData: DragAndDropTransferData,
        decorationSize: Size,
        drawDragDecoration: DrawScope.() -> Unit
    ) -> Boolean
) : View.OnDragListener, DragAndDropManager {
    // The root node itself never offers a drop target.
    private val rootDragAndDropNode = DragAndDropNode { null }

    /**
     * The element always creates the same root instance, so attaching it never builds a fresh
     * node, and update has nothing to copy.
     */
    override val modifier: Modifier =
        object : ModifierNodeElement<DragAndDropNode>() {
            override fun create(): DragAndDropNode = rootDragAndDropNode

            override fun update(node: DragAndDropNode) = Unit

            override fun hashCode(): Int = rootDragAndDropNode.hashCode()

            // Equality is by identity, so only this exact element compares equal to itself.
            override fun equals(other: Any?): Boolean {
                return other === this
            }

            override fun InspectorInfo.inspectableProperties() {
                name = "RootDragAndDropNode"
            }
        }

    override fun drag(
        transferData: DragAndDropTransferData,
        decorationSize: Size,
        drawDragDecoration: DrawScope.() -> Unit
    ): Boolean =
        startDrag.invoke(
            transferData,
            decorationSize,
            drawDragDecoration
        )

    /**
     * Because this is a set, registering the same node twice leaves a single entry, so it gets
     * onStarted once per drag.
     */
    private val interestedNodes = ArraySet<DragAndDropModifierNode>()

    override fun isInterestedNode(node: DragAndDropModifierNode): Boolean =
        interestedNodes.contains(node)

    override fun registerNodeInterest(node: DragAndDropModifierNode) {
        interestedNodes.add(node)
    }

    /**
     * The Boolean goes back to the View framework; only the start and drop branches can return
     * true.
     */
    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragAndDropEvent = DragAndDropEvent(event)
        val consumedByAnyInterestedDescendants =
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // The value from acceptDragAndDropTransfer is kept as the result, and every
                    // registered node still gets onStarted whatever that value is.
                    rootDragAndDropNode.acceptDragAndDropTransfer(dragAndDropEvent).also {
                        interestedNodes.forEach { modifierNode ->
                            modifierNode.onStarted(dragAndDropEvent)
                        }
                    }
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    rootDragAndDropNode.onEntered(dragAndDropEvent)
                    // Entered, location, exited and ended always report false; the root is only
                    // notified.
                    false
                }
                DragEvent.ACTION_DRAG_LOCATION -> {
                    rootDragAndDropNode.onMoved(dragAndDropEvent)
                    false
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    rootDragAndDropNode.onExited(dragAndDropEvent)
                    false
                }
                DragEvent.ACTION_DROP -> {
                    // For a drop, the root's onDrop result alone decides whether the event counts
                    // as consumed.
                    rootDragAndDropNode.onDrop(dragAndDropEvent)
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    rootDragAndDropNode.onEnded(dragAndDropEvent)
                    interestedNodes.clear()
                    false
                }
                else -> false
            }
        return consumedByAnyInterestedDescendants
    }
}
