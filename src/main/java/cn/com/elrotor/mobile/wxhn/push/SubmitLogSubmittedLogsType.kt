package cn.com.elrotor.mobile.wxhn.push

import cn.com.elrotor.mobile.wxhn.push.api.PushDataBean
import com.google.gson.reflect.TypeToken

/**
 * 已上传的记录
 */
class SubmitLogSubmittedLogsType : TypeToken<ArrayList<PushDataBean>>()
