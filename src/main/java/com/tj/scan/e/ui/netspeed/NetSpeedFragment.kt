/*
 * Runs a network speed test screen, using the start button's label as the state of the test.
 * reStart sets the labels to zero and restores the idle start label. A click on start, with
 * network up and the idle label showing, passes a callback to loadGGVideo that switches to the
 * busy label and calls startSpeed. startSpeed starts SpeedViewModel's test and updates the labels
 * and a fresh SpeedInfo from each step. After the finish step and a 500 ms delay, it saves a
 * NetSpeedBean to NetSpeedHistoryUtils, resets the screen and opens NetSpeedFinishActivity.
 */
package com.tj.scan.e.ui.netspeed

import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tj.scan.e.R
import com.tj.scan.e.config.YDAC
import com.tj.scan.e.ext.loadGGIn
import com.tj.scan.e.ext.loadGGVideo
import com.tj.scan.e.ui.base.YDBaseFragment
import com.tj.scan.e.util.YDDateUtils
import com.tj.scan.e.util.YDDeviceUtils
import com.tj.scan.e.util.YDMmkvUtil
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDSizeUtils
import com.tj.scan.e.util.YDStatusBarUtil
import com.tj.scan.e.util.YDToastUtils
import com.tj.scan.e.util.isInternetAvailable
import com.tj.scan.e.view.NumberAnimTextView
import com.tj.scan.e.vm.SpeedViewModel
import org.jetbrains.anko.support.v4.startActivity
import java.util.Date

