package cn.com.elrotor.mobile.common.basicdata.channeltag

import com.google.gson.annotations.SerializedName

/** The news server's channel tags: for each class, its channels. */
data class ChannelTagListBean(val data: List<Datum>?) {
    data class Datum(val classid: String, @SerializedName("class") val _class: List<Clas>)

    data class Clas(val id: String, val name: String)
}
