// Stand-in for Jetpack Compose UI's Size.
package androidx.compose.ui.geometry

data class Size(val width: Float, val height: Float)
