/*
 * Lists saved notes and lets the user open, delete or pin each one, keeping the list in step with
 * the store behind NoteUtils. initView builds the RecyclerView with a NoteListAdapter, routes taps
 * on the row, delete and pin views, and then loads the data. Each change goes through a NoteUtils
 * call whose callback runs getDataList, which replaces the adapter contents. Creating and editing
 * happen in NoteListAddActivitySL, started with request code 999, and the list is reloaded when
 * that request returns.
 */
package com.tj.scan.e.ui.multifun.note

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.ui.multifun.dao.NoteBean
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDStatusBarUtil

import org.jetbrains.anko.startActivityForResult

class NoteListActivitySL : YDBaseActivity(){

    /**
     * Assigned in initView before anything reads it, since getDataList and the click handlers
     * dereference it with !!.
     */
    var adapter: NoteListAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.cs_activity_note_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this,findViewById(R.id.rl_top))
        YDStatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager

        adapter = NoteListAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter =adapter
        // The adapter shows this layout whenever its data list is empty, including after a load
        // that returned null.
        adapter!!.setEmptyView(R.layout.cs_item_notelist_empty)
        adapter!!.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // The adapter's data is the NoteBean list passed in by getDataList, so the cast
                // matches what was loaded.
                val item = adapter.data[position] as NoteBean

                when (view.id) {
                    R.id.ll_item -> {
                        // Opens the editor with this note's id as note_id; the add button passes
                        // -1 instead.
                        startActivityForResult<NoteListAddActivitySL>(
                            999,
                            Pair(
                                "note_id",
                                item.id
                            )
                        )
                    }
                    R.id.tv_del -> {
                        // Deletion waits for the dialog's confirm button, and cancelling leaves
                        // the note untouched.
                        val deleteNoteDialog = DeleteNoteDialog(this@NoteListActivitySL);
                        deleteNoteDialog.setOnSelectButtonListener(object : DeleteNoteDialog.OnSelectButtonListener{
                            override fun sure() {
                                deletePass(item)
                            }
                        })
                        deleteNoteDialog.show()
                    }
                    R.id.tv_top -> {
                        // The flag is flipped on the bound item in place and then persisted. The
                        // list is then reloaded from the store, so the order and the button label
                        // refresh.
                        item.isTop = !item.isTop
                        NoteUtils.getInstance().updateNote(item){
                            getDataList();
                        }
                    }
                }
            }
        })
        // Runs after the adapter is attached, so the load callback has an adapter to fill.
        getDataList()
        // 跳转制作页面
        YDRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_notelist_add), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // Passes -1 as note_id rather than the id of an existing note.
                startActivityForResult<NoteListAddActivitySL>(
                    999,
                    Pair(
                        "note_id",
                        -1
                    )
                )
            }
        })
    }

    fun deletePass(item: NoteBean) {
        NoteUtils.getInstance().deleteNote(item
        ) {
            getDataList()
        }
    }

    /**
     * Loads through getTopList and replaces the whole adapter list. A null result becomes an empty
     * list, which makes the empty view appear.
     */
    fun getDataList(){
        NoteUtils.getInstance().getTopList {
            if (it!=null){
                adapter!!.setNewInstance(it)
            }else{
                adapter!!.setNewInstance(ArrayList())
            }
        }
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any result code, so returning from the editor without saving still refreshes
        // the list.
        if (requestCode==999){
            getDataList();
        }
    }


}
