package com.renrotia.android.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ZoomCaptionService @Inject constructor(
    private val okHttpClient: OkHttpClient
) {

    suspend fun sendCaption(text: String, apiToken: String): Response = withContext(Dispatchers.IO) {
        // The token goes into the query string as given, without URL encoding.
        // The system property zoom.caption.url points the service at another endpoint.
        val endpoint = (System.getProperty("zoom.caption.url") ?: "https://wmcapi.zoom.us/closedcaption") + "?id=$apiToken"

        // Built with JSONObject so quotes and control characters in the caption are escaped
        val json = JSONObject().put("seq", 1).put("lang", "en-US").put("text", text).toString()

        val requestBody = json.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url(endpoint)
            .post(requestBody)
            .build()

        // execute() blocks, hence the IO dispatcher. The caller owns the returned Response and
        // must close it.
        okHttpClient.newCall(request).execute()
    }
}
