package com.ss.union.game.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text: {@code create(text).setUnderLine(0, 2).makeText()}.
 */
public class SpannableStringUtils {

    public static Builder create(String text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableString text;

        Builder(String text) {
            this.text = new SpannableString(text);
        }

        public Builder setUnderLine(int start, int end) {
            // Start and end are char indexes, end exclusive; indexes outside the text throw
            // IndexOutOfBoundsException.
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setClickable(ClickableSpan span, int start, int end) {
            // The span reacts to taps only when the TextView has a LinkMovementMethod.
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public CharSequence makeText() {
            // The same object every time, so later builder calls also change text already
            // returned.
            return text;
        }
    }
}
