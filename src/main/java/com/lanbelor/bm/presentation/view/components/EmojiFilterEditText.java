/*
 * Keeps emoji out of an EditText by undoing any edit that adds a disallowed character.
 * beforeTextChanged saves the text as it was. onTextChanged checks each insert of two or more code
 * units with containsEmoji. On a match it shows a toast, restores the saved text and moves the
 * cursor to the end. The ignoreChange flag makes the watcher skip the nested callbacks that the
 * restoring setText fires.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class EmojiFilterEditText extends EditText{
    public EmojiFilterEditText(Context context) {
        super(context);
        mContext = context;
        addEmojiFilter();
    }

    public EmojiFilterEditText(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        addEmojiFilter();
    }

    public EmojiFilterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        addEmojiFilter();
    }

    private Context mContext;
    /**
     * Set just before setText(lastText). The nested beforeTextChanged then skips its snapshot, and
     * the nested onTextChanged clears the flag again, so the rollback is never checked or saved.
     */
    private boolean ignoreChange;
    private int selectionEnd;
    /**
     * Text before the current edit, captured in beforeTextChanged and put back when the edit is
     * rejected.
     */
    private String lastText;

    private void addEmojiFilter() {

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!ignoreChange){
                    selectionEnd = getSelectionEnd();
                    lastText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!ignoreChange){
                    // Inserted length is count, starting at start. One emoji outside the BMP is a
                    // surrogate pair, so typing it gives 2. Single-unit inserts are never
                    // checked.
                    int selectionLenght = i2;
                    if (selectionLenght >= 2){
                        String inputedText = charSequence.subSequence(i, i + selectionLenght).toString();
                        if (EmojiFilterEditText.containsEmoji(inputedText)){
                            ignoreChange = true;
                            Toast.makeText(mContext, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            // setText runs this watcher again synchronously, inside this callback;
                            // ignoreChange makes that inner pass a no-op apart from resetting the
                            // flag.
                            setText(lastText);
                            Editable editable = getText();
                            if (editable != null) {
                                Selection.setSelection(editable, editable.length());
                            }
                        }
                    }
                }else {
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first disallowed char, and false for an empty string. Example: "a😀"
        // holds 'a' plus the surrogate pair D83D DE00; D83D falls in no allowed range, so the
        // result is true. "中文" lies inside 0x20-0xD7FF and gives false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Allows tab, LF, CR, NUL and 0x20-0xD7FF and 0xE000-0xFFFD. A char holds at most 0xFFFF, so
     * the last range never matches. Characters beyond the BMP arrive as surrogates in
     * 0xD800-0xDFFF, which no range covers.
     */
    private static boolean isAllowedChar(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
