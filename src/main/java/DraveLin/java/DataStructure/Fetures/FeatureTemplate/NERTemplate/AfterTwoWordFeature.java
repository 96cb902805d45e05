/*
 * Returns the token two places after position, or "#" when that index falls outside the list.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.NERTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class AfterTwoWordFeature implements IextractFeature {

    @Override
    public String IextractFeature(List<String> str, int position) {
        int targetPos = position+2;
        // For tokens [a,b,c] at position 1 the target is 3, which fails, giving "#".
        if(targetPos<str.size() && targetPos>=0){
            return str.get(targetPos);
        }
        else{
            return "#";
        }
    }
}
