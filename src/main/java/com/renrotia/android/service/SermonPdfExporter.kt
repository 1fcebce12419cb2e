/*
 * Renders a sermon note to a Letter-size PDF in the app cache and returns the file. A single
 * method draws, in order, the title, the speaker, each topic with its subtopics, their scriptures
 * and the verse text fetched from the repository, and then the notes. All text goes through a
 * local helper that wraps lines and opens a new page once the cursor passes the bottom margin. The
 * cursor, the page and the canvas are local variables shared by the nested helpers, so drawing
 * must finish before the last page is closed and written.
 */
package com.renrotia.android.service

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import com.renrotia.android.data.model.SermonNote
import com.renrotia.android.data.repository.BibleRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SermonPdfExporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bibleRepository: BibleRepository
) {

    /**
     * Calls the repository once per scripture on the calling thread, and throws IOException if
     * writing the file fails.
     */
    @Throws(IOException::class)
    fun exportToPdf(sermon: SermonNote): File {
        val pdfDocument = PdfDocument()

        val pageWidth = 612 // Letter width in points
        val pageHeight = 792 // Letter height in points
        // At 72 points, one inch, the text area is 612 − 144 = 468 points wide before any indent.
        val margin = 72f
        // yPos is the baseline of the next line, because canvas.drawText draws at the baseline.
        var yPos = margin
        var pageNumber = 1

        // Paint objects
        val titlePaint = Paint().apply {
            textSize = 24f
            isFakeBoldText = true
        }

        val headingPaint = Paint().apply {
            textSize = 16f
            isFakeBoldText = true
        }

        val bodyPaint = Paint().apply {
            textSize = 12f
        }

        val scripturePaint = Paint().apply {
            textSize = 12f
            textSkewX = -0.25f // Italic
        }

        // Start first page
        var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
        var page = pdfDocument.startPage(pageInfo)
        var canvas = page.canvas

        // Finishes the current page before starting the next, since PdfDocument allows only one
        // open page, and moves the cursor back to the top margin.
        fun newPage() {
            pdfDocument.finishPage(page)
            pageNumber++
            pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
            page = pdfDocument.startPage(pageInfo)
            canvas = page.canvas
            yPos = margin
        }

        fun drawText(text: String, paint: Paint, indent: Float = 0f) {
            val maxWidth = pageWidth - 2 * margin - indent
            var remaining = text

            while (remaining.isNotEmpty()) {
                // Breaks by characters that fit, not at word boundaries, and at each line break. At
                // indent 40 the width is 612 - 144 - 40 = 428 points.
                val breakCount = paint.breakText(remaining.substringBefore('\n'), true, maxWidth, null)
                val line = remaining.substring(0, breakCount)
                // Drops leading spaces so wrapped lines don't start with a space, and the one line
                // break that ends this line, so an empty line stays empty.
                remaining = remaining.substring(breakCount).trimStart(' ', '\t').removePrefix("\n")

                // Checked before each line, so a line whose baseline is exactly 720 is still drawn
                // on the current page. A heading can end one page while its body starts the next.
                if (yPos > pageHeight - margin) {
                    newPage()
                }

                canvas.drawText(line, margin + indent, yPos, paint)
                // Line height is 1.5 × text size: 36 for the title, 24 for headings and 18 for
                // body and scripture text.
                yPos += paint.textSize * 1.5f
            }
        }

        // Title
        drawText(sermon.title, titlePaint)
        // Fixed gaps added outside drawText are checked against the bottom margin only at the next
        // drawText call.
        yPos += 12f

        // Speaker
        if (sermon.speaker.isNotEmpty()) {
            drawText("Speaker: ${sermon.speaker}", bodyPaint)
        }

        yPos += 12f

        // Structure
        sermon.topics.forEach { topic ->
            drawText(topic.title, headingPaint)
            yPos += 6f

            topic.subTopics.forEach { subTopic ->
                drawText(subTopic.title, headingPaint, 20f)

                if (subTopic.details.isNotEmpty()) {
                    drawText(subTopic.details, bodyPaint, 30f)
                }

                subTopic.scriptures.forEach { scripture ->
                    drawText("${scripture.referenceString} (${scripture.version.displayName})", scripturePaint, 30f)

                    // Load and print verse text
                    val verseText = bibleRepository.getScriptureText(
                        scripture.bookName,
                        scripture.chapter,
                        scripture.startVerse,
                        scripture.endVerse,
                        scripture.version
                    )

                    // When the repository returns empty verse text, only the reference line is
                    // printed.
                    if (verseText.isNotEmpty()) {
                        drawText(verseText, bodyPaint, 40f)
                    }

                    yPos += 6f
                }

                yPos += 6f
            }

            yPos += 12f
        }

        // Notes
        if (sermon.notes.isNotEmpty()) {
            drawText("Notes", headingPaint)
            drawText(sermon.notes, bodyPaint)
        }

        // Closes the last open page so that writeTo can run.
        pdfDocument.finishPage(page)

        // Save to cache
        val exportsDir = File(context.cacheDir, "exports")
        exportsDir.mkdirs()

        // Each character other than an ASCII letter, digit or space becomes an underscore, so
        // "Grace & Truth: Part 2" gives "Grace _ Truth_ Part 2.pdf". Two titles that clean to the
        // same name write to the same file.
        val fileName = "${sermon.title.replace(Regex("[^a-zA-Z0-9 ]"), "_")}.pdf"
        val file = File(exportsDir, fileName)

        FileOutputStream(file).use { out ->
            pdfDocument.writeTo(out)
        }

        // Closed only after the bytes are written; the returned file stays in the cache.
        pdfDocument.close()

        return file
    }
}
