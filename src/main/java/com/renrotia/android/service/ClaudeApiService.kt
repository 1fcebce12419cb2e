package com.renrotia.android.service

import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class ClaudeApiService @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val moshi: Moshi
) {
    companion object {
        // The system property claude.api.url points the service at another endpoint.
        private val API_URL: String
            get() = System.getProperty("claude.api.url") ?: "https://api.anthropic.com/v1/messages"
        private const val MODEL = "claude-sonnet-4-5-20250929"
    }

    /**
     * Searches the Bible using the Claude API.
     * Returns a list of verse references matching the query.
     */
    suspend fun searchScriptures(
        query: String,
        apiKey: String
    ): List<String> = withContext(Dispatchers.IO) {
        // trimMargin strips everything up to "|" on the continuation lines. The query is inserted
        // as given.
        val prompt = """You are a Bible scripture reference finder. Given the following topic or question,
                |return a JSON array of relevant Bible scripture references (e.g., ["John 3:16", "Romans 8:28"]).
                |Only return the JSON array, no other text.
                |
                |Topic: $query""".trimMargin()

        // Quoted and escaped JSON string literal of the prompt
        val escapedPrompt = moshi.adapter(String::class.java).toJson(prompt)

        // escapedPrompt already carries its own quotes, so it goes into "content" unquoted.
        val body = """
            {
                "model": "$MODEL",
                "max_tokens": 1024,
                "messages": [{"role": "user", "content": $escapedPrompt}]
            }
        """.trimIndent()

        val request = Request.Builder()
            .url(API_URL)
            .addHeader("x-api-key", apiKey)
            .addHeader("anthropic-version", "2023-06-01")
            .addHeader("content-type", "application/json")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()

        // A network error, a missing body or an unrecognised reply all give an empty list.
        try {
            val response = okHttpClient.newCall(request).execute()
            val responseBody = response.body?.string() ?: return@withContext emptyList()

            // Extract content from response
            val contentRegex = """"text"\s*:\s*"((?:[^"\\]|\\.)*)"""".toRegex()
            // Only the first "text" field is read, up to its first unescaped quote. Group 1 is
            // still JSON-escaped, so inner quotes appear as \".
            val match = contentRegex.find(responseBody)
            if (match != null) {
                val text = match.groupValues[1]
                // Try to parse JSON array from the text
                val arrayRegex = "\\[.*]".toRegex(RegexOption.DOT_MATCHES_ALL)
                // Greedy and spanning lines: it takes everything from the first "[" to the last
                // "]".
                val arrayMatch = arrayRegex.find(text)
                if (arrayMatch != null) {
                    // Example: [\"John 3:16\", \"Romans 8:28\"] splits on commas, then loses
                    // spaces and \" wrappers, giving John 3:16 and Romans 8:28.
                    val refs = arrayMatch.value
                        .removeSurrounding("[", "]")
                        .split(",")
                        .map { it.trim().removeSurrounding("\"").removeSurrounding("\\\"") }
                        .filter { it.isNotBlank() }
                    return@withContext refs
                }
            }
            emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }
}
