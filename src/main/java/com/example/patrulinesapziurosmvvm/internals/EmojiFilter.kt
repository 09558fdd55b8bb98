/*
 * Input filter that rejects a whole inserted chunk if any character is a combining mark, a
 * surrogate half or an other-symbol. This blocks emoji and similar pictographs.
 */
package com.example.patrulinesapziurosmvvm.internals

import android.text.InputFilter
import android.text.Spanned

class EmojiFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // Null or blank input, including a typed space, is let through unchanged.
        if (source != null && !source.isBlank()) {
            for (i in 0 until source.length) {
                val type = Character.getType(source[i])
                if (type == Character.NON_SPACING_MARK.toInt() || type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    // Returning "" drops the entire insertion, not just the offending character.
                    return ""
                }
            }
            return source
        } else return source
    }
}
