/*
 * Hub screen of tool tiles. Four tiles each start one activity. The subtitle tile opens
 * SubtitltSettDialog seeded with its current text, then applies the chosen text, colour and size
 * in sp. All clicks go through YDRxUtils.doubleClick and are bound in initView, after the base has
 * created the view, so requireView finds each id. The subtitle keeps its last choice, which seeds
 * the next dialog.
 */
package com.tj.scan.e.ui.multifun

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseFragment
import com.tj.scan.e.ui.multifun.battery.BatteryActivitySL
import com.tj.scan.e.ui.multifun.note.NoteListActivitySL
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDStatusBarUtil

class MultifunFragmentSL : YDBaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.fragment_multifun_sl
    }

    override fun initView() {
        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.tv_title))
        open(R.id.tv_phone_state, PhoneStateActivitySL::class.java)
        open(R.id.tv_ruler, RulerActivitySL::class.java)
        open(R.id.tv_battery, BatteryActivitySL::class.java)
        open(R.id.tv_note, NoteListActivitySL::class.java)
        // The tile shows the text last chosen, which the dialog opens with.
        val tvSubtitle = requireView().findViewById<TextView>(R.id.tv_subtitle)
        YDRxUtils.doubleClick(tvSubtitle, object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                val dialog = SubtitltSettDialog(requireActivity(), tvSubtitle.text.toString())
                dialog.setOnSelectButtonListener(object : SubtitltSettDialog.OnSelectButtonListener {
                    // color must be a form Color.parseColor accepts, such as #ff0000, or the call
                    // throws IllegalArgumentException.
                    override fun sure(content: String, type: Int, size: Int, color: String) {
                        tvSubtitle.text = content
                        tvSubtitle.setTextColor(Color.parseColor(color))
                        tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
                    }
                })
                dialog.show()
            }
        })
    }

    /**
     * Starts the given activity with a plain intent and no extras, using requireContext at click
     * time.
     */
    private fun open(id: Int, activity: Class<*>) {
        YDRxUtils.doubleClick(requireView().findViewById<View>(id), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(requireContext(), activity))
            }
        })
    }

    override fun initData() {
    }
}
