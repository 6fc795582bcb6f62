/*
 * Cuts text down to a maximum number of TextView lines by estimating how many characters fit on
 * one line. It lays out a run of full-width characters at the given width with StaticLayout, then
 * counts lines per newline-separated segment by character count. The result pairs a flag with the
 * text; the flag is true only when ellipsisText was used. The result is null when the width fits
 * no character. TextLayoutUtils exposes the same function as an object member.
 */
package com.hs.calendar.utils

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView
import kotlin.math.ceil

/**
 * Appends content followed by text only when their combined length is within the limit; otherwise
 * it appends nothing. Example: with a limit of 10, content of 7 chars and text of 3 are appended,
 * but text of 4 returns false.
 */
private fun appendIfFits(
    content: String?, text: String?, singleLineMaxLength: Int, builder: StringBuilder
): Boolean {
    if (content.isNullOrBlank() || text.isNullOrBlank()) {
        return false
    }
    val overflowLength = content.length + text.length - singleLineMaxLength
    return if (overflowLength <= 0) {
        builder.append(content).append(text)
        true
    } else {
        false
    }
}

/**
 * Trims the tail of content so that content plus text fills exactly the limit. Example: with a
 * limit of 10, content of 9 chars and text of 3 give overflow 2, so the first 7 chars plus the
 * text are appended.
 */
private fun appendFitting(
    content: String?, text: String?, singleLineMaxLength: Int, builder: StringBuilder
): Boolean {
    if (content.isNullOrBlank() || text.isNullOrBlank()) {
        return false
    }
    val overflowLength = content.length + text.length - singleLineMaxLength
    if (overflowLength <= 0) {
        builder.append(content).append(text)
    } else {
        builder.append(content.substring(0, content.length - overflowLength)).append(text)
    }
    return true
}

fun wrapTextToLines(
    source: String?, textView: TextView?, maxLines: Int, availableWidth: Int,
    ellipsisSuffix: String?, ellipsisText: String?
): Pair<Boolean, String?>? {
    // Unusable input returns the source unchanged with a false flag.
    if (source.isNullOrBlank() || textView == null || maxLines <= 0 || availableWidth <= 0) {
        return Pair(false, source)
    }
    val textPaint = textView.paint
    // 用一串全角字符测量单行可容纳的字符数
    val measureWrapWidth = measureFirstLineLength(
        "我我我我我我我我我我我我我我我我我我我我我我我我我我我我我我", textPaint,
        availableWidth
    )
    // The capacity is capped at the length of the measuring string; when no character fits the
    // width, there is no result.
    if (measureWrapWidth <= 0) {
        return null
    }
    val builder = StringBuilder()
    try {
        val segments = source.split("\n")
        var renderedLines = 0
        for ((rowIndex, segment) in segments.withIndex()) {
            // Example: width 10 and a 23-char segment give 3 lines; an empty segment from
            // consecutive newlines counts as 0 lines.
            val segmentLines = ceil(segment.length.toFloat() / measureWrapWidth).toInt()
            renderedLines += segmentLines
            // A non-negative overflow means this segment reaches or passes maxLines, and
            // remainingLines is how many of its lines still fit. Example: maxLines 3, 1 earlier
            // line and a 23-char segment at width 10 give rendered 4, overflow 1 and remaining 2,
            // so chars 0–10 are appended and chars 10–20 become the final line.
            val overflowLines = renderedLines - maxLines
            if (overflowLines >= 0) {
                val remainingLines = segmentLines - overflowLines
                // When none of its lines fit, the segment is skipped and the loop moves to the
                // next one.
                if (remainingLines > 0) {
                    var cumulativeIndex = 0
                    while (true) {
                        val startIndex = cumulativeIndex * measureWrapWidth
                        val clampedStart = startIndex
                        var endIndex = startIndex + measureWrapWidth
                        // The last chunk of a segment may be shorter than a full line.
                        if (endIndex - segment.length > 0) {
                            endIndex = segment.length
                        }
                        // Post-increment compares the old index, so this fires on the last chunk
                        // that still fits.
                        if (cumulativeIndex++ == remainingLines - 1) {
                            val finalLine = segment.substring(clampedStart, endIndex)
                            // An exact fit on the final segment needs no ellipsis. Otherwise the
                            // suffix is tried, then the final line is trimmed to make room for
                            // ellipsisText. If both are blank, only the text built before the
                            // final line is returned.
                            return if (overflowLines == 0 && rowIndex == segments.size - 1) {
                                builder.append(finalLine)
                                Pair(false, builder.toString())
                            } else if (appendIfFits(
                                    finalLine, ellipsisSuffix, measureWrapWidth, builder
                                )
                            ) {
                                Pair(false, builder.toString())
                            } else if (appendFitting(
                                    finalLine, ellipsisText, measureWrapWidth, builder
                                )
                            ) {
                                Pair(true, builder.toString())
                            } else {
                                Pair(false, builder.toString())
                            }
                        }
                        // Earlier chunks go in without a newline, leaving the TextView to wrap
                        // them.
                        builder.append(segment, clampedStart, endIndex)
                        if (cumulativeIndex >= remainingLines) {
                            break
                        }
                    }
                }
            } else {
                // Segments that fit whole keep their line break.
                builder.append(segment + "\n")
            }
        }
    } catch (e: Throwable) {
    }
    // Reached when every segment fit, or after a swallowed exception; in the first case the text
    // ends with a newline, since each segment was appended with one.
    return Pair(false, builder.toString())
}

/**
 * Returns the character offset where the first line ends when laid out at availableWidth, or 0 for
 * blank input. Before API 23 it uses the deprecated constructor with normal alignment, spacing
 * multiplier 1, extra spacing 0 and no font padding.
 */
fun measureFirstLineLength(source: String?, paint: TextPaint, availableWidth: Int): Int {
    if (source.isNullOrBlank()) {
        return 0
    }
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout.Builder.obtain(source, 0, source.length, paint, availableWidth).build()
            .getLineEnd(0)
    } else {
        @Suppress("DEPRECATION")
        StaticLayout(
            source, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
        ).getLineEnd(0)
    }
}

object TextLayoutUtils {
    /**
     * Forwards to the top-level function of the same name.
     */
    fun wrapTextToLines(
        source: String?, textView: TextView?, maxLines: Int, availableWidth: Int,
        ellipsisSuffix: String?, ellipsisText: String?
    ): Pair<Boolean, String?>? = com.hs.calendar.utils.wrapTextToLines(source, textView, maxLines, availableWidth, ellipsisSuffix, ellipsisText)
}
