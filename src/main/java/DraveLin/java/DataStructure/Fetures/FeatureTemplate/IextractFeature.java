/*
 * Contract for templates that map a token list and a position to a feature string.
 */
package DraveLin.java.DataStructure.Fetures.FeatureTemplate;

import java.util.List;

public interface IextractFeature {
    String IextractFeature(List<String> str, int position);
}
