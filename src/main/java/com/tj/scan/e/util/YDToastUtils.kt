/*
 * Shows short or long toasts through the application context, so no activity is needed; call these
 * from the main thread.
 */
package com.tj.scan.e.util

import android.widget.Toast
import com.tj.scan.e.app.YDMyApplication

object YDToastUtils {
    fun showShort(msg: String) {
        Toast.makeText(YDMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(msg: String) {
        Toast.makeText(YDMyApplication.CONTEXT, msg, Toast.LENGTH_LONG).show()
    }
}
