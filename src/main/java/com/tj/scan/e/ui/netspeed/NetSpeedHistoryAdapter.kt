/*
 * Binds each NetSpeedBean to one item_netspeed_history row, copying its creation time, download
 * speed, upload speed and nds value into four text views as they are, with no formatting.
 */
package com.tj.scan.e.ui.netspeed

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.scan.e.R

class NetSpeedHistoryAdapter(val activity: Activity) :
    BaseQuickAdapter<NetSpeedBean, BaseViewHolder>(R.layout.item_netspeed_history) {

    override fun convert(holder: BaseViewHolder, item: NetSpeedBean) {
        holder.setText(R.id.tv_createTime, item.createTime)
        holder.setText(R.id.tv_downSpeed, item.downSpeed)
        holder.setText(R.id.tv_upSpeed, item.upSpeed)
        holder.setText(R.id.tv_nds, item.nds)
    }
}
