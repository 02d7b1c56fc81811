package com.lanbelor.bm.presentation.view.components.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Handles the {@code <textSize size=N>} tag of Html.fromHtml: the enclosed text is drawn at N dip.
 * Html hands no attributes to a TagHandler, so the size is read from the parser's current element.
 * A tag without a readable size leaves the text as it is.
 */
public class TextSizeTagHandler implements Html.TagHandler {

    private static final String TAG = "textSize";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            int len = output.length();
            output.setSpan(new Mark(readSize(xmlReader)), len, len, Spanned.SPAN_MARK_MARK);
        } else {
            Mark mark = lastMark(output);
            if (mark == null) {
                return;
            }
            int start = output.getSpanStart(mark);
            int end = output.length();
            output.removeSpan(mark);
            if (mark.size > 0 && start < end) {
                output.setSpan(new AbsoluteSizeSpan(mark.size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Mark lastMark(Editable output) {
        Mark[] marks = output.getSpans(0, output.length(), Mark.class);
        return marks.length == 0 ? null : marks[marks.length - 1];
    }

    private static int readSize(XMLReader reader) {
        try {
            Object element = field(reader, "theNewElement");
            Attributes attributes = (Attributes) field(element, "theAtts");
            String size = attributes.getValue("size");
            return size == null ? 0 : Integer.parseInt(size.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static class Mark {
        final int size;

        Mark(int size) {
            this.size = size;
        }
    }
}
