/*
 * Gates the app on the privacy agreement, then moves to YDMainActivity after a delay. initView
 * starts loading the agreement links first. If agreement was already given, it calls next at once;
 * otherwise it shows YDAgreementDialog. The dialog's agree path saves the choice and starts the
 * SDKs before calling next, while its delay path finishes this activity. next calls
 * getAccountInfroCallshow and schedules mGoMainTask for 3000 ms later, and openHome then launches
 * the main screen and finishes this one. The back key is swallowed throughout, and onDestroy
 * removes the pending task.
 */
package com.tj.scan.e.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import com.tj.scan.e.R
import com.tj.scan.e.api.YDRetrofitClient
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.config.YDAppConfig
import com.tj.scan.e.dialog.PermissionDialogYD
import com.tj.scan.e.ext.getAccountInfroCallshow
import com.tj.scan.e.ui.YDMainActivity
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDChannelUtilSup
import com.tj.scan.e.util.YDLogUtils
import com.tj.scan.e.util.YDMmkvUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : YDBaseActivity() {
    /**
     * Created with the constructing thread's looper, so mGoMainTask runs on the main thread.
     */
    val mHandler = Handler()
    val mGoMainTask = Runnable {
        YDLogUtils.eTag("splash", "goMain")
        openHome()
    }

    /**
     * next dismisses this dialog before continuing if it has been set.
     */
    var premissDia: PermissionDialogYD? = null

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_splash_sup

    }
    /**
     * 1.查看当前用户是否勾选过隐私协议 -》 已勾选再判断
     */
    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        if (YDAppConfig.isAgree()) {
            next()
        } else {

            YDAgreementDialog.showAgreementDialog(this,
                object : YDAgreementDialog.AgreementCallBack {
                    override fun onAgree() {
                        YDAppConfig.saveAgreement(true)
                        // initUM runs only on this first-agreement path; when agreement was saved
                        // earlier, next is called without it here.
                        initUM()
                        next()
                    }

                    override fun onDelay() {
                        finish()
                    }
                })
        }
    }

    fun next() {
        if (premissDia != null) {
            premissDia!!.dismiss()
        }
        getAccountInfroCallshow(this) {
        }
        // If the activity is destroyed within these 3000 ms, onDestroy removes the task, so
        // openHome does not run.
        mHandler.postDelayed(mGoMainTask, 3000)
    }
    private fun getAgreementList() {
        // The "baidu" channel gets four fixed links written synchronously; every other channel
        // fetches them from the server in the background.
        if(YDChannelUtilSup.getChannel(this) == "baidu"){
            YDMmkvUtil.set("privacy_agreement","https://h5.agreement.example/protocol-config/esm/b9991f408c3e4b1aaf5f7b29546107db.html")
            YDMmkvUtil.set("user_agreement","https://h5.agreement.example/protocol-config/esm/17536ec393844b03929417c00945f67e.html")
            YDMmkvUtil.set("sdk_list_agreement","https://h5.agreement.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
            YDMmkvUtil.set("detailed_list_agreement","https://h5.agreement.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
        }else{
            // The scope is not tied to the activity, so the request is not cancelled when the
            // splash finishes.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val result = YDRetrofitClient(1).getService().getAgreementConfig()
                    // Storage changes only on a 200 response with non-null data; any other code, a
                    // null list or a thrown exception keeps the links stored before.
                    if(result.code == 200){
                        if(result.data != null){
                            // Types 1, 2, 7 and 8 are written to privacy_agreement,
                            // user_agreement, sdk_list_agreement and detailed_list_agreement; null
                            // entries and other types are skipped.
                            for (value in result.data) {
                                if(value?.protocolType == 1){
                                    YDMmkvUtil.set("privacy_agreement",value.protocolUrl)
                                }
                                if(value?.protocolType == 2){
                                    YDMmkvUtil.set("user_agreement",value.protocolUrl)
                                }
                                if(value?.protocolType == 7){
                                    YDMmkvUtil.set("sdk_list_agreement",value.protocolUrl)
                                }
                                if(value?.protocolType == 8){
                                    YDMmkvUtil.set("detailed_list_agreement",value.protocolUrl)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    private fun openHome() {
        val intent = Intent(this, YDMainActivity::class.java)
        // CLEAR_TOP removes activities above an existing YDMainActivity in the task, and the
        // "splash" tag marks this launch as coming from here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("tag", "splash")
        startActivity(intent)
        finish()
    }

    private fun initUM() {
        (YDMyApplication.CONTEXT as YDMyApplication).initSDK()
    }

    override fun initData() {
    }

    /**
     * 屏蔽返回键
     *
     * @param keyCode keyCode
     * @param event   event
     * @return boolean
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key so the user cannot leave during the splash; other
        // keys get the default handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, including
        // mGoMainTask.
        mHandler.removeCallbacksAndMessages(null)
    }
}
