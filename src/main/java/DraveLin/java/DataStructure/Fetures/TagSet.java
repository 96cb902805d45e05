/*
 * Copies a collection of tag names into an array, keeping the collection's iteration order.
 */
package DraveLin.java.DataStructure.Fetures;

import java.util.Collection;

public class TagSet {
    public String[] tags;
    public TagSet(Collection<String> tagSet){
        tags = new String[tagSet.size()];
        int i = 0;
        for(String t : tagSet){
            tags[i] = t;
            i++;
        }
    }
}
