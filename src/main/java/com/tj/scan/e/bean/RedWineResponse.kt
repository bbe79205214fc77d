/*
 * Reply of redWine, holding a single nullable name field.
 */
package com.tj.scan.e.bean

data class RedWineResponse(val name: String?)
