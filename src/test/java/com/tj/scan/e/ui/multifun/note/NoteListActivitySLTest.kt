/*
 * Takes the note list through adding, validating, editing, pinning and deleting notes. The add and
 * edit screen is built by hand from the intent the list started for a result, and its RESULT_OK is
 * fed back before the titles are checked. titles reads the adapter's data in display order.
 */
package com.tj.scan.e.ui.multifun.note

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class NoteListActivitySLTest : AppTest() {

    private val list by lazy { Robolectric.setupActivity(NoteListActivitySL::class.java) }
    private val titles get() = list.adapter!!.data.map { it.title }

    // past the double-click guard, and a frame for the list to lay out
    private fun settle() = ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)

    private fun tap(view: View) {
        view.performClick()
        settle()
    }

    /**
     * Finds a row by its position among the RecyclerView's laid-out children, so it needs the
     * frame that settle runs first.
     */
    private fun row(position: Int, id: Int): View =
        list.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(position).findViewById(id)

    private fun fill(edit: Activity, title: String, content: String) {
        edit.findViewById<EditText>(R.id.et_title).setText(title)
        edit.findViewById<EditText>(R.id.et_content).setText(content)
        tap(edit.findViewById(R.id.tv_add))
    }

    /** Opens the screen that the last tap started for a result, fills it, saves and hands the result back. */
    private fun save(title: String, content: String): Activity {
        val request = shadowOf(list).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(NoteListAddActivitySL::class.java, request.intent).setup().get()
        settle()
        fill(edit, title, content)
        assertTrue(edit.isFinishing)
        // Robolectric does not pass results between activities by itself, so the list is given
        // RESULT_OK with no data by hand.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null)
        settle()
        return edit
    }

    @Test
    fun notesAreAddedEditedPinnedAndDeleted() {
        assertTrue(list.adapter!!.hasEmptyView())
        tap(list.findViewById(R.id.iv_notelist_add))
        val request = shadowOf(list).nextStartedActivityForResult
        // A new note is asked for with note_id -1.
        assertEquals(-1, request.intent.getIntExtra("note_id", 0))
        val add = Robolectric.buildActivity(NoteListAddActivitySL::class.java, request.intent).setup().get()
        fill(add, "", "内容")
        // The title is checked before the content, so an empty title gives its toast even when
        // content is filled.
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast())
        fill(add, "标题", "")
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        assertTrue(titles.isEmpty())

        tap(list.findViewById(R.id.iv_notelist_add))
        save("买菜", "土豆")
        tap(list.findViewById(R.id.iv_notelist_add))
        save("开会", "三点")
        // The newest note comes first.
        assertEquals(listOf("开会", "买菜"), titles)

        tap(row(1, R.id.ll_item))
        // Tapping a row opens the same screen for editing, and the edited note keeps its place in
        // the list.
        val edit = save("买菜和水果", "土豆 苹果")
        assertEquals("编辑便签", edit.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("开会", "买菜和水果"), titles)

        tap(row(1, R.id.tv_top))
        // Pinning the second row moves that note to the top and changes its tv_top label.
        assertEquals(listOf("买菜和水果", "开会"), titles)
        assertEquals("取消置顶", (row(0, R.id.tv_top) as TextView).text.toString())

        tap(row(1, R.id.tv_del))
        // Cancelling the delete dialog keeps both notes. Confirming it removes row 1, the note
        // that is not pinned.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel))
        assertEquals(2, titles.size)
        tap(row(1, R.id.tv_del))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertEquals(listOf("买菜和水果"), titles)
    }
}
