/*
 * Note row as NoteUtils reads it; isTop maps to the is_top column.
 */
package com.tj.scan.e.ui.multifun.dao

class NoteBean {
    var id: Int = 0
    var title: String? = null
    var content: String? = null
    var createTime: String? = null
    var isTop: Boolean = false
}
