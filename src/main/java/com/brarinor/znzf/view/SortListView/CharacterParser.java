package com.brarinor.znzf.view.SortListView;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin spelling (lower case, no tones), e.g. to find the index
 * letter of a name.
 */
public class CharacterParser {

    private static CharacterParser characterParser;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    private CharacterParser() {
    }

    /** Pinyin of the whole text; characters with no pinyin are kept as they are. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            return transliterator.transliterate(chs).replace(" ", "");
        } catch (Throwable e) {
            return chs.toLowerCase();
        }
    }

    /** Upper-case first letter of the pinyin, or "#" when it is not a letter. */
    public String getFirstLetter(String chs) {
        String selling = getSelling(chs);
        if (selling.length() > 0) {
            String first = selling.substring(0, 1).toUpperCase();
            if (first.matches("[A-Z]")) {
                return first;
            }
        }
        return "#";
    }
}
