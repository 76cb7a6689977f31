/*
 * Shows the header of an area detail screen: name, address, optional photo and a demo badge. It
 * also offers actions to close the host activity, pick another area from a dialog, or open the
 * zone detail screen. Values travel from newInstance through the arguments Bundle into fields in
 * onCreate. onViewCreated then copies them into the views and wires the click handlers, so the
 * fragment relies on being built through newInstance so that requireArguments finds a Bundle.
 */
package com.dalsavik.agent.ui.feature_detail_header

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.dalsavik.agent.R
import com.dalsavik.agent.commons.FragmentProvider
import com.dalsavik.agent.injector.get
import com.dalsavik.agent.ui.feature_areas.CityAreasDialog
import com.dalsavik.agent.ui.feature_detail_zone.DetailZoneScreen
import com.squareup.picasso.Picasso

class DetailHeaderFragment : Fragment() {

    companion object {
        const val AREA_NAME = "area_name"
        const val AREA_PHOTO = "area_photo"
        const val AREA_ADDRESS = "area_address"
        const val AREA_DEMO = "area_demo"
        const val AREA_ID = "area_id"

        /**
         * Photo may be null and is stored as such; onViewCreated then skips the image load.
         */
        fun newInstance(demo: Boolean,  name: String, address: String, photo: String?, id: String): DetailHeaderFragment {
            val args = Bundle()
            val fragment = DetailHeaderFragment()
            args.putString(AREA_NAME, name)
            args.putString(AREA_PHOTO, photo)
            args.putString(AREA_ADDRESS, address)
            args.putBoolean(AREA_DEMO, demo)
            args.putString(AREA_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    private val imageHeader: ImageView by get(R.id.image_header)
    private val textName: TextView by get(R.id.text_area_name)
    private val textAddress: TextView by get(R.id.text_adress_area)
    private val textDemo: TextView by get(R.id.demo_badge)
    private val btnClose: ImageButton by get(R.id.btn_close)
    private val textInfo: TextView by get(R.id.option_info)

    private var name: String? = null
    private var photo: String? = null
    private var address: String? = null
    private var id: String? = null
    private var demo: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws IllegalStateException when no Bundle was set, so creating this
        // fragment with its bare constructor fails here; missing string keys read back as null.
        id = requireArguments().getString(AREA_ID)
        demo = requireArguments().getBoolean(AREA_DEMO)
        name = requireArguments().getString(AREA_NAME)
        photo = requireArguments().getString(AREA_PHOTO)
        address = requireArguments().getString(AREA_ADDRESS)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return inflater.inflate(R.layout.fragment_detail_header, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Null values leave whatever text the layout declares, and a null photo skips Picasso
        // entirely, so the header image stays as inflated.
        name?.let { textName.text = it }
        address?.let { textAddress.text = it }
        photo?.let { Picasso.get().load(it).into(imageHeader) }
        // GONE rather than INVISIBLE makes the badge take no space when the area is not a demo.
        if (demo) textDemo.visibility = View.VISIBLE else textDemo.visibility = View.GONE

        btnClose.setOnClickListener {
            activity?.finish()
        }

        textName.setOnClickListener {
            val dialog = CityAreasDialog.instance()
            val fragment =
                FragmentProvider.create(dialog).provide() as DialogFragment
            // childFragmentManager ties the dialog to this fragment's lifecycle, and it is
            // registered under the tag AREAS.
            fragment.show(childFragmentManager, "AREAS")
        }

        textInfo.setOnClickListener { openDetailZone() }
    }

    private fun openDetailZone() {
        val intent = Intent(requireContext(), DetailZoneScreen::class.java)
        // The id is null if the arguments lacked it, and the extra is then null too.
        intent.putExtra("id", this.id)
        startActivity(intent)
    }
}
