/*
 * Returns the token one place after position unchanged, or "#" when that index falls outside the
 * list.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate.NERTemplate;

import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.List;

public class AfterOneWordFeature implements IextractFeature {

    @Override
    public String IextractFeature(List<String> str, int position) {
        int targetPos = position+1;
        // At the last position the target equals the list size, so "#" is returned.
        if(targetPos<str.size() && targetPos>=0){
            return str.get(targetPos);
        }
        else{
            return "#";
        }
    }
}
