/*
 * Feeds CityArea items to an AdapterView using the item_grid_zone layout. setAreas swaps in the
 * list and asks for a redraw. getView reuses a recycled row when one is passed, reading its
 * ListRowHolder from the view tag, or inflates a new row and stores a fresh holder in its tag,
 * then fills the code, address and icon.
 */
package com.dalsavik.agent.ui.feature_tab_zones

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dalsavik.agent.R
import com.dalsavik.agent.commons.loadSvg
import com.dalsavik.agent.ui.feature_areas.CityArea

class ZoneAdapter (private val context: Context) : BaseAdapter() {
    private var layoutInflater: LayoutInflater? = null
    /**
     * Null until setAreas runs, so getCount reports 0 and no rows are built.
     */
    private var areaList: List<CityArea>? = null


    /**
     * The caller's list is kept by reference, not copied.
     */
    fun setAreas(areas: List<CityArea>) {
        this.areaList = areas
        notifyDataSetChanged()
    }


    override fun getItem(position: Int): Any? {
        return areaList?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0.
        return 0
    }


    override fun getCount(): Int {
        return areaList?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var viewHolder: ListRowHolder
        var convert = convertView

        if (convert == null) {

            // The inflater is created once, on the first row that has to be inflated.
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(context)
            }

            convert = layoutInflater!!.inflate(R.layout.item_grid_zone, parent, false)
            viewHolder = ListRowHolder(convert)
            convert.tag = viewHolder
        }
        else
        {
            viewHolder = convert.tag as ListRowHolder
        }


        viewHolder.textArea.text = areaList?.get(position)?.code ?: ""
        viewHolder.textAddress.text = areaList?.get(position)?.address

        // The icon is loaded only when present and not blank; otherwise the image view is left as
        // it was.
        areaList?.get(position)?.icon?.let {
            if (it.trim().isNotEmpty()) {
                viewHolder.imgIcon.loadSvg(areaList?.get(position)?.icon!!)
            }
        }

        return convert
    }


    // Caches the row's views so they are looked up once per inflated row
    private class ListRowHolder(row: View?) {
        val textArea  = row!!.findViewById<View>(R.id.text_area_name) as TextView
        val textAddress  = row!!.findViewById<View>(R.id.text_area_address) as TextView
        val imgIcon = row!!.findViewById<View>(R.id.img_icon_zone) as ImageView
    }
}
