package format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.homework.common.utils.StringUtils;

/**
 * Formats a phone number field as "138 1234 5678" while the user types (digits only, at most 11)
 * and reports after each change whether the digits form a valid mobile number.
 */
public abstract class FormatTextWatcher implements TextWatcher {
    private static final int MAX_DIGITS = 11;

    private final EditText editText;
    private boolean selfChange;

    public FormatTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * @param isRightPhone the digits are a valid mobile number
     * @param current      the text as shown (with spaces)
     */
    public abstract void onFormatChanged(boolean isRightPhone, CharSequence current);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) {
            return;
        }
        String digits = digitsOf(s);
        String formatted = format(digits);
        if (!formatted.contentEquals(s)) {
            selfChange = true;
            try {
                s.replace(0, s.length(), formatted);
                if (editText != null) {
                    editText.setSelection(Math.min(formatted.length(), editText.length()));
                }
            } finally {
                selfChange = false;
            }
        }
        onFormatChanged(StringUtils.isPhoneNumber(digits), s);
    }

    /** The digits of text, at most 11. */
    public static String digitsOf(CharSequence text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length() && sb.length() < MAX_DIGITS; i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /** "13812345678" -> "138 1234 5678" (3-4-4 groups). */
    public static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
