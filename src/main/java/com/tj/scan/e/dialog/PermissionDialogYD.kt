/*
 * Dialog with the UpdateDialog style that sets no content of its own.
 */
package com.tj.scan.e.dialog

import android.app.Dialog
import android.content.Context
import com.tj.scan.e.R

class PermissionDialogYD(context: Context) : Dialog(context, R.style.UpdateDialog)
