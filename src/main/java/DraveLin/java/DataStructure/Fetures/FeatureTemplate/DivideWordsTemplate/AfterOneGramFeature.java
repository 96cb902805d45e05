/*
 * Builds a feature from the token just after position, padding with "#" when that slot lies
 * outside the list.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class AfterOneGramFeature implements IextractFeature {

    @Override
    public String IextractFeature(List<String> str, int position) {
        String ans = "";
        // At position 2 of a three-token list, index 3 fails and "#" is returned.
        if(position+1<str.size() && position+1>=0){
            ans = ans+str.get(position+1);
        }
        else{
            ans = ans+"#";
        }
        return ans;
    }
}
