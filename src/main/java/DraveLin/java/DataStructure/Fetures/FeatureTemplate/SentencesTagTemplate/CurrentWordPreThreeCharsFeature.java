/*
 * Builds a prefix feature from up to the first three characters of the current word, in order,
 * padded with "#".
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class CurrentWordPreThreeCharsFeature implements IextractFeature {

    public String IextractFeature(List<String> words, int position) {
        // Position must be a valid index into words, since it is not checked here.
        String currentWord = words.get(position);
        String feature = "";
        int count = 0;
        // Characters are read front to back and the loop stops after three, so "word" collects
        // "wor" and "ab" collects "ab".
        for (int i = 0; i < currentWord.length(); i++) {
            count++;
            feature += currentWord.charAt(i);
            if (count >= 3) {
                break;
            }
        }
        // Padding runs from the current length through 3 inclusive, so the result is always four
        // characters: "wor" becomes "wor#", "ab" becomes "ab##", and "" becomes "####".
        for (int i = feature.length(); i <= 3; i++) {
            feature += "#";
        }
        return feature;
    }

}
