/*
 * Shows text with each http or https address made a clickable span in its own pixel size; a tap
 * hands that address to the UrlClickListener if one is set.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A TextView whose http(s) links are clickable and reported to its UrlClickListener. */
public class HttpTextView extends TextView {
	private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
	private UrlClickListener mUrlClickListener;

	public HttpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows text with its links in urlSize px. */
	public void setUrlText(String text, int urlSize) {
		SpannableString ss = new SpannableString(text);
		Matcher m = URL.matcher(text);
		while (m.find()) {
			final String url = m.group();
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Read at tap time, so a listener set after setUrlText still gets the clicks.
					if (mUrlClickListener != null) {
						mUrlClickListener.urlClick(url);
					}
				}
			}, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(urlSize), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(ss);
		// Without LinkMovementMethod the ClickableSpans would not react to taps.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setUrlClickListener(UrlClickListener l) {
		mUrlClickListener = l;
	}

	public interface UrlClickListener {
		void urlClick(String url);
	}
}
