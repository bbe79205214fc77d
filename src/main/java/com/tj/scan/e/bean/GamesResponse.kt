/*
 * Reply of getGamesList: a message plus result wrapping the riddle list.
 */
package com.tj.scan.e.bean

data class GamesResponse(val msg: String?, val result: GamesResult)

data class GamesResult(val list: MutableList<BrainsBean>?)
