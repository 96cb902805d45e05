/*
 * Holds a word's text, an id and an occurrence count, with helpers that reverse the text and pull
 * the strings out of a list of words.
 */
package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Word
 * @Description replace String
 */
public class Word {
    public String string;
    public int id;
    public int count;

    public Word(String word) {
        string = word;
        id = 0;
        // Count starts at 1, so a new Word already counts one occurrence.
        count = 1;
    }

    Word(String word, int id) {
        string = word;
        this.id = id;
        count = 1;
    }

    /**
     * Reverses char by char; the result gets id 0 and count 1.
     */
    public Word reversalWord() {
        String ans = new String();
        for (int i = string.length() - 1; i >= 0; i--) {
            ans += string.charAt(i);
        }
        return new Word(ans);
    }

    public static List<String> wordListToStringList(List<Word> wordList) {
        List<String> list = new ArrayList<>();
        // A null list gives null, not an empty list.
        if (wordList == null) {
            return null;
        }
        for (Word word : wordList) {
            list.add(word.string);
        }

        return list;
    }

}
