/*
 * Fragment that shows a title above a faded logo. The title goes from newInstance into the
 * arguments, is read into a field in onCreate, and is written to the view in onCreateView.
 */
package com.dalsavik.agent.ui.feature_header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalsavik.agent.R
import com.dalsavik.agent.ViewBinderUtils

class HeaderFragment : Fragment() {
    /**
     * Set only when arguments exist. onCreateView reads it, so the fragment must be created with
     * arguments, as newInstance does.
     */
    private lateinit var title: String

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments != null) {
            // With a default of "", getString never returns null here, so the assertion cannot
            // throw.
            title = requireArguments().getString(ARG_TITLE, "")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_header, container, false)
        Elements(view).apply {
            textTitle.text = title
            imageHeader.alpha = 0.35f
        }
        return view
    }

    /**
     * Wraps the inflated view so its title and logo are reached through ViewBinderUtils delegates.
     */
    private class Elements(view: View) {
        val textTitle: TextView by ViewBinderUtils.bind(view, R.id.title_header)
        val imageHeader: ImageView by ViewBinderUtils.bind(view, R.id.image_logo)
    }

    companion object {

        private const val ARG_TITLE = "title"

        fun newInstance(title: String): HeaderFragment {
            val fragment = HeaderFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
