/*
 * Hosts the main screen: a bottom bar of four tabs that swap fragments inside the single container
 * fl_container, plus a center image that opens the camera. Each tab's fragment is created the
 * first time its tab is chosen and afterwards only hidden and shown, so it keeps its state between
 * switches. The selected flag on each tab layout marks the current tab and makes a repeat tap do
 * nothing. When the activity is created or receives a new intent carrying a "DCScan" or "TextScan"
 * action, it goes straight to the camera, first initialising OCR if no token has been obtained
 * yet.
 */
package com.tj.scan.e.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.tj.scan.e.R
import com.tj.scan.e.config.YDAppConfig
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.ui.camera.YDCameraNewActivity
import com.tj.scan.e.ui.home.YDHomeFragmentScan
import com.tj.scan.e.ui.mine.YDMineDocumentFragment
import com.tj.scan.e.ui.multifun.MultifunFragmentSL
import com.tj.scan.e.ui.netspeed.NetSpeedFragment
import com.tj.scan.e.ui.zsscan.OcrUtilSup
import com.tj.scan.e.ui.zsscan.XTFileUtilSup
import com.tj.scan.e.util.AuthService
import com.tj.scan.e.util.YDObjectUtils
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.isInternetAvailable
import com.tj.scan.e.ui.DialogBuilder
import com.tj.scan.e.ui.LoadingDialog

