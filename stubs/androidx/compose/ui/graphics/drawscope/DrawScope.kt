// Stand-in for Jetpack Compose UI's DrawScope, the receiver of a drag decoration; no renderer here.
package androidx.compose.ui.graphics.drawscope

interface DrawScope
