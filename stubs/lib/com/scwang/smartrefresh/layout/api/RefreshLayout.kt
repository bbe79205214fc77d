// Stands in for SmartRefreshLayout 1.x's RefreshLayout: hands on to the served kernel 2.x under its new package.
package com.scwang.smartrefresh.layout.api

typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
