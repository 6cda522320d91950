/*
 * Gson type token that reads the stored log list as ArrayList<PushDataBean>.
 */
package cn.com.elrotor.mobile.wxhn.push

import cn.com.elrotor.mobile.wxhn.push.api.PushDataBean
import com.google.gson.reflect.TypeToken

class SubmitLogCurrentLogsType : TypeToken<ArrayList<PushDataBean>>()
