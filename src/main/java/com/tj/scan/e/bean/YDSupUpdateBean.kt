/*
 * Data of the update reply: a version name and whether an update is needed.
 */
package com.tj.scan.e.bean

data class YDSupUpdateBean(val versionName: String?, val needUpdate: Boolean)
