package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the user has signed in. */
class LoginEvent
