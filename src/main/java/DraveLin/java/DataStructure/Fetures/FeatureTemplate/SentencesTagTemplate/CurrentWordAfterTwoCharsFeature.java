/*
 * Builds a suffix feature from up to the last two characters of the current word, read from the
 * end backwards and padded with "#".
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class CurrentWordAfterTwoCharsFeature implements IextractFeature{

    public String IextractFeature(List<String> words, int position) {
        // Position must be a valid index into words, since it is not checked here.
        String currentWord = words.get(position);
        String feature = "";
        int count = 0;
        // Characters are collected last-first, so "word" yields "dr" rather than "rd".
        for (int i = currentWord.length() - 1; i >= 0; i--) {
            count++;
            feature += currentWord.charAt(i);
            if (count >= 2) {
                break;
            }
        }
        // The loop runs up to 2 inclusive, so the result always has three characters: "dr" becomes
        // "dr#", "a" becomes "a##", and "" becomes "###".
        for (int i = feature.length(); i <= 2; i++) {
            feature += "#";
        }
        return feature;
    }

}
