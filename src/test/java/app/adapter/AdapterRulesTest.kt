/*
 * Robolectric tests of two adapter rules. The first builds a search-list adapter over a header, a
 * message and a bonded-device item and checks that getItemViewType returns the row layout resource
 * for each one. The second registers an observer on a file-list adapter, replaces its two files
 * with one changed file and one new file, and checks the item count, the name lookup and the exact
 * change, insert and remove notifications that result.
 */
package app.adapter

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import app.model.BondedDevice
import app.model.DeviceItem
import app.model.FileItem
import app.model.Header
import app.model.MessageItem
import app.resources.Language
import app.theme.DefaultTheme
import ch_s.ru.ir2mpro.R
import listeners.ViewClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search list's row choice and the file list's update diff. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdapterRulesTest {

    @Test
    fun deviceListPicksTheRowLayoutByItemType() {
        // Only the item type matters here, so the name "n" and a null Bluetooth device are enough
        // for the adapter to pick a layout.
        fun item(type: app.model.DeviceItemType) = DeviceItem("n", itemType = type, bluetoothDevice = null)
        val adapter = DeviceListAdapter(
            mutableListOf(item(Header), item(MessageItem), item(BondedDevice)), DefaultTheme(),
            object : ViewClickListener { override fun onItemClick(view: android.view.View, item: DeviceItem) {} }
        )
        // The view type returned is the layout resource id itself, one per DeviceItemType.
        assertEquals(R.layout.item_row_device_header, adapter.getItemViewType(0))
        assertEquals(R.layout.item_row_device_message, adapter.getItemViewType(1))
        assertEquals(R.layout.item_row_device, adapter.getItemViewType(2))
    }

    @Test
    fun fileListUpdateMatchesRowsByNameAndReportsChangedContents() {
        val events = mutableListOf<String>()
        // Takes a default Language and a null listener, because no row callback runs in this test.
        val adapter = FileListAdapter(
            mutableListOf(FileItem("a.bin", 10), FileItem("b.bin", 20)), DefaultTheme(), Language(), null
        )
        // Records each notification as its kind and start position, so the whole sequence can be
        // compared as text.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events += "changed $positionStart" }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "inserted $positionStart" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "removed $positionStart" }
        })
        // a.bin keeps its name but its second value changes from 10 to 11, b.bin disappears and
        // c.bin is new.
        adapter.updateItems(listOf(FileItem("a.bin", 11), FileItem("c.bin", 30)))

        assertEquals(2, adapter.itemCount)
        // c.bin takes index 1, the slot b.bin used to occupy, and a name no longer listed gives
        // -1.
        assertEquals(1, adapter.indexOfFile("c.bin"))
        assertEquals(-1, adapter.indexOfFile("b.bin"))
        // a.bin stays the same row with new contents; b.bin goes and c.bin comes.
        assertEquals(listOf("changed 0", "inserted 1", "removed 1").sorted(), events.sorted())
    }
}
