/*
 * Checks that a text field holds non-blank input, marking it with an inline error otherwise.
 */
package com.cyderel.birthdaysongwithnamemaker.utils;

import android.widget.EditText;

public class RegexValiations {
    private static final String REQUIRED_MSG = "Required";

    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString().trim();
        // Trimming makes whitespace-only input count as empty.
        editText.setError(null);
        if (text.length() != 0) {
            return true;
        }
        editText.setError(REQUIRED_MSG);
        return false;
    }
}
