/*
 * Titles the screen with the contentType extra, 0 if absent, and outputFilePath, blank if absent.
 */
package com.tj.scan.e.ui.camera

// Stand-in for the camera screen (the camera device is not rebuilt): shows the mode it was opened in.
class YDCameraNewActivity : PlainScreenActivity() {
    override fun mode(): String {
        return "contentType=${intent.getIntExtra("contentType", 0)} ${intent.getStringExtra("outputFilePath") ?: ""}"
    }
}
