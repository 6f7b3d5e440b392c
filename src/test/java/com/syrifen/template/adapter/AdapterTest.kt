/*
 * Tests two adapters with the test application as context. PetNurseAdapter must count only the
 * rows added after an empty list. BIllStatisticsAdapter must show its total view, then hide it
 * once billSum becomes zero.
 */
package com.syrifen.template.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.hcc.pet.R
import com.syrifen.template.Robo
import com.template.common.data.db.Bill
import com.template.common.data.db.PetNurse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdapterTest {

    @Test
    fun rowsAddedAfterAnEmptyListReplaceThePlaceholder() {
        val adapter = PetNurseAdapter(Robo.app)
        adapter.updateData(emptyList())
        adapter.addAll(listOf(PetNurse(title = "洗澡"), PetNurse(title = "驱虫")))
        // Exactly the two added rows must remain, so no row left from the empty list may be
        // counted.
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun zeroTotalHidesTheCountAndAmount() {
        val adapter = BIllStatisticsAdapter(Robo.app, 0, 120.0)
        adapter.updateData(listOf(listOf(Bill(number = 30.0))))
        val holder = adapter.onCreateViewHolder(FrameLayout(Robo.app), 0)
        adapter.onBindViewHolder(holder, 0)
        val total = holder.itemView.findViewById<TextView>(R.id.tvBillSum)
        assertEquals(View.VISIBLE, total.visibility)
        // The same holder is bound again, so the test sees the new billSum change the visibility
        // of the view it already checked.
        adapter.billSum = 0.0
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, total.visibility)
    }
}
