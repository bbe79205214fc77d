// Stands in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: hands on to the served kernel 2.x.
package com.scwang.smartrefresh.layout.listener

typealias OnRefreshLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
