package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: VocabularyTable
 * @Description: 词表，每个表头词对应一个记录后续词的 trie
 */

public class VocabularyTable {
    /**
     * lastID always equals headList.size(), so a head word's id is its index in headList.
     */
    private int lastID;
    private ArrayList<RootUnit> headList;

    public VocabularyTable() {
        headList = new ArrayList<RootUnit>();
        lastID = 0; // 计数 表头所有单词数量
    }

    public int getTotalWordNum() {
        return lastID;
    }

    public RootUnit getUnit(int index) {
        return headList.get(index);
    }

    public List<String> getHeadWordList() {
        List<String> list = new ArrayList<>();
        for (RootUnit unit : headList) {
            // Each line has the form "word  count\n".
            list.add(unit.word.string + "  " + unit.word.count + "\n");
        }
        return list;
    }

    public List<String> get2GramWordList() {
        List<String> list = new ArrayList<>();
        String tmp;
        for (RootUnit unit : headList) {
            Trie trie = unit.trie;

            trie.resetActiveNode();
            List<Word> tmpWordList = trie.activeNode.getAllChildSequence();

            for (Word word : tmpWordList) {
                tmp = constructFormat2GramStr(word, unit.word);
                list.add(tmp);
            }

        }
        return list;
    }

    /**
     * The head word is written first, then the word from its trie, then that pair's count, e.g. "A
     * B  3\n".
     */
    private String constructFormat2GramStr(Word preWord, Word nowWord) {
        String tmp = "";
        tmp += nowWord.string; // now word
        tmp += "  ";
        tmp += preWord.string; // next word
        tmp += "  ";
        tmp += preWord.count;
        tmp += "\n";
        return tmp;
    }

    /**
     * 表头单元：表头词及其后续词 trie
     */
    public class RootUnit {
        public Trie trie; // include any level node relative to head
        public Word word;

        RootUnit(Word word) {
            this.word = word;
            // Each head word gets its own plain Forward Trie, not a DoubleArrayTrie.
            this.trie = new Trie(Trie.Type.Forward); // set the Trie to forward mode
        }
    }

    /***
     *
     * @Description 插入一个表头词，返回vID
     * @param word
     * @return 新分配的 vID，word 为 null 时返回 -1
     */
    public int insertHeadWord(Word word) {
        if (word == null) {
            System.out.println("word is null, can't insert to vTable");
            return -1;
        }
        // The same string inserted twice gets two units and two ids; nothing is merged.
        int nodeId = lastID; // this is insert word Id
        word.id = nodeId;
        RootUnit unit = new RootUnit(word);
        headList.add(unit); // nodeId 与插入前的 list.size 相同
        lastID++;
        return nodeId;
    }

    public void printTableInfo() {
        for (RootUnit unit : headList) {
            System.out.println("ID: " + unit.word.id);
            System.out.println("WordValue: " + unit.word.string);
            System.out.println("Count: " + unit.word.count);
        }
    }

    /***
     * @param index vID index
     */
    public void wordCountSelfAdd(int index) {
        // There is no range check here; an index outside headList makes ArrayList.get throw.
        RootUnit unit = headList.get(index);
        unit.word.count++;
        headList.set(index, unit);
    }

    /***
     *
     * @param firstIndex：当前词
     * @param secWord  ：在当前词的 trie 中查找的词
     * @return 找到的 第二层 trieNode 结点
     */
    public TrieNode getTwoLevelNode(int firstIndex, Word secWord) {
        // Unlike wordCountSelfAdd, an out-of-range index returns null. This covers id -1, which
        // WordNet gives its filler words.
        if (firstIndex < 0 || firstIndex >= lastID) {
            return null;
        }
        RootUnit unit = getUnit(firstIndex);
        return unit.trie.findWord(secWord);
    }

}
