/*
 * Wraps another TextSource: getText() copies that source's current text into a new SpannableString
 * and bolds its whole length, so every call reflects the source's text at that moment.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

public final class BoldTextDecorator extends SpannableTextBase {
	public BoldTextDecorator(TextSource source) {
		super(source);
	}

	@Override
	public final CharSequence getText() {
		SpannableString spannableString = new SpannableString(this.source.getText());
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
