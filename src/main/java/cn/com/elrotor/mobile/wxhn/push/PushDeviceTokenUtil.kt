/*
 * Reports this device's push state and a log of the app moving between foreground and background
 * to the push server. The singleton listens for foreground changes and, through RxBus, for login
 * and push-state events, and each event calls updateToken with its own call type. Foreground and
 * background events also append an entry to a JSON list kept in SharedPreferences, and foreground
 * then submits that list. Both payloads are SM2-encrypted (C1C3C2) with a key from Jni,
 * hex-encoded and posted as text/plain to commonPush_v4 from GlobalScope coroutines. The success
 * flag and the log list in preferences are the state shared between calls.
 */
package cn.com.elrotor.mobile.wxhn.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.composebase.utils.RootUtil
import cn.com.elrotor.jni.Jni
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.UPushStateEvent
import cn.com.elrotor.mobile.wxhn.push.api.PushDataBean
import cn.hutool.crypto.SmUtil
import cn.hutool.crypto.asymmetric.KeyType
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.util.encoders.Hex
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import cn.com.elrotor.mobile.wxhn.push.api.PushApiInterface
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import kotlin.text.Charsets
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object PushDeviceTokenUtil: ForegroundManager.Listener {
    const val TAG = "PushDeviceTokenUtil"
    /**
     * Set to 1 when RootUtil reports a rooted device at init, else 0; it goes into every
     * PushDataBean and setRootState can overwrite it.
     */
    private var rootState = 0

    init {
        //注册app前后台监听
        ForegroundManager.getInstance().addListener(this)
        // Registering lets the @Subscribe methods below receive LoginEvent and UPushStateEvent.
        RxBus.getDefault().register(this)
        //之前更新token失败
        if (!SharedPreferencesTools.getBoolean(deviceTokenSubmitSuccessKey, false)) {
            //注册网络变化监听
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            ComposeBaseApplication.appContext!!.registerReceiver(NetworkReceiver(), filter)
        }
        rootState = if (RootUtil.isRooted()) 1 else 0
    }

    override fun onForeground() {
        // The log is submitted only on foreground, after this foreground entry has been appended,
        // so the submitted list includes it.
        updateToken("1")
        saveDataToAppEntryAndExitLog(1)
        submitLog()
    }

    override fun onBackground() {
        updateToken("0")
        saveDataToAppEntryAndExitLog(0)
    }

    fun getRootState(): Int {
        return rootState
    }

    @Subscribe
    fun onLoginEvent(loginEvent: LoginEvent?) {
        updateToken("2")
    }

    @Subscribe
    fun onUPushStateEvent(event: UPushStateEvent?) {
        updateToken("3")
    }

    /**
     * 更新token，push信息
     */
    fun updateToken(callType: String) {
        try {
            // When RootUtil blocks, nothing is sent; the bean is built, serialised and encrypted
            // on the calling thread, and only the network call runs in the coroutine.
            if (!RootUtil.isRootBlocked()) {
                val pushDataBean = PushDataBean(rootState).apply {
                    call_type = callType
                }
                val pushDataJson = GsonUtils.toJson(pushDataBean)
                //加密
                val sm2 = SmUtil.sm2(null, Jni().pKeyFromJNI())
                sm2.setMode(SM2Engine.Mode.C1C3C2)
                val bytes = sm2.encrypt(pushDataJson, KeyType.PublicKey)
                GlobalScope.launch {
                    sendUpdateToken(bytes)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 记录app前后台切换状态
     */
    @Synchronized
    fun saveDataToAppEntryAndExitLog(callType: Int) {
        val listType = AppEntryAndExitLogsType().type
        val recordDataJson = SharedPreferencesTools.getString(appEntryExitLogKey, "")
        // If parsing gives null, a new list is started; each call appends one entry (1 for
        // foreground, 0 for background) and rewrites the whole list, so it grows until an
        // acknowledged submit trims it.
        var saveLogs: ArrayList<PushDataBean>? = GsonUtils.fromJson(recordDataJson, listType)
        if (saveLogs == null) {
            saveLogs = ArrayList()
        }
        val pushDataBean = PushDataBean(rootState).apply {
            call_type = callType.toString()
        }
        saveLogs.add(pushDataBean)
        //保存
        SharedPreferencesTools.putString(appEntryExitLogKey, GsonUtils.toJson(saveLogs))
    }

    /**
     * 提交记录（app前后台切换seesion）
     */
    fun submitLog() {
        try {
            val recordDataJson = SharedPreferencesTools.getString(appEntryExitLogKey, "")
            // An empty stored log, as written after every entry has been acknowledged, means
            // nothing is sent. The JSON snapshot read here is passed on so the response handler
            // knows exactly which entries went out.
            if (!RootUtil.isRootBlocked() && !TextUtils.isEmpty(recordDataJson)) {
                //加密
                val sm2 = SmUtil.sm2(null, Jni().pKeyFromJNI())
                sm2.setMode(SM2Engine.Mode.C1C3C2)
                val bytes = sm2.encrypt(recordDataJson, KeyType.PublicKey)
                GlobalScope.launch {
                    sendSubmitLogs(bytes,recordDataJson)
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    /**
     * 上报token
     */
    private suspend fun sendUpdateToken(bytes:ByteArray){
        val requestBody: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), String(Hex.encode(bytes), Charsets.UTF_8))
        val pushApiInterface =
            PushCoroutineApi.getDefaultService(PushApiInterface::class.java)
        // Only a success response sets the flag; an error or a failure leaves it false, so the
        // next init registers the network receiver again.
        pushApiInterface.commonPush_v4("v4", requestBody)
            .onSuccess {
                //更新token push信息成功
                SharedPreferencesTools.putBoolean(deviceTokenSubmitSuccessKey, true)
            }
            .onError {

            }
            .onFailure {

            }
    }

    /**
     * 上报记录（app前后台切换seesion）
     */
    private suspend fun sendSubmitLogs(bytes: ByteArray,recordDataJson:String?){
        val requestBody: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), String(Hex.encode(bytes), Charsets.UTF_8))
        val pushApiInterface =
            PushCoroutineApi.getDefaultService(PushApiInterface::class.java)
        when (val response = pushApiInterface.commonPush_v4("v4", requestBody)) {
            is NetworkResponse.ApiError -> {
            }
            is NetworkResponse.NetworkError -> {
            }
            is NetworkResponse.Success -> {
                val body = response.body
                // Either status field equal to 1 counts as acknowledged; any other value keeps the
                // stored log for the next foreground submit.
                if (body.stateCode == 1
                    || body.oldStateCode == 1  ) {
                    //记录上传日志成功
                    //删除掉本地记录的上传过的日志
                    val listType = SubmitLogSubmittedLogsType().type
                    val submittedLogs: ArrayList<PushDataBean>? = GsonUtils.fromJson(recordDataJson, listType)
                    val times: MutableList<String> = ArrayList(submittedLogs!!.size)
                    for (bean in submittedLogs) {
                        times.add(bean.request_time)
                    }
                    // Entries are matched by request_time because the stored list may have gained
                    // entries since the snapshot was read; for example, snapshot times {t1, t2}
                    // and a current list of t1, t2, t3 leave only t3 stored.
                    val timeSet: Set<String> = times.toSet()
                    // Read and rewritten under the lock saveDataToAppEntryAndExitLog holds, so no
                    // entry appended meanwhile is lost; an empty stored log gives an empty list.
                    synchronized(this) {
                    val currentLogs: ArrayList<PushDataBean> =
                        GsonUtils.fromJson(SharedPreferencesTools.getString(appEntryExitLogKey, ""),
                            SubmitLogCurrentLogsType().type) ?: ArrayList()
                    val updateList = ArrayList(currentLogs.filterNot {
                        it.request_time in timeSet
                    })
                    // An empty remainder is stored as an empty string, which submitLog treats as
                    // nothing to send.
                    if (updateList.isEmpty()) {
                        SharedPreferencesTools.putString(appEntryExitLogKey, "")
                    } else {
                        SharedPreferencesTools.putString(
                            appEntryExitLogKey,
                            GsonUtils.toJson(updateList)
                        )
                    }
                    }
                }
            }
            is NetworkResponse.UnknownError -> {
            }
        }
    }

    /**
     * 去掉指定请求时间的记录
     */
    fun removeLogsForTimeSlot(timeSlot:String,dataList:ArrayList<PushDataBean>) : ArrayList<PushDataBean>{
        // Returns a new list without every entry whose request_time equals timeSlot; the input
        // list is not modified.
        return ArrayList(dataList.filter {
            it.request_time != timeSlot
        })


    }

    fun setRootState(state: Int) {
        rootState = state
    }

    /**
     * app前后台切换记录列表的类型
     */
    class AppEntryAndExitLogsType : TypeToken<ArrayList<PushDataBean>>()

    /**
     * 网络变更
     */
    class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every connectivity broadcast that finds an available active network sends an update
            // with call type 4.
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION){
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isAvailable){
                    //有网络
                    updateToken("4")
                }
            }
        }
    }

    /**
     * The first key holds whether a token upload has succeeded; the second holds the JSON list of
     * foreground and background entries.
     */
    const val deviceTokenSubmitSuccessKey = "device_token_submit_success"
    const val appEntryExitLogKey = "app_entry_and_exit_log"
}
