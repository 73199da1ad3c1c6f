/*
 * Extends the auto-sizing edit text with list formatting: format 1 prefixes lines with a bullet
 * and a space, and format 2 prefixes them with "n. " numbers. An Enter key listener inserts the
 * next prefix at the cursor instead of a bare newline. changeListFormat rewrites every line from
 * the current format to the requested one and moves the cursor by the prefix lengths added or
 * removed before it. Both paths read currentListFormat, and only changeListFormat updates it, as
 * its last step.
 */
package com.melsanor.view.diy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.melsanor.support.ui.SizeAdjustingEditText;

import app.density.DensityUtil;

public class TinyDiyEditText extends SizeAdjustingEditText implements View.OnKeyListener {

    /**
     * 0 means no list, 1 bullets and 2 numbers, as read by onKey and changeListFormat.
     */
    private int currentListFormat;

    public TinyDiyEditText(Context context) {
        super(context);
        init(context);
    }

    public TinyDiyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TinyDiyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A 6 dp minimum width keeps the field tappable even when it is empty.
        setMinimumWidth(DensityUtil.dpToPx(context, 6F));
        ViewCompat.setBackground(this, null);
        setPadding(0, 0, 0, 0);
        setTextColor(Color.WHITE);
        setHintTextColor(Color.WHITE);
        // The same 29 dp value serves as the starting size and the upper bound for auto-sizing,
        // until a template replaces the bound.
        float textSize = DensityUtil.dpToPx(context, 29F);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setMaxTextSize(textSize);
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; the matching key-up falls to the final return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                String rawText = getText().toString();
                int cursor = getSelectionStart();
                String text = null;
                int addLength = 0;

                switch (currentListFormat) {
                    // Inserts a newline, a bullet and a space at the cursor. For "• ab" with the
                    // cursor at 3 the result is "• a\n• b", and the cursor moves by 3 to 6, just
                    // before "b".
                    case 1:
                        char c = '\u2022';
                        String addString = '\n' + String.valueOf(c) + ' ';
                        text = rawText.substring(0, cursor) + addString + rawText.substring(cursor);
                        addLength = addString.length();

                        break;
                    // The new line takes the number computed by getOrderedNumber for the paragraph
                    // holding the cursor, and the text after the cursor is rebuilt line by line.
                    case 2:
                        StringBuilder sb = new StringBuilder();
                        int index = getOrderedNumber(rawText, cursor);
                        String append = "\n" + index + ". ";

                        // The first piece stays on the newly numbered line; later pieces are
                        // re-joined with newlines, except after the last one.
                        String[] texts = rawText.substring(cursor).split("\n");
                        int length = texts.length;

                        // Once a line fails the pattern check, findText stays true and every later
                        // line is copied unchanged; only accepted lines before that point get the
                        // next number.
                        boolean findText = false;

                        for (int i = 0; i < length; i++) {
                            String line = texts[i];
                            if (i == 0) {
                                sb.append(line);
                            } else if (line.matches("")) {
                                if (!findText) {
                                    sb.append(++index);
                                    sb.append(line.substring(line.indexOf(".")));
                                } else {
                                    sb.append(line);
                                }
                            } else {
                                findText = true;
                                sb.append(line);
                            }

                            if (i != length - 1) {
                                sb.append("\n");
                            }
                        }

                        // The text before the cursor is kept as is, followed by the new prefix and
                        // the rebuilt remainder.
                        text = rawText.substring(0, cursor) + append + sb.toString();
                        addLength = append.length();

                        break;
                    default:
                        break;
                }

