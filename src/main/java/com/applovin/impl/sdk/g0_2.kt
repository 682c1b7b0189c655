package com.applovin.impl.sdk

import app.cutter.EditVideoFrameFragment
import app.ui.binding.ListPanelBinding

// Posted after the frame list is shown: brings the chosen frame into view.
class g0_2(val position: Int, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> ((target as EditVideoFrameFragment).binding as ListPanelBinding).recyclerView.scrollToPosition(position)
        }
    }
}
