/*
 * Adds the app's own start-up work after super.onCreate, which must come first because the channel
 * tag load reads preferences through appContext.
 */
package com.evnedor.wxhn.activity

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagInstance
import cn.com.elrotor.mobile.wxhn.push.PushDeviceTokenUtil

class WxhnApplication : ComposeBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        PushDeviceTokenUtil.getRootState()
        ChannelTagInstance.getCachedDataAndLoad()
    }
}