class YDMainActivity : YDBaseActivity() {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press after launch is always outside the two-second window.
     */
    var firstTime: Long = 0
    /**
     * Request code passed with the camera launch in toCamera.
     */
    private val REQUEST_CODE_GENERAL_BASIC_MAIN = 102
    /**
     * The tab fragments stay null until their tab is first chosen. Once created they are kept and
     * only hidden or shown, never removed or replaced.
     */
    var mNetSpeedFragment: NetSpeedFragment? = null
    var XTHomeFragment: YDHomeFragmentScan? = null
    var mMultifunFragmentSL: MultifunFragmentSL? = null
    var XTMineDocumentFragment: YDMineDocumentFragment? = null
    var builder: DialogBuilder? = null
    var loadTime = 0L
    var isbz = false
    val handler = Handler()
    /**
     * Adds a hide for every tab fragment created so far to the caller's transaction, skipping the
     * null ones. The caller then shows or adds exactly one fragment, so only that one is visible
     * after commit.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        XTHomeFragment?.let { transaction.hide(it) }
        XTMineDocumentFragment?.let { transaction.hide(it) }
        mNetSpeedFragment?.let { transaction.hide(it) }
        mMultifunFragmentSL?.let { transaction.hide(it) }
    }

    override fun initData() {
    }

    /**
     * Needs XTHomeFragment to be non-null, which initView ensures before calling this. It adds the
     * home fragment without hiding anything because no other fragment exists yet. It also marks
     * ll_one as selected, so a tap on the home tab right after launch returns early.
     */
    private fun setDefaultFragment() {
        val loadingDialog = LoadingDialog.create(this)
        loadingDialog.setCancelable(true)
        loadingDialog.show()
        val transaction = supportFragmentManager.beginTransaction()
        // runOnCommit runs after the transaction has been executed, so the loading dialog stays up
        // until the fragment is actually attached.
        transaction.runOnCommit { loadingDialog.dismiss() }
        transaction.add(R.id.fl_container, XTHomeFragment!!)
        transaction.commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_one)
            .setImageResource(R.mipmap.icon_home_selector)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * Starts the camera for a result and hands it a fresh save-file path under "outputFilePath".
     * The argument s is the scan action read from the launching intent.
     */
    private fun toCamera(s: String) {
        val intent = Intent(this, YDCameraNewActivity::class.java)
        val outputFile = XTFileUtilSup.getSaveFile(this) // 获取文件路径
        intent.putExtra("outputFilePath", outputFile.absolutePath)
        intent.putExtra("contentType", "general")
        // text scans use content type 1, everything else 0
        intent.putExtra("contentType", when (s) {
            "TextScan" -> 1
            "DCScan" -> 0
            else -> 0
        })
        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC_MAIN)
    }

    /**
     * Returns the four tab buttons (ll_one, ll_two, ll_four, ll_five) to their unselected state:
     * grey text, plain icon and selected flag cleared. The center iv_three is not part of this
     * set.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.color_cccccc))
        findViewById<ImageView>(R.id.iv_one)
            .setImageResource(R.mipmap.icon_home)
        findViewById<ImageView>(R.id.iv_two)
            .setImageResource(R.mipmap.icon_document)
        findViewById<ImageView>(R.id.iv_four)
            .setImageResource(R.mipmap.icon_net_speed)
        findViewById<ImageView>(R.id.iv_five)
            .setImageResource(R.mipmap.icon_multifunction)
    }

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_main_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadTime = System.currentTimeMillis();
        // The home fragment is created here, before setDefaultFragment, because that method
        // dereferences it with !!.
        if (XTHomeFragment == null) {
            XTHomeFragment = YDHomeFragmentScan()
        }
        setDefaultFragment()
        // All four tab handlers follow the same steps: return if already current, clear every tab,
        // hide every fragment, show a loading dialog that closes on commit, add or show the target
        // fragment, highlight its tab, commit, then set the content background.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The selected flag serves as the "current tab" marker. Without this check a
                // repeat tap would reshow the dialog and run a transaction that changes nothing.
                if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                    return
                }
                val transaction = supportFragmentManager.beginTransaction()
                // updateDefault must run before the highlighting below, or the reset would
                // overwrite this tab's accent colour and selected icon.
                updateDefault()
                hideFragment(transaction)
                val loadingDialog = LoadingDialog.create(this@YDMainActivity)
                loadingDialog.setCancelable(true)
                loadingDialog.show()
                transaction.runOnCommit { loadingDialog.dismiss() }
                // The fragment is added only on first use; later taps just show the instance that
                // is already attached.
                if (XTHomeFragment == null) {
                    XTHomeFragment = YDHomeFragmentScan()
                    transaction.add(R.id.fl_container, XTHomeFragment!!)
                } else {
                    transaction.show(XTHomeFragment!!)
                }
                findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorAccent))
                findViewById<ImageView>(R.id.iv_one)
                    .setImageResource(R.mipmap.icon_home_selector)
                findViewById<LinearLayout>(R.id.ll_one).isSelected = true
                transaction.commit()
                // The home tab uses a white content background, while the other three tabs use
                // color_f5f5f5.
                findViewById<RelativeLayout>(R.id.ly_content).setBackgroundColor(
                    resources.getColor(
                        R.color.color_FFFFFF
                    )
                );
            }
        })
        // This is the document tab. It follows the same steps as the home tab, but with
        // YDMineDocumentFragment and the light grey background.
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                    return
                }
                val transaction = supportFragmentManager.beginTransaction()
                updateDefault()
                hideFragment(transaction)
                val loadingDialog = LoadingDialog.create(this@YDMainActivity)
                loadingDialog.setCancelable(true)
                loadingDialog.show()
                transaction.runOnCommit { loadingDialog.dismiss() }
                if (XTMineDocumentFragment == null) {
                    XTMineDocumentFragment = YDMineDocumentFragment()
                    transaction.add(R.id.fl_container, XTMineDocumentFragment!!)
                } else {
                    transaction.show(XTMineDocumentFragment!!)
                }
                findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorAccent))
                findViewById<ImageView>(R.id.iv_two)
                    .setImageResource(R.mipmap.icon_document_selector)
                findViewById<LinearLayout>(R.id.ll_two).isSelected = true
                transaction.commit()
                findViewById<RelativeLayout>(R.id.ly_content).setBackgroundColor(
                    resources.getColor(
                        R.color.color_f5f5f5
                    )
                )
            }
        })
        // This is the network speed tab. It creates NetSpeedFragment on first use and shows it on
        // later taps.
        findViewById<LinearLayout>(R.id.ll_four)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                        return
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    updateDefault()
                    hideFragment(transaction)
                    val loadingDialog = LoadingDialog.create(this@YDMainActivity)
                    loadingDialog.setCancelable(true)
                    loadingDialog.show()
                    transaction.runOnCommit { loadingDialog.dismiss() }
                    //button点击时也要判断是否为空
                    if (mNetSpeedFragment == null) {
                        mNetSpeedFragment = NetSpeedFragment()
                        transaction.add(R.id.fl_container, mNetSpeedFragment!!)
                    } else {
                        transaction.show(mNetSpeedFragment!!)
                    }
                    findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorAccent))
                    findViewById<ImageView>(R.id.iv_four)
                        .setImageResource(R.mipmap.icon_net_speed_selector)
                    findViewById<LinearLayout>(R.id.ll_four).isSelected = true
                    transaction.commit()
                    findViewById<RelativeLayout>(R.id.ly_content).setBackgroundColor(
                        resources.getColor(
                            R.color.color_f5f5f5
                        )
                    )
                }
            })
        // This is the multifunction tab. It creates MultifunFragmentSL on first use and shows it
        // on later taps.
        findViewById<LinearLayout>(R.id.ll_five)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
                        return
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    updateDefault()
                    hideFragment(transaction)
                    val loadingDialog = LoadingDialog.create(this@YDMainActivity)
                    loadingDialog.setCancelable(true)
                    loadingDialog.show()
                    transaction.runOnCommit { loadingDialog.dismiss() }

                    if (mMultifunFragmentSL == null) {
                        mMultifunFragmentSL = MultifunFragmentSL()
                        transaction.add(R.id.fl_container, mMultifunFragmentSL!!)
                    } else {
                        transaction.show(mMultifunFragmentSL!!)
                    }
                    findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.colorAccent))
                    findViewById<ImageView>(R.id.iv_five)
                        .setImageResource(R.mipmap.icon_multifunction_selector)
                    findViewById<LinearLayout>(R.id.ll_five).isSelected = true
                    transaction.commit()
                    findViewById<RelativeLayout>(R.id.ly_content).setBackgroundColor(
                        resources.getColor(
                            R.color.color_f5f5f5
                        )
                    )
                }
            })
        // The center button starts the camera with content type 0. It sets no output path and uses
        // startActivity, so no result comes back to this activity.
        YDRxUtils.doubleClick(
            findViewById<ImageView>(R.id.iv_three),
            object : YDRxUtils.OnEvent {
                override fun onEventClick() {
                    val intent = Intent(this@YDMainActivity, YDCameraNewActivity::class.java)
                    intent.putExtra("contentType", 0)
                    startActivity(intent)
                }
            })
        // The call runs on a new thread so it does not block the main thread during view setup.
        Thread {
            AuthService.getAuth()
        }.start()
    }

    // a second back press within two seconds closes the activity
    override fun onBackPressed() {
        // Worked example: a press at 10000 ms is 10000 ms after firstTime 0, so it shows the toast
        // and sets firstTime to 10000. A press at 11500 ms is only 1500 ms later, so it finishes
        // the activity. A press at 13000 ms instead is 3000 ms later, so it toasts again.
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime;
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Handles a scan shortcut carried in the launch intent's "intent" extra. Any value other than
     * the two scan actions is simply removed without doing anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val Action: String? = intent?.getStringExtra("intent")
        if (YDObjectUtils.isNotEmpty(Action)) {
            if (Action == "DCScan" || Action == "TextScan") {
                // With no connection the method returns before the removal below, so the extra
                // stays on the activity's intent.
                if (isInternetAvailable()) {

                    // The camera opens only after OCR has a token. It opens either at once, or
                    // from the initialisation callback.
                    if (!YDAppConfig.hasGotToken()) {
                        OcrUtilSup.initOcr(this, object :
                            OcrUtilSup.InitListener {
                            override fun onResult(result: Boolean?) {
                                // Only a true result opens the camera; false leaves the activity
                                // on its current tab.
                                if (result!!) {
                                    toCamera(Action!!)
                                }
                            }
                        })
                    } else {
                        toCamera(Action!!)
                    }

                } else {
                    Toast.makeText(this, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // The extra is removed so that a later read of the activity's intent no longer sees
            // the scan action.
            intent.removeExtra("intent")
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        return super.onKeyUp(keyCode, event)
    }

    /**
     * This repeats the onCreate shortcut logic for an intent delivered to the already running
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent);
        // The action is read from the delivered intent, not from the one the activity was created
        // with.
        val Action: String? = intent!!.getStringExtra("intent")
        if (YDObjectUtils.isNotEmpty(Action)) {
            if (Action == "DCScan" || Action == "TextScan") {
                if (isInternetAvailable()) {

                    if (!YDAppConfig.hasGotToken()) {
                        OcrUtilSup.initOcr(this, object :
                            OcrUtilSup.InitListener {
                            override fun onResult(result: Boolean?) {
                                if (result!!) {
                                    toCamera(Action!!)
                                }
                            }
                        })
                    } else {
                        toCamera(Action!!)
                    }
                } else {
                    Toast.makeText(this, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            this.intent.removeExtra("intent")
        }
    }

    override fun onResume() {
        super.onResume()
        // The log call is verbose level, tagged "showInterstitial".
        Log.v("showInterstitial", "onResume")
    }

    /**
     * Leaves outState untouched and skips the superclass call, so no view or fragment state is
     * written into the bundle.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
