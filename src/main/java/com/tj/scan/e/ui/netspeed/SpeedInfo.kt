/*
 * Holds speed results: maximum, delay and average, each starting at zero.
 */
package com.tj.scan.e.ui.netspeed

class SpeedInfo {
    var maxSpeed = 0
    var netDelay = 0
    var averageSpeed = 0
}
