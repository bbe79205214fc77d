/*
 * Gives one fixed pic.jpg path in app-private storage, shared by every caller.
 */
package com.tj.scan.e.ui.zsscan

import android.content.Context
import java.io.File

object XTFileUtilSup {
    fun getSaveFile(context: Context): File {
        return File(context.filesDir, "pic.jpg")
    }
}
