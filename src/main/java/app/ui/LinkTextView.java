package app.ui;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * A TextView whose text parts that match a pattern (the links in a fan page post) are tappable; a
 * tap hands the matched text to the listener.
 */
public class LinkTextView extends TextView {

    private MessageRelay.Listener linkListener;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTextLinkClickListener(MessageRelay.Listener listener) {
        this.linkListener = listener;
    }

    /**
     * Shows text with every match of pattern made a link in the link text color, underlined only
     * when underline is true.
     */
    public void setTextWithLinks(String text, PatternHolder pattern, boolean underline) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = pattern.matcher(spannable.toString());
        while (matcher.find()) {
            spannable.setSpan(new LinkSpan(matcher.group(), underline), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /**
     * One link; a tap posts its text to the listener set on the view.
     */
    private final class LinkSpan extends ClickableSpan {
        private final String link;
        private final boolean underline;

        LinkSpan(String link, boolean underline) {
            this.link = link;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            if (linkListener != null) {
                linkListener.postMessage(link);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(underline);
        }
    }

    /**
     * Clicks a link under the finger, and leaves every other touch to the views around, so a tap
     * beside the links still reaches the list row.
     */
    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        private static LinkTouchMovementMethod instance;

        public static MovementMethod getInstance() {
            if (instance == null) {
                instance = new LinkTouchMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
    }
}
