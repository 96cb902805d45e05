/*
 * Returns the word right after the given position, or "#" when that index falls outside the list.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class AfterOneWordFeature implements IextractFeature {

    public String IextractFeature(List<String> words, int position) {
        int targetPos = position + 1;
        if (targetPos < words.size() && targetPos >= 0) {
            return words.get(targetPos);
        } else {
            // Marks the end of the sentence: for the last word, position + 1 equals words.size(),
            // so "#" is returned; an empty list also gives "#".
            return "#";
        }
    }

}
