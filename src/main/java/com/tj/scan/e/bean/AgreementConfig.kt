/*
 * One agreement/config entry: a protocol type code and its URL, either may be null.
 */
package com.tj.scan.e.bean

data class AgreementConfig(val protocolType: Int?, val protocolUrl: String?)
