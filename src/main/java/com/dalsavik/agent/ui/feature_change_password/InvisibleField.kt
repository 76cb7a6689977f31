/*
 * One-pixel view that exposes a text autofill value without showing content, so a username can
 * take part in autofill of the password form. The value comes from setValue or from the
 * framework's autofill call, and getAutofillValue returns whichever was set last.
 */
package com.dalsavik.agent.ui.feature_change_password

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.autofill.AutofillValue
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
class InvisibleField @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet?,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleRes) {

    private var value: AutofillValue? = null

    @RequiresApi(Build.VERSION_CODES.O)
    override fun autofill(value: AutofillValue?) {
        super.autofill(value)

        this.value = value
    }

    fun setValue(username: String?) {
        this.value = AutofillValue.forText(username)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Forces a 1×1 pixel size whatever the layout asks for, keeping the view in place but
        // practically invisible.
        setMeasuredDimension(1, 1)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getAutofillType(): Int {
        return View.AUTOFILL_TYPE_TEXT
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getAutofillValue(): AutofillValue? {
        return value
    }
}
