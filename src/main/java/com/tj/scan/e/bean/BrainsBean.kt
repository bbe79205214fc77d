/*
 * One riddle row; HomeGamesAdapter.addClick sets isShow to reveal answer.
 */
package com.tj.scan.e.bean

class BrainsBean(var question: String? = null, var answer: String? = null, var isShow: Boolean = false)
