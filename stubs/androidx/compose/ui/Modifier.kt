// Stand-in for Jetpack Compose UI's Modifier: a plain marker type.
package androidx.compose.ui

interface Modifier
