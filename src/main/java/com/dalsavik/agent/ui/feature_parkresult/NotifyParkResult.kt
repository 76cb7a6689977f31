/*
 * Declares what a park-result screen supplies: today's tickets and current occupancies, each as a
 * full list or filtered by a string, plus the timetable, closing, and setting the current area.
 */
package com.dalsavik.agent.ui.feature_parkresult

import com.dalsavik.agent.entities.AreaOccupancy
import com.dalsavik.agent.entities.AreaResponse
import com.dalsavik.agent.entities.AreaTicket
import com.dalsavik.agent.ui.feature_detail_zone.TimeTable

interface NotifyParkResult {
    fun filterListToday(value: String): List<AreaTicket>
    fun parkListToday(): List<AreaTicket>
    fun filterListNow(value: String): List<AreaOccupancy>
    fun parkListNow(): List<AreaOccupancy>
    fun parkClose()
    fun setCurrentState(area: AreaResponse)
    fun timeTable(): List<TimeTable>
}
