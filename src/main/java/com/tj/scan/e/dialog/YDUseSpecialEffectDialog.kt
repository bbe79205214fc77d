/*
 * Dialog styled UpdateDialog that sets no layout or behaviour itself.
 */
package com.tj.scan.e.dialog

import android.app.Dialog
import android.content.Context
import com.tj.scan.e.R

class YDUseSpecialEffectDialog(context: Context) : Dialog(context, R.style.UpdateDialog)
