// Stand-in for the Easemob chat SDK (not the real SDK): pinyin comes from pinyin4j.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /**
     * One token a character: a Chinese character gives its pinyin without tone, anything else
     * stays as it is.
     */
    public ArrayList<Token> get(String input) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        ArrayList<Token> tokens = new ArrayList<Token>();
        // One token per character, unlike Android's HanziToPinyin, which joins a run of Latin
        // characters into one token.
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                pinyin = null;
            }
            String source = String.valueOf(c);
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings keeps only pinyin4j's first one.
                tokens.add(new Token(Token.PINYIN, source, pinyin[0]));
            } else {
                tokens.add(new Token(Token.LATIN, source, source));
            }
        }
        return tokens;
    }
}
