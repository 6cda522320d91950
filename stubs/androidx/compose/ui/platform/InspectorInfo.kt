// Stand-in for Jetpack Compose UI's InspectorInfo: the name a modifier shows to inspection tools.
package androidx.compose.ui.platform

class InspectorInfo {
    var name: String? = null
}
