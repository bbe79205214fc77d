/*
 * Lists riddles with each answer hidden behind placeholder text. tv_answer is registered as a
 * child-click view, and addClick sets that row's isShow and rebinds it, so convert then shows the
 * answer.
 */
package com.tj.scan.e.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.scan.e.R
import com.tj.scan.e.bean.BrainsBean

class HomeGamesAdapter(val activity: Activity) :
    BaseQuickAdapter<BrainsBean, BaseViewHolder>(R.layout.item_home_games) {

    init {
        addChildClickViewIds(R.id.tv_answer)
    }

    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        holder.setText(R.id.tv_question, item.question)
        holder.setText(R.id.tv_answer, if (item.isShow) item.answer else "点击查看答案")
    }

    /**
     * position must be an index into the current data list.
     */
    fun addClick(position: Int) {
        data[position].isShow = true
        notifyItemChanged(position)
    }
}
