// Stand-in for Jetpack Compose's runtime: only the annotation this project's code names.
package androidx.compose.runtime

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class Composable
