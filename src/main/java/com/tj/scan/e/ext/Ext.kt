// Ad and account services are not rebuilt: these stand-ins run the block at once.
package com.tj.scan.e.ext

import android.app.Activity

fun loadGGIn(activity: Activity, block: () -> Unit) {
    block()
}

/**
 * Gives this extension its own JVM name; without it, both this and the top-level loadGGIn would
 * compile to loadGGIn(Activity, Function0).
 */
@JvmName("loadGGInActivity")
fun Activity.loadGGIn(block: () -> Unit) {
    block()
}

fun loadGGVideo(activity: Activity, block: () -> Unit) {
    block()
}

fun getAccountInfroCallshow(activity: Activity, block: () -> Unit) {
    block()
}
