package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the push service's state has changed. */
class UPushStateEvent
