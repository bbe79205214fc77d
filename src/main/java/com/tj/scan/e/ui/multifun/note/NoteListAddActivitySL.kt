/*
 * Screen for adding a note, or editing one when it gets an existing note id. When the intent has
 * no "note_id" extra, the id is -1 and the screen adds a note. Otherwise initView asks NoteUtils
 * for that note and fills the title and content fields in the callback. Tapping the add button
 * runs save(), which checks both fields, then inserts a new NoteBean or updates the loaded one,
 * and finishes the activity in the NoteUtils callback. The query callback sets queryNote and
 * noteBean, and save() reads them, so an edit cannot be saved until that query has returned.
 */
package com.tj.scan.e.ui.multifun.note

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.ui.multifun.dao.NoteBean
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDStatusBarUtil
import com.tj.scan.e.util.YDToastUtils

class NoteListAddActivitySL : YDBaseActivity() {

    /**
     * -1 marks add mode; initView replaces it with the intent extra, which is also -1 when the
     * extra is missing, and null when the intent is null.
     */
    var noteId: Int? = -1
    /**
     * Holds the note the query returned in edit mode; save() edits this object in place and passes
     * it to updateNote.
     */
    private var noteBean: NoteBean? = null
    var adapter: NoteListAdapter? = null
    /**
     * Turns true as soon as the query callback runs, even when that callback gets null.
     */
    private var queryNote = false

    private fun save() {
        val etTitle = findViewById<EditText>(R.id.et_title)
        val title: String = etTitle.text.toString()
        if (title.isEmpty()) {
            YDToastUtils.showShort("请输入标题！")
            return
        }
        val etContent = findViewById<EditText>(R.id.et_content)
        val content: String = etContent.text.toString()
        if (content.isEmpty()) {
            YDToastUtils.showShort("请输入内容！")
            return
        }
        // Add branch: the creation time is the text the TextClock shows right now, so it has the
        // clock's display format.
        if (noteId == -1){
            val noteBean = NoteBean()
            noteBean.title = etTitle.text.toString()
            noteBean.content = etContent.text.toString()
            val tcCreateTime = findViewById<TextClock>(R.id.tc_create_time)
            noteBean.createTime = tcCreateTime.text.toString()
            NoteUtils.getInstance().insertNote(noteBean) { //关闭界面
                finish()
            }
        }else{
            // Edit mode before the query has answered: the save is refused, and nothing is
            // written.
            if (!queryNote) {
                YDToastUtils.showShort("请稍后再试")
                return
            }
            // The query ran but found no note, so there is nothing to update.
            if (noteBean == null) {
                YDToastUtils.showShort("未知异常，请退出重试")
                return
            }
            val mNoteBean = noteBean!!
            mNoteBean.title = etTitle.text.toString()
            mNoteBean.content = etContent.text.toString()
            val tcCreateTime = findViewById<TextClock>(R.id.tc_create_time)
            mNoteBean.createTime = tcCreateTime.text.toString()
            // The same NoteBean instance is updated, so its identity from the query is kept;
            // createTime is replaced with the clock's current text.
            NoteUtils.getInstance().updateNote(mNoteBean) { //编辑结束
                finish()
            }
        }

    }




    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.cs_activity_note_list_add
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        YDStatusBarUtil.setPaddingSmart(this, rlTop)
        YDStatusBarUtil.darkMode(this)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }

        noteId = intent?.getIntExtra("note_id", -1)

        if (noteId == -1) {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "添加便签"
        } else {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "编辑便签"
            // The callback sets queryNote before it checks for null, so a missing note later gives
            // the "unknown error" message in save().
            NoteUtils.getInstance().queryNote(noteId!!) {
                queryNote = true
                noteBean = it
                if (it != null) {
                    val etTitle = findViewById<EditText>(R.id.et_title)
                    etTitle.setText(Editable.Factory.getInstance().newEditable(it.title))
                    val etContent = findViewById<EditText>(R.id.et_content)
                    etContent.setText(Editable.Factory.getInstance().newEditable(it.content))

                }
            }
        }

        val tvAdd = findViewById<TextView>(R.id.tv_add)
        // Every save goes through this YDRxUtils.doubleClick wrapper, not through a plain click
        // listener.
        YDRxUtils.doubleClick(tvAdd, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                save()
            }

        })
    }

    override fun onStart() {
        super.onStart()
    }
}
