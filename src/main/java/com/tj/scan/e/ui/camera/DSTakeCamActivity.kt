/*
 * Titles the screen with its type and isTake extras; absent extras show as 0 and false.
 */
package com.tj.scan.e.ui.camera

// Stand-in for the take-picture screen (the camera device is not rebuilt): shows the mode it was opened in.
class DSTakeCamActivity : PlainScreenActivity() {
    override fun mode(): String {
        return "type=${intent.getIntExtra("type", 0)} isTake=${intent.getBooleanExtra("isTake", false)}"
    }
}
