/*
 * Runs the home screen: it wires a set of tiles to open camera and feature activities, and shows a
 * paged list fetched from a network service in a RecyclerView. Pull-to-refresh and load-more both
 * call getGamesList, which reads the shared page counter from and updates the adapter and the
 * footer state. The permission helpers form their own chain: checkAndRequestPermission may show
 * showPermissionDialog, whose confirm button either asks again or opens settings, and a grant
 * leads to toComin.
 */
package com.tj.scan.e.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tj.scan.e.R
import com.tj.scan.e.adapter.HomeGamesAdapter
import com.tj.scan.e.api.YDRetrofitClient
import com.tj.scan.e.bean.BrainsBean
import com.tj.scan.e.dialog.YDPermissionsTipDialog
import com.tj.scan.e.dialog.YDUseSpecialEffectDialog
import com.tj.scan.e.ext.loadGGIn
import com.tj.scan.e.ui.base.YDBaseVMFragment
import com.tj.scan.e.ui.camera.DSTakeCamActivity
import com.tj.scan.e.ui.camera.YDCameraNewActivity
import com.tj.scan.e.ui.huoshan.ac.FunctionalDisplayActivity
import com.tj.scan.e.ui.mine.YDProtectActivity
import com.tj.scan.e.util.HXCalendarUtil
import com.tj.scan.e.util.PermissionUtil
import com.tj.scan.e.util.YDMmkvUtil
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDStatusBarUtil
import com.tj.scan.e.util.YDToastUtils
import com.tj.scan.e.vm.YDMainViewModelSup
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlinx.android.synthetic.main.yd_fragment_home_sup.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The view model comes from getViewModel, and the layout is yd_fragment_home_sup, whose synthetic
 * view ids are used throughout.
 */
class YDHomeFragmentScan : YDBaseVMFragment<YDMainViewModelSup>(){

    private var isOnclick = false

    var run: Runnable? = null

    private var cDate = HXCalendarUtil.getCurrentDate()

    /**
     * Holds only the most recent fetch so that onDestroyView can cancel it.
     */
    private var gamesJob: Job? = null

    private var homeGamesAdapter: HomeGamesAdapter? = null
    /**
     * Page 1 replaces this with the response's list, and later pages append into that same list
     * before it is handed back to the adapter.
     */
    private var dataList:MutableList<BrainsBean>? = mutableListOf()

    var handler = Handler()

    /**
     * A 1-based page number sent as pagenum: load-more increments it before fetching, refresh
     * resets it to 1, and a failed load-more decrements it again.
     */
    private var from = 1

    override fun initVM(): YDMainViewModelSup {
        return getViewModel()
    }

    override fun setLayoutResId(): Int {
        return R.layout.yd_fragment_home_sup
    }

    override fun startObserve() {

    }

    override fun initData() {
        getGamesList()



    }

