/*
 * Reply of stretchRestore, which carries its result as a nullable image string.
 */
package com.tj.scan.e.bean

data class YDStretchRestoreResponse(val image: String?)
