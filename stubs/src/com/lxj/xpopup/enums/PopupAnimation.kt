// Stand-in for XPopup (com.lxj:xpopup), a small stand-in written for this project: popups show
// without animation, so only the value the app names is here.
package com.lxj.xpopup.enums

enum class PopupAnimation { NoAnimation }
