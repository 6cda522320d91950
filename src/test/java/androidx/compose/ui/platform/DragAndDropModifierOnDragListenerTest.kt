/*
 * Tests DragAndDropModifierOnDragListener under Robolectric. Most tests put one child
 * DragAndDropNode with a recording target under the listener's root node and send it DragEvents
 * built for given actions. They compare the Boolean each onDrag returns and the order of target
 * callbacks in calls. The last test covers the host drag callback, the root element and node
 * interest.
 */
package androidx.compose.ui.platform

import android.content.ClipData
import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.node.ModifierNodeElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.DragEventBuilder

@RunWith(RobolectricTestRunner::class)
class DragAndDropModifierOnDragListenerTest {
    private val calls = ArrayList<String>()

    /**
     * onDrop answers consumes, and each callback appends its name in the order it ran.
     */
    private fun target(consumes: Boolean) = object : DragAndDropTarget {
        override fun onDrop(event: DragAndDropEvent) = consumes.also { calls += "drop" }
        override fun onStarted(event: DragAndDropEvent) { calls += "started" }
        override fun onEntered(event: DragAndDropEvent) { calls += "entered" }
        override fun onMoved(event: DragAndDropEvent) { calls += "moved" }
        override fun onExited(event: DragAndDropEvent) { calls += "exited" }
        override fun onEnded(event: DragAndDropEvent) { calls += "ended" }
    }

    /**
     * The cast reaches the element's create, which returns the same root each time, so the child
     * added in drag sits under the node the listener uses.
     */
    @Suppress("UNCHECKED_CAST")
    private fun root(listener: DragAndDropModifierOnDragListener) =
        (listener.modifier as ModifierNodeElement<DragAndDropNode>).create()

    /** The listener, whose root holds one child offering a target; gives what each action returns. */
    private fun drag(consumes: Boolean?, vararg actions: Int): List<Boolean> {
        val listener = DragAndDropModifierOnDragListener { _, _, _ -> false }
        // A null consumes adds no child, leaving nothing to take the drag.
        if (consumes != null) {
            val child = DragAndDropNode { target(consumes) }
            root(listener).children += child
            listener.registerNodeInterest(child)
            // Registering the same node a second time still gives one callback per event, as the
            // single names in calls show.
            listener.registerNodeInterest(child)
        }
        val view = View(RuntimeEnvironment.getApplication())
        return actions.map { listener.onDrag(view, DragEventBuilder.newBuilder().setAction(it).build()) }
    }

    @Test
    fun eachActionReachesTheAcceptingTargetAndOnlyStartAndDropAnswer() {
        val answers = drag(true, DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
            DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED)
        // Only STARTED and DROP answer true: the target accepted the start, and its onDrop
        // returned true. LOCATION reaches onMoved.
        assertEquals(listOf(true, false, false, false, true, false), answers)
        assertEquals(listOf("started", "entered", "moved", "exited", "drop", "ended"), calls)
    }

    @Test
    fun anEndedDragForgetsItsInterestedNodes() {
        drag(true, DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENDED, DragEvent.ACTION_DRAG_STARTED)
        // After ENDED, the second STARTED reaches no target, because ending forgot the registered
        // child.
        assertEquals(listOf("started", "ended"), calls)
    }

    @Test
    fun nobodyInterestedOrARefusedDropAnswersFalse() {
        assertEquals(listOf(false, false), drag(null, DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP))
        // A child that refuses the drop still accepts STARTED, but DROP answers false.
        assertEquals(listOf(true, false), drag(false, DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP))
    }

    @Test
    fun managerHandsDragStartsToTheHostAndKeepsOneRoot() {
        var handed: Any? = null
        // Whatever listener.drag receives goes to this callback, and its true becomes drag's
        // result.
        val listener = DragAndDropModifierOnDragListener { data, size, _ -> handed = data to size; true }
        val data = DragAndDropTransferData(ClipData.newPlainText("label", "text"))
        assertTrue(listener.drag(data, Size(4f, 2f)) {})
        assertEquals(data to Size(4f, 2f), handed)

        val element = listener.modifier as ModifierNodeElement<*>
        // The element keeps one root node: both creates give the same instance.
        assertSame(element.create(), element.create())
        assertEquals(element, listener.modifier)
        // Elements of different listeners are unequal, while one listener's modifier stays equal
        // to itself.
        assertNotEquals(element, DragAndDropModifierOnDragListener { _, _, _ -> true }.modifier)
        assertEquals("RootDragAndDropNode", InspectorInfo().apply { with(element) { inspectableProperties() } }.name)

        val node = DragAndDropNode { null }
        assertFalse(listener.isInterestedNode(node))
        // Interest comes only from registering, even for a node that has no target.
        listener.registerNodeInterest(node)
        assertTrue(listener.isInterestedNode(node))
    }
}
