/*
 * Joins the three tokens from one before to one after position, writing "#" for each index outside
 * the list.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class FourGramFeature implements IextractFeature {

    @Override
    public String IextractFeature(List<String> str, int position) {
        String ans = "";
        // For tokens [a,b] at position 0, the indexes -1, 0 and 1 give "#", "a" and "b", so the
        // result is "#ab".
        for(int i=position-1;i<=position+1;i++){
            if(i<str.size() && i>=0){
                ans = ans+str.get(i);
            }
            else{
                ans = ans+"#";
            }
        }
        return ans;
    }
}
