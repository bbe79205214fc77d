/*
 * Binds each NoteBean to a cs_item_notelist row, showing its title, content and creation time. It
 * registers the row, delete and pin views for child clicks, which the list screen handles.
 */
package com.tj.scan.e.ui.multifun.note

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.scan.e.R
import com.tj.scan.e.ui.multifun.dao.NoteBean

class NoteListAdapter(val activity: Activity):BaseQuickAdapter<NoteBean,BaseViewHolder>(R.layout.cs_item_notelist) {


    init {
        // Without these ids, the adapter would not forward taps on these views to
        // onItemChildClick.
        addChildClickViewIds(R.id.tv_del,R.id.ll_item,R.id.tv_top)
    }

    override fun convert(holder: BaseViewHolder, item: NoteBean) {
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_content,item.content)
        holder.setText(R.id.tv_time,item.createTime)
        // The pin button's label is chosen from isTop, so it flips once the list screen updates
        // the note and reloads.
        if (item.isTop){
            holder.setText(R.id.tv_top,"取消置顶")
        }else{
            holder.setText(R.id.tv_top,"置顶")
        }
        holder.getView<View>(R.id.swipe_layout)
    }


}
