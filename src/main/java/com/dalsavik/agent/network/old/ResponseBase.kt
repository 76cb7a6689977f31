/*
 * Response envelope with JSON keys error and data, each null when absent.
 */
package com.dalsavik.agent.network.old

import com.google.gson.annotations.SerializedName

class ResponseBase<T>(@SerializedName("error") val error: ResponseError? = null,
                      @SerializedName("data")  val data: T? = null)
