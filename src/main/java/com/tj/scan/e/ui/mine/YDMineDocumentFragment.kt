/*
 * Shows the yd_fragment_document layout and hands its title view to
 * YDStatusBarUtil.setPaddingSmart. requireView works in initView because the base calls initView
 * from onViewCreated.
 */
package com.tj.scan.e.ui.mine

import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseFragment
import com.tj.scan.e.util.YDStatusBarUtil

class YDMineDocumentFragment : YDBaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.yd_fragment_document
    }

    override fun initView() {
        YDStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.tv_title))
    }

    override fun initData() {
    }
}
