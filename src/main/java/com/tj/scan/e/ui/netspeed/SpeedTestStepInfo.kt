/*
 * Step report pairing a stepType code with one integer read through getData.
 */
package com.tj.scan.e.ui.netspeed

/** stepType 3: delay in ms, 5: speed sample in bytes/s, 6: finished with the average bytes/s. */
class SpeedTestStepInfo(val stepType: Int, private val data: Int) {
    fun getData(): Int = data
}
