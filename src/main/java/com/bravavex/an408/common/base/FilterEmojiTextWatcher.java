package com.bravavex.an408.common.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Removes emoji from an EditText as they are typed or set.
 */
public class FilterEmojiTextWatcher implements TextWatcher {

    private EditText editText;

    public FilterEmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                filtered.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        if (filtered.length() != text.length()) {
            // The cursor moves back by the characters removed.
            int cursor = editText.getSelectionEnd() - (text.length() - filtered.length());
            editText.setText(filtered);
            editText.setSelection(Math.max(0, Math.min(cursor, filtered.length())));
        }
    }

    /**
     * Emoji and pictographs (U+1F000 to U+1FAFF), the symbol and dingbat blocks (U+2600 to
     * U+27BF), and the joiner and variation selector that build emoji sequences.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x200D || codePoint == 0xFE0F;
    }
}
