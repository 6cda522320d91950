/*
 * Stand-in for the app's native library, which holds the push server's public key. This one hands
 * on the key that the stand-in push server (standin.StandInServer) publishes when it starts.
 */
package cn.com.elrotor.jni

class Jni {
    fun pKeyFromJNI(): String = System.getProperty(PUBLIC_KEY_PROPERTY) ?: ""

    companion object {
        const val PUBLIC_KEY_PROPERTY = "push.server.public.key"
    }
}
