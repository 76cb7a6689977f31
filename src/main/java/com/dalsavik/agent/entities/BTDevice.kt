/*
 * Holds a Bluetooth device's fields and picks a drawable for its signal level.
 */
package com.dalsavik.agent.entities

import com.dalsavik.agent.R

data class BTDevice(
    var nombre: String? = null,
    var mac: String? = null,
    var type: String? = null,
    var signal: Int? = null,
    var typeDrawable: Int? = null
) {
        fun getImage(): Int {
            // Throws if signal is null; -60 yields signal3, and values above -27 or below -82
            // yield signal1.
            return if (signal!! in -82..-69) {
                R.drawable.signal2
            }
            else if(signal!! in -68..-55) {
                R.drawable.signal3
            } else if(signal!! in -54..-41) {
                R.drawable.signal4
            } else if(signal!! in -40..-27) {
                R.drawable.signal5
            }else {
                R.drawable.signal1
            }
        }
}
