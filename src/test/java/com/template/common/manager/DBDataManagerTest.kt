package com.template.common.manager

import com.template.common.data.db.SearchHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBDataManagerTest {

    @Test
    fun searchEntryIsKeptUnderEachType() {
        DBDataManager.insertSearchHistory(SearchHistory(content = "幼犬粮", type = 0))
        DBDataManager.insertSearchHistory(SearchHistory(content = "幼犬粮", type = 1))
        assertEquals(listOf("幼犬粮"), DBDataManager.getSearchHistoryByType(1).map { it.content })
    }
}
