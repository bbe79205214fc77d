/*
 * Reply of businessLicense; name is its only field and may be null.
 */
package com.tj.scan.e.bean

data class BusinessLicenseResponse(val name: String?)
