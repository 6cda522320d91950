/*
 * Stand-in for Jetpack Compose UI's drag-and-drop types: the members the bridge in
 * androidx.compose.ui.platform implements and calls. A DragAndDropNode offers its own target and
 * those of the child nodes the host attached; only the targets that accepted the start hear the
 * later calls.
 */
package androidx.compose.ui.draganddrop

import android.content.ClipData
import android.view.DragEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

class DragAndDropEvent(val dragEvent: DragEvent)

class DragAndDropTransferData(val clipData: ClipData)

interface DragAndDropTarget {
    fun onDrop(event: DragAndDropEvent): Boolean
    fun onStarted(event: DragAndDropEvent) {}
    fun onEntered(event: DragAndDropEvent) {}
    fun onMoved(event: DragAndDropEvent) {}
    fun onExited(event: DragAndDropEvent) {}
    fun onEnded(event: DragAndDropEvent) {}
}

interface DragAndDropModifierNode : DragAndDropTarget

interface DragAndDropManager {
    val modifier: Modifier
    fun drag(transferData: DragAndDropTransferData, decorationSize: Size, drawDragDecoration: DrawScope.() -> Unit): Boolean
    fun isInterestedNode(node: DragAndDropModifierNode): Boolean
    fun registerNodeInterest(node: DragAndDropModifierNode)
}

class DragAndDropNode(private val onDropTargetRequest: (DragAndDropEvent) -> DragAndDropTarget?) : DragAndDropModifierNode {
    val children = ArrayList<DragAndDropNode>()
    private var accepted = emptyList<DragAndDropTarget>()

    /** Whether this node or one of its children offers a target for the drag that starts. */
    fun acceptDragAndDropTransfer(startEvent: DragAndDropEvent): Boolean {
        accepted = listOfNotNull(onDropTargetRequest(startEvent)) +
            children.filter { it.acceptDragAndDropTransfer(startEvent) }
        return accepted.isNotEmpty()
    }

    override fun onStarted(event: DragAndDropEvent) = accepted.forEach { it.onStarted(event) }
    override fun onEntered(event: DragAndDropEvent) = accepted.forEach { it.onEntered(event) }
    override fun onMoved(event: DragAndDropEvent) = accepted.forEach { it.onMoved(event) }
    override fun onExited(event: DragAndDropEvent) = accepted.forEach { it.onExited(event) }
    override fun onDrop(event: DragAndDropEvent) = accepted.map { it.onDrop(event) }.any { it }
    override fun onEnded(event: DragAndDropEvent) = accepted.forEach { it.onEnded(event) }
}
