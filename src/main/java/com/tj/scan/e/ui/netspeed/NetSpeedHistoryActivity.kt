/*
 * Shows the stored speed-test history as a vertical list and lets the user clear it. initView sets
 * up the views and builds the adapter, then calls getDataList. getDataList reads the list from
 * NetSpeedHistoryUtils, shows or hides the delete icon, and hands the list to the adapter. A tap
 * on delete passes a double-click guard and loadGGIn before a confirmation dialog opens.
 * Confirming wipes the stored history and calls getDataList again, so the list and the icon follow
 * the cleared storage.
 */
package com.tj.scan.e.ui.netspeed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.tj.scan.e.R
import com.tj.scan.e.ext.loadGGIn
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDMmkvUtil
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDStatusBarUtil

class NetSpeedHistoryActivity : YDBaseActivity() {

    /**
     * Null until initView assigns it; getDataList uses a safe call, so an earlier call leaves the
     * list untouched.
     */
    var adapter: NetSpeedHistoryAdapter? = null


    override fun setLayoutId(): Int {
        return R.layout.activity_net_speed_history
    }

    override fun initView(savedInstanceState: Bundle?) {
        YDMmkvUtil.set("isFirst", true)
        YDMmkvUtil.set("isFirstNetSpeed", true)
        YDStatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.rl_main_top))
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        YDRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_delete),
            DeleteClickListener()
        )
        adapter = NetSpeedHistoryAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The adapter shows this layout whenever the list it holds has no items, for example right
        // after removeAll and a reload.
        adapter!!.setEmptyView(R.layout.item_netspeed_history_empty)
        getDataList()
    }

    inner class DeleteClickListener : YDRxUtils.OnEvent {
        override fun onEventClick() {
            loadGGIn {
                val dialog = DeleteNetSpeedDialog(this@NetSpeedHistoryActivity)
                dialog.setOnSelectButtonListener(object : DeleteNetSpeedDialog.OnSelectButtonListener {
                    override fun sure() {
                        // Storage is cleared before the reload, so getDataList reads an empty
                        // list, hides the delete icon and the empty view appears.
                        NetSpeedHistoryUtils.removeAll()
                        getDataList()
                    }
                })
                dialog.show()
            }
        }
    }

    override fun initData() {
    }

    fun getDataList() {
        val historyList = NetSpeedHistoryUtils.getHistoryList()
        // Because the icon is hidden on empty history, the delete dialog can only be opened while
        // there is something to remove.
        if(historyList.isEmpty()){
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        }
        // setNewInstance replaces the adapter's data with this list rather than appending to what
        // was shown before.
        adapter?.setNewInstance(historyList)
    }

}
