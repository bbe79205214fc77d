/*
 * Body posted to update; its only field is a nullable version name.
 */
package com.tj.scan.e.bean

data class YDSupUpdateRequest(val versionName: String?)
