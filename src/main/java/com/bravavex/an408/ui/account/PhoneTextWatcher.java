/*
 * Reformats a phone number in an EditText as it is typed. After each change it rebuilds the text
 * into 3-4-4 groups separated by spaces, writes the text back only when it differs, and
 * repositions the cursor to make up for spaces it added or removed.
 */
package com.bravavex.an408.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入时按 3-4-4 格式插入空格
 */
public class PhoneTextWatcher implements TextWatcher {
    EditText phoneNum;

    public PhoneTextWatcher(EditText phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input needs no formatting.
        if(s == null || s.length() == 0){
            return;
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < s.length(); i++){
            // Spaces are kept only at the group positions 3 and 8; a space anywhere else is
            // dropped.
            if(i != 3 && i != 8 && s.charAt(i) == ' '){
                continue;
            }else{
                sb.append(s.charAt(i));
                // When the 4th or 9th character is not a space, a space is inserted before it. For
                // example, "1381" becomes "138 1".
                if((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' '){
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // Writing back only on a difference ends the recursion that setText triggers. On the
        // second pass "138 1" rebuilds to itself and nothing changes.
        if(!sb.toString().equals(s.toString())){
            // Cursor trace: typing the fourth digit of "1381" gives start 3 and before 0.
            // sb.charAt(3) is the inserted space, so the index becomes 3+1+1=5, which is the end
            // of "138 1".
            int index = start + 1;
            // A space typed at the end is dropped, so sb may end before start.
            if(start < sb.length() && sb.charAt(start) == ' '){
                if(before == 0){
                    index++;
                }else{
                    index--;
                }
            }else{
                // With no space at start, a single-character deletion puts the cursor back at
                // start.
                if(before == 1){
                    index--;
                }
            }
            phoneNum.setText(sb.toString());
            // Clamping to sb's length keeps the selection within the new text after characters are
            // dropped.
            phoneNum.setSelection(Math.min(index, sb.length()));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
