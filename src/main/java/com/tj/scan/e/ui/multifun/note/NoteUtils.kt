/*
 * Stores notes in one SQLite table in note.db, through a single lazily built helper on the
 * application context. Each write runs on the caller's thread and calls back only after the write
 * returns, so callers reading inside the callback see the change. Reads hand the callback a list
 * ordered with pinned notes first, then newest create_time, then highest id.
 */
package com.tj.scan.e.ui.multifun.note

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.ui.multifun.dao.NoteBean

//便签存储（SQLite），同步执行后立即回调
class NoteUtils private constructor() : SQLiteOpenHelper(YDMyApplication.CONTEXT, "note.db", null, 1) {

    companion object {
        private val noteUtils by lazy { NoteUtils() }
        fun getInstance(): NoteUtils = noteUtils
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, create_time TEXT, is_top INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private fun values(bean: NoteBean) = ContentValues().apply {
        put("title", bean.title)
        put("content", bean.content)
        put("create_time", bean.createTime)
        put("is_top", if (bean.isTop) 1 else 0)
    }

    fun insertNote(bean: NoteBean, callback: () -> Unit) {
        // values leaves id out, so SQLite assigns it; the callback runs even when insert returns
        // -1.
        writableDatabase.insert("note", null, values(bean))
        callback()
    }

    fun updateNote(bean: NoteBean, callback: () -> Unit) {
        // Matches by bean.id; an unknown id changes no rows, and the callback still runs.
        writableDatabase.update("note", values(bean), "id = ?", arrayOf(bean.id.toString()))
        callback()
    }

    fun deleteNote(bean: NoteBean, callback: () -> Unit) {
        writableDatabase.delete("note", "id = ?", arrayOf(bean.id.toString()))
        callback()
    }

    fun getTopList(callback: (MutableList<NoteBean>?) -> Unit) {
        callback(query(null, null))
    }

    fun queryNote(id: Int, callback: (NoteBean?) -> Unit) {
        // The callback gets null when no note has that id.
        callback(query("id = ?", arrayOf(id.toString())).firstOrNull())
    }

    // create_time is "yyyy-MM-dd HH:mm:ss" (the TextClock's format), so text order is time order.
    private fun query(selection: String?, args: Array<String>?): MutableList<NoteBean> {
        val list = ArrayList<NoteBean>()
        // Columns are read by position, in the CREATE TABLE order: id, title, content,
        // create_time, is_top.
        readableDatabase.query("note", null, selection, args, null, null, "is_top DESC, create_time DESC, id DESC").use { c ->
            while (c.moveToNext()) {
                list.add(NoteBean().apply {
                    id = c.getInt(0)
                    title = c.getString(1)
                    content = c.getString(2)
                    createTime = c.getString(3)
                    isTop = c.getInt(4) == 1
                })
            }
        }
        return list
    }
}
