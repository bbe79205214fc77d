/*
 * Reply of carIdenty, holding one nullable name field.
 */
package com.tj.scan.e.bean

data class CarIdentyResponse(val name: String?)
