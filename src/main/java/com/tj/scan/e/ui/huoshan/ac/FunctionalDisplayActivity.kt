/*
 * Titles the screen with the type extra from its intent, showing 0 when absent.
 */
package com.tj.scan.e.ui.huoshan.ac

import com.tj.scan.e.ui.camera.PlainScreenActivity

// Stand-in for the effects screen, whose work the first commit doesn't hold: shows the mode it was opened in.
class FunctionalDisplayActivity : PlainScreenActivity() {
    override fun mode(): String {
        return "type=${intent.getIntExtra("type", 0)}"
    }
}