                // For format 0, text stays null, so the method returns false and Enter is handled
                // normally.
                if (text != null) {
                    setText(text);
                    // Places the cursor right after the inserted prefix.
                    setSelection(cursor + addLength);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Looks at the paragraph from the last newline before the cursor up to the cursor. If that
     * paragraph passes the pattern check, it parses the number before ". ". Otherwise it recurses
     * from that newline, walking back one paragraph at a time. With no newline left, the count
     * starts at 0. The result is incremented on return, so each level adds one. For "x\ny" with
     * the cursor at the end and neither line accepted, the inner call returns 1 and the outer call
     * returns 2.
     */
    private int getOrderedNumber(String text, int cursor) {
        int result = 0;

        int lastNewLine = text.substring(0, cursor).lastIndexOf("\n");

        int startIndex = 0;
        if (lastNewLine != -1) {
            startIndex = lastNewLine + 1;
        }

        String preParagraph = text.substring(startIndex, cursor);

        if (preParagraph.matches("")) {
            String index = preParagraph.substring(0, preParagraph.indexOf(". "));
            result = Integer.parseInt(index);
        } else if (lastNewLine != -1) {
            result = getOrderedNumber(text, lastNewLine);
        }

        return ++result;
    }

    /**
     * 切换列表格式（0:无，1:项目符号，2:编号），userSet 为 true 时改写文本并调整光标位置
     */
    public void changeListFormat(int format, boolean userSet) {
        // Does nothing when the format is unchanged, so currentListFormat is not touched either.
        if (currentListFormat == format) {
            return;
        }
        // Without userSet, only the stored format changes and the text is left as is.
        if (userSet) {
            int position = getSelectionStart();
            int bulletPos = 0;
            int counter = 0;
            String content = getText().toString();

            String[] texts = content.split("\n");

            boolean firstLine = true;
            boolean beforeCursor = true;
            StringBuilder sb = new StringBuilder();
            // add collects the net cursor shift from prefixes removed and inserted on lines up to
            // and including the cursor's line.
            int add = 0;

            int paragraph = texts.length;

            int paragraphLen = 0;
            for (int x = 0; x < paragraph; x++) {
                String text = texts[x];
                // Running offset of the end of this line plus its newline; once it reaches the
                // cursor position, later lines no longer shift the cursor.
                paragraphLen += text.length() + 1;
                if (firstLine) {
                    firstLine = false;
                } else {
                    sb.append("\n");
                }

                // An old prefix is removed up to and including its first space, and its length is
                // subtracted from the shift while still before the cursor.
                if ((currentListFormat == 1 && text.matches("^" + String.valueOf(new char[]{}) + " .*$")) ||
                        (currentListFormat == 2) && text.matches("")) {
                    int index = text.indexOf(" ");
                    text = text.substring(index + 1);
                    if (beforeCursor) {
                        add -= (index + 1);
                    }
                }

                // The new prefix is a bullet and a space, or a counter that restarts at 1 and
                // counts every line. For "a\nb" with the cursor at 3, converted to format 2, the
                // result is "1. a\n2. b" with add 6, so the cursor lands at 9, the end.
                String line = null;
                if (format == 1) {
                    line = '\u2022' + " ";
                } else if (format == 2) {
                    line = ++counter + ". ";
                }

                if (line != null) {
                    text = line + text;
                    if (beforeCursor) {
                        add += line.length();
                    }
                }

                sb.append(text);

                if (paragraphLen >= position) {
                    beforeCursor = false;
                }
            }

            // When clearing the format, bulletPos adds an extra shift derived from the span
            // between the start of the cursor's line and the first space after the cursor, if that
            // span passes the pattern check.
            if (format == 0) {
                String textWay = content.substring(0, position);
                int preParagraphIndex = textWay.lastIndexOf("\n");
                if (preParagraphIndex != textWay.length() - 1) {
                    String next = content.substring(position);
                    int indifPos = next.indexOf(" ");
                    if (preParagraphIndex != -1 && indifPos != -1) {
                        next = content.substring(preParagraphIndex + 1, position + indifPos + 1);
                        if (next.matches("") || next.matches("^" + String.valueOf(new char[]{}) + " $")) {
                            bulletPos = indifPos - (position - textWay.length()) + 1;
                        }
                    }
                }
                add += bulletPos;
            }

            setText(sb.toString());
            int textCount = length();
            // getSelectionStart gives -1 with no selection, which sends the cursor to the end;
            // otherwise the shifted position is clamped to the range 0 to length.
            if (position == -1) {
                position = textCount;
            } else {
                position = Math.max(0, Math.min(textCount, position + add));
            }
            setSelection(position);

            // After converting from plain text, a cursor left at the very start of a line whose
            // text passes the prefix check is moved past that line's first space.
            if (currentListFormat == 0) {
                String text = getText().toString();
                position = getSelectionStart();
                String perFix = text.substring(0, position);
                int leader = perFix.lastIndexOf("\n");
                if (leader == perFix.length() - 1) {
                    perFix = text.substring(position);

                    int min = perFix.indexOf("\n");
                    if (min != -1) {
                        perFix = perFix.substring(0, min);
                    }

                    if (perFix.matches("") || perFix.matches("^" + String.valueOf(new char[]{}) + " .*$")) {
                        position += (perFix.indexOf(" ")) + 1;
                        setSelection(position);
                    }
                }
            }
        }
        // Stored last because the rewrite above must still read the old format.
        currentListFormat = format;
    }
}
