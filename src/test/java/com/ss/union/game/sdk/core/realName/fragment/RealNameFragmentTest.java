package com.ss.union.game.sdk.core.realName.fragment;

import static com.ss.union.game.sdk.core.realName.fragment.RealNameFragment.isLegalId;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameFragmentTest {

    @Test
    public void idNumbersAre15DigitsOr17DigitsAndADigitOrX() {
        // A 15-character id must be all digits.
        assertTrue(isLegalId("110101900307123"));
        assertTrue(isLegalId("110101199003071234"));
        assertTrue(isLegalId("11010119900307123x"));
        // An x is allowed only as the last of 18 characters, never in the 15-character form.
        assertFalse(isLegalId("11010190030712X"));
        assertFalse(isLegalId("11010119900307123A"));
        // 16 and 19 characters are both rejected.
        assertFalse(isLegalId("1101011990030712"));
        assertFalse(isLegalId("1101011990030712345"));
        assertFalse(isLegalId(""));
        // Null gives false rather than throwing.
        assertFalse(isLegalId(null));
    }
}
