/*
 * Reply of landmark; name is its only field and may be null.
 */
package com.tj.scan.e.bean

data class LandMarkReponse(val name: String?)
