// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), a small stand-in written for
// this project: the 1.x name handed on to version 2 (io.github.scwang90:refresh-layout-kernel).
package com.scwang.smartrefresh.layout.constant

typealias RefreshState = com.scwang.smart.refresh.layout.constant.RefreshState
