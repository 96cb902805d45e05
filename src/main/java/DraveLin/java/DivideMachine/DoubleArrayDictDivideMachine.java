/*
 * Runs the same greedy forward and backward longest-match segmentation as DictDivideMachine, but
 * over DoubleArrayTrie dictionaries that are finalised with doubleArrayInit after every word is
 * inserted. Because spiltSentenceByFMM and spiltSentenceByBMM are overridden, the inherited
 * doubleDirSpiltStr also dispatches to them and reads this class's tries. IspiltSentence uses only
 * the backward scan.
 */
package DraveLin.java.DivideMachine;

import DraveLin.java.DataStructure.Dict.DoubleArrayTrie;
import DraveLin.java.DataStructure.Dict.Sentence;
import DraveLin.java.DataStructure.Dict.Trie;
import DraveLin.java.DataStructure.Dict.Word;

import java.util.Collection;

/**
 * The two private fields hide the parent's same-named fields, so the inherited getters and setters
 * read and write the parent's tries, not these; buildDictionaryTrie here fills only these.
 */
public class DoubleArrayDictDivideMachine extends DictDivideMachine{

    // 作为实现FMM算法的前缀词典
    private DoubleArrayTrie FMMdictionaryTrie;

    // 作为实现BMM算法的后缀词典
    private DoubleArrayTrie BMMdictionaryTrie;

    @Override
    public void buildDictionaryTrie(Collection<String> list) {
        if(list == null){
            System.out.println("Error, list is null");
            return;
        }
        // The entries are the same as in the parent: the forward trie gets each word and the
        // backward trie gets its reversalWord form.
        DoubleArrayTrie fTrie =new DoubleArrayTrie(Trie.Type.Forward);
        DoubleArrayTrie bTrie =new DoubleArrayTrie(Trie.Type.Backward);
        for(String str : list){
            // Only the text before the first double space of each entry is used as the word.
            Word word = new Word(str.split("  ")[0]);
            Word rWord = word.reversalWord();
            fTrie.insertWord(word);
            bTrie.insertWord(rWord);
        }
        this.FMMdictionaryTrie = fTrie;
        this.BMMdictionaryTrie = bTrie;
        // doubleArrayInit runs only after both tries hold the full word list and both fields are
        // assigned.
        FMMdictionaryTrie.doubleArrayInit();
        BMMdictionaryTrie.doubleArrayInit();
    }

    @Override
    public String spiltSentenceByFMM(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // buildDictionaryTrie must run before this call; the setters do not fill this field.
        Trie dictionaryTrie = this.FMMdictionaryTrie;
        if (dictionaryTrie.type != Trie.Type.Forward) {
            return "dictionaryType is not right";
        }
        String ans = new String();
        int stepLength = dictionaryTrie.getDepth(), strLength = str.length();
        for (int startIndex, i = 0, divideLength; i < strLength; i += divideLength) {
            startIndex = i;
            int endIndex = Math.min(strLength, startIndex + stepLength);
            divideLength = dictionaryTrie.longestFrontSequence(str.substring(startIndex, endIndex));
            ans += str.substring(startIndex, startIndex + divideLength);
            if (i + divideLength < strLength) {
                ans += DivideMachine.divideSign;
            }
        }
        return ans;
    }

    @Override
    public String spiltSentenceByBMM(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // The backward trie comes from this class's field, so its words were inserted in reversed
        // form by this class's buildDictionaryTrie.
        Trie dictionaryTrie = this.BMMdictionaryTrie;
        if (dictionaryTrie.type != Trie.Type.Backward) {
            return "dictionaryType is not right";
        }
        String ans = new String();
        String tmpReversalStr = Sentence.reversalStr(str);
        int stepLength = dictionaryTrie.getDepth(), strLength = tmpReversalStr.length();
        for (int startIndex, i = 0, divideLength; i < strLength; i += divideLength) {
            startIndex = i;
            int endIndex = Math.min(strLength, startIndex + stepLength);
            divideLength = dictionaryTrie.longestFrontSequence(tmpReversalStr.substring(startIndex, endIndex));
            ans += tmpReversalStr.substring(startIndex, startIndex + divideLength);
            if (i + divideLength < strLength) {
                ans += DivideMachine.divideSign;
            }
        }
        return Sentence.reversalStr(ans);
    }

    //采用BMM算法
    @Override
    public String IspiltSentence(String str) {
        // Uses only the backward scan, not the parent's two-direction choice.
        return spiltSentenceByBMM(str);
    }

}
