package rallavex.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The shipped pinyin table gives characters for full pinyin and for phone pad digits.
 */
public class PinyinInputTest
{
    @Test
    public void fullPinyinAndPhonePadFindCharacters()
    {
        PinyinInput input = ChineseSimplified.getInstance().getPinyinInput();

        assertTrue(input.getFullPinyinMatches("zhong").indexOf('\u4e2d') >= 0);
        assertTrue(input.getFullPinyinMatches("ZHONG").indexOf('\u4e2d') >= 0);
        assertEquals("", input.getFullPinyinMatches("xyz"));

        // 9-4-6-6-4 spells xiong and zhong exactly, before longer syllables
        Vector results = input.getTouchTonePinyinMatches("94664");
        assertTrue(results.size() >= 2);
        PinyinInput.MatchResult first = (PinyinInput.MatchResult) results.elementAt(0);
        PinyinInput.MatchResult second = (PinyinInput.MatchResult) results.elementAt(1);
        assertEquals("xiong", first.pinyin);
        assertEquals("zhong", second.pinyin);
        assertTrue(second.match.indexOf('\u4e2d') >= 0);

        // a prefix lists the syllables that start with it, e.g. 4-6 gives go..., ho..., in...
        Vector prefix = input.getTouchTonePinyinMatches("46");
        assertTrue(prefix.size() > 1);
        for (int i = 0; i < prefix.size(); i++)
        {
            String pinyin = ((PinyinInput.MatchResult) prefix.elementAt(i)).pinyin;
            assertTrue(pinyin, "ghi".indexOf(pinyin.charAt(0)) >= 0 && "mno".indexOf(pinyin.charAt(1)) >= 0);
        }
        assertEquals(0, input.getTouchTonePinyinMatches("").size());
    }
}
