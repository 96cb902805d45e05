/*
 * Checks dictionary segmentation. A tiny dictionary shows how forward, backward and two-way
 * matching differ. Over a whole corpus, the double-array machine must give the same output as the
 * plain trie machine. The double-array trie must match only whole inserted words.
 */
package DraveLin.java.DivideMachine;

import DraveLin.java.DataStructure.Dict.DoubleArrayTrie;
import DraveLin.java.DataStructure.Dict.Sentence;
import DraveLin.java.DataStructure.Dict.Trie;
import DraveLin.java.DataStructure.Dict.Word;
import DraveLin.java.Tools.DataSet;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DictDivideMachineTest {

    @Test
    public void twoWayMatchingPicksFewerSingleCharacters() {
        DictDivideMachine machine = new DictDivideMachine();
        machine.buildDictionaryTrie(Arrays.asList("研究", "研究生", "生命", "起源"));
        // Forward matching takes the longest prefix 研究生, which leaves 命 as a single character.
        assertEquals("研究生\t命\t起源", machine.spiltSentenceByFMM("研究生命起源"));
        // Backward matching works from the right: 起源, then 生命, then 研究.
        assertEquals("研究\t生命\t起源", machine.spiltSentenceByBMM("研究生命起源"));
        // Both results have three words, but only the backward one has no single character, so it
        // is expected here.
        assertEquals("研究\t生命\t起源", machine.IspiltSentence("研究生命起源"));
    }

    @Test
    public void doubleArrayTrieAgreesWithTrie() {
        DataSet dataSet = new DataSet("src/main/resources/resourcesText(UTF8).utf8");
        dataSet.readData(DataSet.encodingType.UTF8);
        // The dictionary is built from the training share only, while every line in dataList is
        // compared, so words missing from the dictionary are covered as well.
        dataSet.divideDataSet(0.9f);
        Set<String> words = new HashSet<>();
        for (Sentence sentence : Sentence.ListToSentenceArray(dataSet.trainSet)) {
            words.addAll(sentence.SentenceToWordList("  "));
        }
        DictDivideMachine trie = new DictDivideMachine();
        trie.buildDictionaryTrie(words);
        DoubleArrayDictDivideMachine doubleArray = new DoubleArrayDictDivideMachine();
        doubleArray.buildDictionaryTrie(words);
        for (String line : dataSet.dataList) {
            // Removing the two-space separators gives the raw unsegmented text.
            String str = line.replace("  ", "");
            assertEquals(trie.spiltSentenceByFMM(str), doubleArray.spiltSentenceByFMM(str));
            assertEquals(trie.spiltSentenceByBMM(str), doubleArray.spiltSentenceByBMM(str));
        }
    }

    @Test
    public void doubleArrayTrieContainsInsertedWords() {
        DoubleArrayTrie trie = new DoubleArrayTrie(Trie.Type.Forward);
        trie.insertWord(new Word("青海省"));
        // The double array is built after all insertions and before any lookup.
        trie.doubleArrayInit();
        assertTrue(trie.isContainsWord(new Word("青海省")));
        // Only the full 青海省 was inserted, so its prefix must not count as a word.
        assertFalse(trie.isContainsWord(new Word("青海")));
    }
}
