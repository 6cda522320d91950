package cn.com.elrotor.composebase.utils.tablayout

/** The slots a tab row subcomposes besides its tabs. */
enum class TabSlots { Divider, Indicator }

/** Where a tab starts and how wide it is, in pixels; handed to the indicator. */
data class TabPosition(val left: Int, val width: Int)
