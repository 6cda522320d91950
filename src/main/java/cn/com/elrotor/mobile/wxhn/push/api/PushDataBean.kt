package cn.com.elrotor.mobile.wxhn.push.api

/** One report to the push server: why it is sent, when (distinct per bean) and the root state. */
class PushDataBean(val root_state: Int) {
    var call_type: String = ""
    val request_time: String = nextTime().toString()

    private companion object {
        private var lastTime = 0L

        @Synchronized
        fun nextTime(): Long {
            lastTime = maxOf(lastTime + 1, System.currentTimeMillis())
            return lastTime
        }
    }
}
