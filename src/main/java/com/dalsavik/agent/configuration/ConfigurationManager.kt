/*
 * Reads and stores the warning time as an integer number of minutes.
 */
package com.dalsavik.agent.configuration

interface ConfigurationManager {
    fun timeToWarn(): Int
    fun timeToWarn(minutes: Int)
}
