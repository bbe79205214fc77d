/*
 * Keeps the speed-test history as one Gson JSON array under the "net_speed_history_list" key.
 * Every read parses the whole string, and every add rewrites it with the newest entry at index 0,
 * capped at 20 entries. removeAll stores an empty string, which getHistoryList reads back as an
 * empty list.
 */
package com.tj.scan.e.ui.netspeed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tj.scan.e.util.YDMmkvUtil

object NetSpeedHistoryUtils {

    fun addNetSpeed( bean: NetSpeedBean) {
        val netSpeedHistoryList = getHistoryList()
        // At 20 or more entries, the last (oldest) one is dropped before the new one goes to the
        // front, so a list of 20 stays at 20.
        if (netSpeedHistoryList.size >= 20) {
            netSpeedHistoryList.removeAt(netSpeedHistoryList.size - 1)
            netSpeedHistoryList.add(0, bean)
        } else {
            netSpeedHistoryList.add(0, bean)
        }
        YDMmkvUtil.set("net_speed_history_list", Gson().toJson(netSpeedHistoryList))
    }

    fun getHistoryList(): MutableList<NetSpeedBean> {
        val netSpeedHistoryList = YDMmkvUtil.getString("net_speed_history_list")
        // Missing or empty stored text, including the "" written by removeAll, yields a new empty
        // list without parsing.
        if (netSpeedHistoryList.isNullOrEmpty()) {
            return mutableListOf()
        } else {
            val type = object :  TypeToken<MutableList<NetSpeedBean>>() {}.type
            val list = Gson().fromJson<MutableList<NetSpeedBean>>(netSpeedHistoryList, type)
            // Gson can return null here, for example for the JSON literal null, so null and empty
            // both become a new mutable list.
            return if (list.isNullOrEmpty()) {
                mutableListOf<NetSpeedBean>()
            }else{
                list
            }
        }
    }

    fun removeAll() {
        YDMmkvUtil.set("net_speed_history_list","")
    }

}
