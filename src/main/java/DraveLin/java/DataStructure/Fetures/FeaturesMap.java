/*
 * Interns feature strings in a forward trie and gives each new one a dense integer id, which is
 * also the index of its FeatureUnit in table. insertFeature either creates a unit under the next
 * id or refreshes the stored count from the trie node, while getFeatureID and getFeatureCount only
 * look strings up. Each FeatureUnit carries a weight that updateWeight changes over time, summing
 * weight multiplied by elapsed time so that averageWeight can divide by the total span.
 */
package DraveLin.java.DataStructure.Fetures;

import DraveLin.java.DataStructure.Dict.Trie;
import DraveLin.java.DataStructure.Dict.TrieNode;
import DraveLin.java.DataStructure.Dict.Word;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.IextractFeature;

import java.util.ArrayList;
import java.util.List;

public class FeaturesMap {
    public int mapId;
    private Trie trie = new Trie(Trie.Type.Forward);
    public List<FeatureUnit> table = new ArrayList<>();
    /**
     * Next id to hand out; it starts at 0 and equals table's size as long as units are added only
     * through insertFeature.
     */
    private int lastId;
    public IextractFeature extractFeaturemachine;
    public class FeatureUnit{
        public String string;
        public double weight;
        public int count;
        private int updateTime;
        private double sumWeight;
        public FeatureUnit(String str){
            string = str;
            weight = 0.0;
            updateTime = 0;
            sumWeight = 0.0;
            count = 1;
        }
        // lazily accumulates the weight held since the last update, for averaging
        public void updateWeight(double value, int time){
            // Example: a weight of 2 set at time 3 and updated at time 7 adds 8 to sumWeight
            // before the new value is applied.
            sumWeight += (time - updateTime) * weight;
            updateTime = time;
            weight += value;
        }
        public void averageWeight(int T){
            // sumWeight covers time only up to the last updateWeight call, so the span after that
            // call is not counted.
            weight = sumWeight/T;
        }
    }
    public FeaturesMap(IextractFeature extractFeaturemachine, int id){
        mapId = id;
        this.extractFeaturemachine = extractFeaturemachine;
    }
    /**
     * Leaves extractFeaturemachine null.
     */
    public FeaturesMap(int id){
        mapId = id;
    }
    public int insertFeature(String fStr){
        TrieNode node = trie.insertWord(new Word(fStr));
        // An id of -1 on the node marks a string that has no unit yet; the new unit takes lastId,
        // which matches its index in table.
        if(node.value.id==-1){
            table.add(new FeatureUnit(fStr));
            node.value.id = lastId;
            lastId++;
        }
        else{
            // For a repeated string the unit's count is copied from the trie node's count rather
            // than incremented here.
            table.get(node.value.id).count = node.getCount();
        }
        return node.value.id;
    }

    public int getFeatureCount(String fStr){
        TrieNode node = trie.findWord(new Word(fStr));
        if(node!=null){
            // No isWordNode check is made here, unlike in getFeatureID.
            return node.getCount();
        }
        else{
            return 0;
        }
    }

    public int getFeatureID(String fstr){
        TrieNode node = trie.findWord(new Word(fstr));
        if(node!=null && node.isWordNode()){
            return node.value.id;
        }
        else{
            // -1 is returned when no word node matches the string.
            return -1;
        }
    }

    /**
     * Prints each feature string and its current weight to standard output, in table order.
     */
    public void getTableInfo(){
        for(FeatureUnit unit : table){
            System.out.println("Feature: "+unit.string);
            System.out.println("Weight: "+unit.weight);
        }
    }
}