class NetSpeedFragment : YDBaseFragment() {
    /**
     * Set in startSpeed. ViewModelProvider with this fragment as owner returns the same instance
     * for every test while the fragment lives.
     */
    var mSpeedViewModel: SpeedViewModel? = null
    /**
     * Replaced by a new SpeedInfo before the observer is attached, so the non-null assertions
     * inside the observer hold.
     */
    var mSpeedInfo: SpeedInfo? = null
    /**
     * Carries the delayed finish block. onDestroy clears it so that block does not run after the
     * fragment is destroyed.
     */
    val handler: Handler = Handler()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_net_speed
    }

    override fun initData() {

    }


    /**
     * Puts the screen back to idle. Restoring the idle start text here is what lets another test
     * begin, because the start click handler compares against that exact text.
     */
    fun reStart() {
        requireView().findViewById<TextView>(R.id.tv_wifi_name).text = YDAC.getInstance().wifiname
        requireView().findViewById<TextView>(R.id.tv_speed).text = "0"
        requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = "0"
        requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed).text = "0"
        requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text = "0"
        requireView().findViewById<TextView>(R.id.tv_start).text = "开始测速"

    }

    fun startSpeed() {
        // Each animated view gets a start and end value with a 2000 ms duration when the test
        // begins. Later step callbacks overwrite their text directly.
        requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).setNumberString("10", "20")
        requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).duration = 2000

        requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed).setNumberString("1.00", "20.00")
        requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed).duration = 2000

        requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).setNumberString("1", "20")
        requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).duration = 2000

        mSpeedViewModel = ViewModelProvider(this).get(SpeedViewModel::class.java)
        mSpeedViewModel!!.startSpeedTest()
        mSpeedInfo = SpeedInfo()

        // One observer at a time: the one of an earlier test goes before this test's is added.
        mSpeedViewModel!!.getSpeedTestStepInfoMutableLiveData().removeObservers(this)
        mSpeedViewModel!!.getSpeedTestStepInfoMutableLiveData()
            .observe(
                this,
                object : Observer<SpeedTestStepInfo?> {
                    override fun onChanged(speedTest: SpeedTestStepInfo?) {
                        // Steps with no data are ignored, so the labels keep their last values.
                        if (speedTest == null) {
                            return
                        }
                        val upSpeed = 1 + Math.random() * 20
                        requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = "${upSpeed.toInt()}"
                        val type = speedTest.stepType
                        val data = speedTest.getData()
                        when (type) {
                            // speed sample
                            5 -> {
                                // The raw sample is converted once, and the formatted value is
                                // reused for the speed label, the up-speed label and the float
                                // stored in YDAC.testNet.
                                val speedResult = YDSizeUtils.formartkbSize(data.toLong())



                                requireView().findViewById<TextView>(R.id.tv_speed).text =
                                    YDSizeUtils.formatDouble(speedResult.value)
                                requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed).text =
                                    YDSizeUtils.formatDouble(speedResult.value)



                                // The maximum is compared in raw units before formatting, so it
                                // keeps the largest sample of this test only.
                                if (data > mSpeedInfo!!.maxSpeed) {
                                    mSpeedInfo!!.maxSpeed = data
                                }
                                YDAC.getInstance().testNet =
                                    YDSizeUtils.formatDouble(speedResult.value).toFloat()
                            }
                            // network delay
                            3 -> {
                                // A positive delay is shown and stored. Zero or negative is shown
                                // as 0.00 and stored as -1, which keeps it apart from any measured
                                // delay.
                                if (data > 0) {
                                    requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text = "$data"
                                    mSpeedInfo!!.netDelay = data
                                } else {
                                    requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text = "0.00"
                                    mSpeedInfo!!.netDelay = -1
                                }

                            }
                            // test finished
                            6 -> {
                                // The finish step's data is taken as the average speed.
                                mSpeedInfo!!.averageSpeed = data

                                handler.postDelayed(Runnable {
                                    // Clears every pending block on this handler. If several
                                    // finish steps arrive within 500 ms, the first block to run
                                    // removes the rest, so only one record is saved.
                                    handler.removeCallbacksAndMessages(null)
                                    YDToastUtils.showLong("测速完成")

                                    // The record is built from the text the labels show, not from
                                    // SpeedInfo. It must be read before reStart below zeroes those
                                    // labels.
                                    val netSpeedBean = NetSpeedBean()
                                    netSpeedBean.wifiName =requireView().findViewById<TextView>(R.id.tv_wifi_name).text.toString()
                                    netSpeedBean.downSpeed = requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed).text.toString()
                                    netSpeedBean.upSpeed = requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).text.toString()
                                    netSpeedBean.nds = requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text.toString()
                                    netSpeedBean.deviceName = YDDeviceUtils.getModel()
                                    netSpeedBean.createTime = YDDateUtils.dateToStr(Date(), "yyyy-MM-dd HH:mm")
                                    NetSpeedHistoryUtils.addNetSpeed(netSpeedBean)
                                    // Resetting before opening the result screen leaves the
                                    // fragment idle, so the user can start a new test on return.
                                    reStart()
                                    startActivity<NetSpeedFinishActivity>("netspeetbean" to netSpeedBean)
                                }, 500)
                            }
                        }
                    }
                })
    }


    override fun initView() {
        // Written on every view initialisation, not only the first.
        YDMmkvUtil.set("isFirstNetSpeed", true)

        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.rl_main_top))

        YDRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_start), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // The network check comes before the label check, so the toast shows even while a
                // test runs.
                if (!isInternetAvailable()) {
                    YDToastUtils.showLong("当前无网络，请连接网络")
                    return
                }

                // While the busy label shows, clicks do nothing, which stops a second test from
                // starting over the first.
                if (requireView().findViewById<TextView>(R.id.tv_start).text == "开始测速") {
                    // The label changes and the test starts only inside the callback passed to
                    // loadGGVideo.
                    loadGGVideo(requireActivity()) {
                        requireView().findViewById<TextView>(R.id.tv_start).text = "测速中..."
                        startSpeed()
                    }
                }
            }
        })


        YDRxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_history), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // History opens only from inside the callback given to loadGGIn.
                loadGGIn(requireActivity()) {
                    startActivity<NetSpeedHistoryActivity>()
                }
            }
        })
        // Fills the wifi name and zeroes the labels so the first screen matches the state after a
        // finished test.
        reStart()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending finish block so it cannot read views or start an activity once the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)

    }

    override fun onResume() {
        super.onResume()
    }


}