    override fun initView() {

        // canScrollVertically returns false, so this RecyclerView never scrolls vertically by
        // itself.
        val mLayoutManager: LinearLayoutManager = object : LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL, false
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv_games.layoutManager = mLayoutManager
        homeGamesAdapter = HomeGamesAdapter(requireActivity())
        rcv_games.adapter = homeGamesAdapter

        YDStatusBarUtil.setPaddingSmart(requireActivity(), ll_home_top)


        // Written every time the view is built, not just on the first visit.
        YDMmkvUtil.set("isFirstHome", true)

        // Tiles whose handler goes through loadGGIn open their target only from the lambda passed
        // to it; the other tiles open their target directly.
        YDRxUtils.doubleClick(iv_setting, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(requireActivity()) {
                    startActivity<YDProtectActivity>()
                }
            }
        })
        YDRxUtils.doubleClick(ll_home0, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(requireActivity()) {
                    toCamera(0)
                }
            }
        })


        YDRxUtils.doubleClick(ll_home4, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(requireActivity()) {
                    toCamera(2)
                }
            }
        })

        YDRxUtils.doubleClick(ll_home5, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // The contentType values passed to toCamera differ per tile and are read by
                // YDCameraNewActivity.
                toCamera(7)
            }
        })

        YDRxUtils.doubleClick(ll_home7, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                toCamera(4)
            }
        })

        YDRxUtils.doubleClick(ll_home6, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                toCamera(8)
            }
        })

        YDRxUtils.doubleClick(ll_home1, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(requireActivity()) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            FunctionalDisplayActivity::class.java
                        ).putExtra("type", 6)
                    )
                }
            }
        })

        YDRxUtils.doubleClick(ll_home2, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<YDPhotoFormatListActivity>()
            }
        })

        YDRxUtils.doubleClick(ll_home3, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // Uses the same FunctionalDisplayActivity as ll_home1, but with type 12 and
                // without going through loadGGIn.
                startActivity(Intent(requireActivity(), FunctionalDisplayActivity::class.java).putExtra("type",12))
            }
        })


        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            //加载更多回调
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                from++
                getGamesList()

            }

            //刷新回调
            override fun onRefresh(refreshLayout: RefreshLayout) {
                from = 1
                getGamesList()
            }
        })



    }


    /**
     * 动态请求权限相机、文件读写权限
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission( position:Int,isShowVideo:Boolean) {
        // The persisted flag makes the system prompt appear only on the very first call; every
        // later call just checks the grant state and, if anything is missing, shows the
        // settings-mode dialog.
        if (!YDMmkvUtil.getBoolean("isHomeFragmentReqPer")) {
            YDMmkvUtil.set("isHomeFragmentReqPer", true)
            isOnclick = true
            val rxPermissions = RxPermissions(this)
            // requestEach emits a separate result for each of the three permissions, so this block
            // runs once per permission, each time choosing between toComin and a dialog.
            rxPermissions
                .requestEach(*permissions)
                .subscribe {
                    pos = position
                    if (it.granted) {
                        toComin( position,isShowVideo)

                    } else {
                        // A rationale flag means the user denied but can still be asked, so mode 1
                        // re-requests; otherwise mode 2 sends the user to the app settings.
                        if (it.shouldShowRequestPermissionRationale) {
                            showPermissionDialog(1, position,isShowVideo)
                        } else {
                            showPermissionDialog(2, position,isShowVideo)
                        }
                    }
                }

        } else {
            if (PermissionUtil.isGran(permissions, requireContext())){
                toComin( position,isShowVideo)

            }else{
                showPermissionDialog(2, position,isShowVideo)
            }

        }

    }


    private var pos = 1

    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    private var DSPermissionsDialog: YDPermissionsTipDialog? = null

    private var YDUseSpecialEffectDialog: YDUseSpecialEffectDialog? = null
    /**
     * 权限弹框
     */
    private fun showPermissionDialog(mode: Int, position: Int, isShowVideo: Boolean) {
        // The dialog is created once and reused, but its listener is replaced on every call so
        // sure() acts on the latest mode and position.
        if (DSPermissionsDialog == null) {
            DSPermissionsDialog = YDPermissionsTipDialog(requireContext(), 1)
        }
        DSPermissionsDialog!!.setOnSelectButtonListener(object : YDPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if (mode == 1) {
                    checkAndRequestPermission(position,isShowVideo)
                } else {
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        DSPermissionsDialog!!.show()
    }


    private fun getGamesList() {
        // Each call starts a new Main-dispatcher coroutine; gamesJob keeps only the latest job.
        this.gamesJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val hashMap = HashMap<String, Any>()
                hashMap["appkey"] = "YOUR_APP_KEY"
                hashMap["pagenum"] = from
                hashMap["pagesize"] = 5
                // The request is awaited inside the coroutine, and the header or footer is
                // finished before msg is checked, so the spinner stops for any response that
                // arrives.
                val body = YDRetrofitClient(2).service.getGamesList(hashMap)
                if (from == 1) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()

                }
                if (body.msg=="ok"){
                    // A page with fewer items than pagesize 5 is treated as the last one: for
                    // example, if page 3 returns 2 items, load-more is turned off until a refresh
                    // returns a full page. A null list throws here and goes through the catch
                    // block like a failed request.
                    if (body.result.list!!.size<5){
                        refreshLayout?.setEnableLoadMore(false)
                    }else{
                        refreshLayout?.setEnableLoadMore(true)
                    }

                    if (from == 1){
                        dataList = body.result.list
                        homeGamesAdapter?.setNewInstance(dataList)
                    }else{
                        dataList?.addAll(body.result.list!!)
                        homeGamesAdapter?.setList(dataList)

                    }
                    // The child-click listener is set again after each successful response; only
                    // taps on tv_answer reach addClick with the tapped position.
                    homeGamesAdapter?.setOnItemChildClickListener { adapter, view, position ->
                        if (view.id == R.id.tv_answer) {
                            homeGamesAdapter?.addClick(position)
                        }
                    }

                }

            } catch (e: Exception) {
                // Mirrors the success path so the indicator that was started, refresh or
                // load-more, always stops.
                if (from == 1) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()
                    // the failed page is asked for again by the next load-more
                    from--
                }
                // Only these network-type failures show a toast; any other exception ends the
                // fetch silently.
                if (e is UnknownHostException||e is TimeoutException||e is SocketTimeoutException||e is SSLHandshakeException){
                    YDToastUtils.showShort("请检查网络是否连接!")
                }

            }
        }

    }

    /**
     * Sets the isFirst flag before opening YDCameraNewActivity with the tile's contentType.
     */
    fun toCamera(contentType:Int){
        YDMmkvUtil.set("isFirst", true)
        val intent = Intent(requireContext(), YDCameraNewActivity::class.java)
        intent.putExtra("contentType", contentType)
        startActivity(intent)
    }

    private fun toComin(type: Int,isShowVideo:Boolean) {

        // Opens DSTakeCamActivity with the given type and isTake set to true; isShowVideo is not
        // put into the intent.
        val intent = Intent(requireActivity(), DSTakeCamActivity::class.java )
        intent.putExtra("type", type)
        intent.putExtra("isTake", true)
        startActivity(intent)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }




    override fun onResume() {
        super.onResume()


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the latest fetch so its callbacks don't touch refreshLayout or the adapter after
        // the view is gone.
        gamesJob?.cancel()
    }





}
