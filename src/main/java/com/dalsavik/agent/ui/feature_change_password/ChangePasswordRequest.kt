/*
 * Gson request body carrying the old and new password under the oldPassword and newPassword keys.
 */
package com.dalsavik.agent.ui.feature_change_password

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest(@SerializedName("oldPassword") val passwordOld: String,
                            @SerializedName("newPassword") val passwordNew: String)
