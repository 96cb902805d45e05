/*
 * Reads word lists from UTF-8 files through one shared DataSet and turns such lists into either a
 * dictionary-trie segmenter or a one- and two-gram segmenter. loadDict hands back the DataSet's
 * own dataList field rather than a separate list.
 */
package DraveLin.java.ExternalInterface;

import DraveLin.java.DivideMachine.DictDivideMachine;
import DraveLin.java.DivideMachine.GramDivideMachine;
import DraveLin.java.Tools.DataSet;

import java.util.List;

public class DivideMachineController {
    private DataSet dataSet = new DataSet();
    public List<String> loadDict(String path){
        // The path is set on the shared instance before reading, so each call reads from the path
        // given most recently.
        dataSet.path = path;
        dataSet.readData(DataSet.encodingType.UTF8);
        return dataSet.dataList;
    }
    public DictDivideMachine constructDictModel(List<String> dict){
        DictDivideMachine machine = new DictDivideMachine();
        machine.buildDictionaryTrie(dict);
        return machine;
    }
    public GramDivideMachine constructTwoGramDivideMachine(List<String> oneGramDict,List<String> twoGramDict){
        GramDivideMachine machine = new GramDivideMachine();
        machine.buildOneGramDict(oneGramDict);
        machine.buildTwoGramDict(twoGramDict);
        return machine;
    }
}
