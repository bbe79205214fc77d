/*
 * Titles the screen with a fixed label and reads no extras.
 */
package com.tj.scan.e.ui.home

import com.tj.scan.e.ui.camera.PlainScreenActivity

// Stand-in for the photo format list, whose work the first commit doesn't hold.
class YDPhotoFormatListActivity : PlainScreenActivity() {
    override fun mode(): String {
        return "照片格式"
    }
}
