/*
 * Returns the token at position, or "#" when position is negative or not below the list size.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class OneGramFeature implements IextractFeature {

    @Override
    public String IextractFeature(List<String> str, int position) {
        String ans = "";
        // An empty list fails this check for every position and so always yields "#".
        if(position<str.size() && position>=0){
            ans = ans+str.get(position);
        }
        else{
            ans = ans+"#";
        }
        return ans;
    }
}
