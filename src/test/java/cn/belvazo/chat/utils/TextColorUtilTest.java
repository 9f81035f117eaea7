/*
 * Calls TextColorUtil.setText on a real TextView and reads back the foreground-color spans it
 * leaves. It also checks that the HTML from ChatStringUtils.replaceColorStr parses back to the
 * unchanged message. The marked helper turns each span into start:text, so each expectation covers
 * both where a match sits and what it covers.
 */
package cn.belvazo.chat.utils;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.belvazo.utils.ChatStringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Marking the searched words in chat history results (job 33) and the agent ratings on the detail
 * pages (jobs 12, 13).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextColorUtilTest {

    /**
     * Returns an empty list when the text is not Spanned, so a call with no match yields no
     * entries.
     */
    private static List<String> marked(TextView view) {
        List<String> words = new ArrayList<>();
        CharSequence text = view.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                words.add(spanned.getSpanStart(span) + ":" + text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
            }
        }
        return words;
    }

    @Test
    public void everyOccurrenceIsMarkedEvenAtTheEndAndSearchTextIsLiteral() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // In this text the matches start at offsets 0 and 6, and the second one ends the text, so
        // a search that stopped short of the last characters would miss it.
        TextColorUtil.setText("1.5室还是1.5", "1.5", view, android.R.color.black);
        assertEquals("1.5室还是1.5", view.getText().toString());
        assertEquals(2, marked(view).size());
        assertEquals("0:1.5", marked(view).get(0));
        assertEquals("6:1.5", marked(view).get(1));

        // The dot is matched literally: 1x5 must not match 1.5 as a regular-expression dot would,
        // so the text is set with no span at all.
        TextColorUtil.setText("1x5室", "1.5", view, android.R.color.black);
        assertEquals("1x5室", view.getText().toString());
        assertFalse(view.getText() instanceof Spanned);
    }

    @Test
    public void prefixAndSuffixFrameTheTextWithOrWithoutAMatch() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The match sits at offset 3 in the bare text, and the two-character prefix moves it to 5.
        TextColorUtil.setText("服务 4.8", "4.8", view, android.R.color.black, "| ", " 分");
        assertEquals("| 服务 4.8 分", view.getText().toString());
        assertEquals("5:4.8", marked(view).get(0));

        // Without a match, the prefix and suffix are still placed around the text.
        TextColorUtil.setText("暂无", "4.8", view, android.R.color.black, "评分 ", " 分");
        assertEquals("评分 暂无 分", view.getText().toString());
    }

    @Test
    public void markedMessageKeepsItsLessThanAndAmpersand() {
        // Parsing the returned HTML must give back the < and & unchanged rather than have
        // Html.fromHtml read them as markup.
        String html = ChatStringUtils.replaceColorStr("预算<300万&两房", "两房", "#e82837");
        assertEquals("预算<300万&两房", Html.fromHtml(html).toString());
    }
}
