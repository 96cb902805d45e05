/*
 * Node of a pointer trie. Children sit in a map keyed by a one-character string, lastNodeFlag
 * marks where a word ends, and value carries that word's count. Builders set depth and link
 * children through addChildNode, and lookups step down with findNodeByValue. printTrie and
 * getAllChildSequence walk the subtree depth first, keeping the characters from the start node in
 * a list that grows on entry and shrinks on exit, so the list holds the current path.
 */
package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: TrieNode
 * @Description: the TrieNode to constructor by Trie
 */
public class TrieNode {

    /**
     * Characters from the root: 0 for the root and one more than the parent for a child. The
     * second constructor leaves it at 0 for the caller to set.
     */
    public int depth;
    private Map<String, TrieNode> childrenNodes;
    public Word value;
    protected boolean lastNodeFlag; // 此结点是否为一个词的结尾

    /**
     * Static, so one path list is shared by all nodes of all tries; a full printTrie call leaves
     * it as it found it.
     */
    public static List<String> wordRecordList = new ArrayList<>();

    /**
     * @Description : 构造根结点
     */
    TrieNode() {
        // The root has an empty string and depth 0, which printTrie and the depth-first walk use
        // to leave it out of the path.
        value = new Word("");
        childrenNodes = new HashMap<String, TrieNode>();
        lastNodeFlag = false;
        depth = 0;
    }

    TrieNode(Word value, boolean lastNodeFlag) {
        this.value = value;
        childrenNodes = new HashMap<String, TrieNode>();
        this.lastNodeFlag = lastNodeFlag;
    }

    /**
     * @Description 当前结点 查找到子结点
     * @param ch 待查找的字符
     * @return 查找到的结点（否则null）
     */
    public TrieNode findNodeByValue(String ch) {
        // Returns null when no child has this character.
        if (childrenNodes.containsKey(ch)) {
            return childrenNodes.get(ch);
        }
        return null;
    }

    /**
     * @Description 添加子结点
     * @param node 子结点
     */
    public void addChildNode(TrieNode node) {
        // Keyed by the child's string, so a second child with the same string replaces the first.
        childrenNodes.put(node.value.string, node);
    }

    public boolean isWordNode() {
        return lastNodeFlag;
    }

    public void resetLastNodeFlag(boolean value) {
        lastNodeFlag = value;
    }

    /***
     *
     * @Description get value count
     * @return Count
     */
    public int getCount() {
        return this.value.count;
    }

    /**
     * @Description print the Trie from this node
     */
    public void printTrie() {
        if (depth != 0) { // depth = 0, just its root
            wordRecordList.add(value.string);
        }
        TrieNode node = this;
        System.out.println("Current String: " + wordRecordList);
        System.out.print("Now node is: " + node + " Value is: " + node.value.string);
        if (node.isWordNode()) {
            System.out.println(" Value Count: " + node.value.count);
        } else
            System.out.println();
        System.out.println("Child Count: " + node.childrenNodes.size());
        System.out.println("Child Map Key Set: " + node.childrenNodes.keySet());
        System.out.println("Is WordLast Node: " + node.lastNodeFlag);

        /**
         * 遍历子树中的所有结点
         */
        Collection<TrieNode> values = node.childrenNodes.values();
        for (TrieNode tmpnode : values) {
            tmpnode.printTrie();
        }
        if (depth != 0) {
            wordRecordList.remove(wordRecordList.size() - 1);
        }
    }

    /**
     * @Description 从当前结点（一般是Root Node）获取其后端所有子序列（单词）
     */
    public List<Word> getAllChildSequence() {
        List<String> dfsRecord = new ArrayList<>();
        List<Word> wordList = new ArrayList<>();
        dfsGetChildSequence(dfsRecord, wordList);
        return wordList;
    }

    /**
     * @Description 深度遍历
     * @param record 当前记录
     * @param wordList存储 当前子序列(词)
     */
    protected void dfsGetChildSequence(List<String> record, List<Word> wordList) {
        if (value.string != "") {
            record.add(value.string);
        }
        // Pre-order, so a word comes before its longer extensions: "ab" and "abc" yield "ab" then
        // "abc", each with its end node's count.
        if (isWordNode()) {
            wordList.add(assembleWordByList(record, this.getValue()));
        }
        Collection<TrieNode> values = childrenNodes.values();
        for (TrieNode tmpnode : values) {
            tmpnode.dfsGetChildSequence(record, wordList);
        }
        if (value.string != "") {
            record.remove(record.size() - 1); // 回溯，这一层子遍历完事，好搞其他子支
        }
    }

    /**
     * @Description 子方法
     * @param list     string序列
     * @param infoWord 词信息（提供）
     * @return
     */
    protected Word assembleWordByList(List<String> list, Word infoWord) {
        // The new Word keeps id 0 from its constructor; only the count is copied from infoWord.
        String str = "";
        for (String tmp : list) {
            str += tmp;
        }
        Word result = new Word(str);
        result.count = infoWord.count;
        return result;
    }

    /***
     *
     * @Description value getter/setter method
     */
    public void setValue(Word value) {
        this.value = value;
    }

    public Word getValue() {
        return value;
    }

}
