package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Trie
 * @definition
 * <br>约定：查找单词的概念为 在树内可由入口根结点 遍历后存在 且 此词的lastnode 为词结点
 * <br>总的想法就是完成trie的构建，以及提供一些基本的操作
 */

public class Trie {
    protected TrieNode root;
    public TrieNode activeNode; // 当前cur结点指针
    public Type type; // forward/ backward trie
    /**
     * Largest node depth so far. The root has depth 0, so depth equals word length; it starts at
     * 1, so an empty trie reports 1.
     */
    protected int depth; // 体现trie的最大深度

    public enum Type {
        Forward, Backward
    }

    public Trie(Type type) {
        this.root = new TrieNode();
        depth = 1;
        this.type = type;
    }

    Trie(Type type, Word rootWord) {
        this.root = new TrieNode(rootWord, false);
        depth = 1;
        this.type = type;
    }

    /**
     * @Description reset the active indicate, need activeNode to active tree data
     */
    public void resetActiveNode() {
        activeNode = this.root; // 重置指向根
    }

    /**
     * @Description 根据正序词序列，查找序列中的最长词序列
     * @param string 句子/词序列
     * @return 最长词序列  the length of word
     */
    public int longestFrontSequence(String string) {
        if (string == null || string.isEmpty()) {
            return 0;
        }
        resetActiveNode(); // 使cur结点指向根。
        int sequenceLength = 0, i;
        String tmpCh;
        // Node depth counts the characters from the root, so the depth of the last word node
        // passed is the length of the longest word prefix. Example: words "ab" and "abcd", input
        // "abcx" gives 2.
        TrieNode node = root;
        for (i = 0; i < string.length(); i++) {
            tmpCh = string.substring(i, i + 1);
            TrieNode tmpNode = node.findNodeByValue(tmpCh);
            if (tmpNode == null) {
                break;
            }
            if (tmpNode.isWordNode()) {
                sequenceLength = tmpNode.depth;
            }
            node = tmpNode;
        }

        // Returns 1 when no word longer than one character matches, including when nothing
        // matches.
        if (sequenceLength > 1) {
            return sequenceLength;
        } else {
            return 1;
        }
    }

    /**
     * @Description transform to act node
     * @param node
     */
    protected void activeTransformTo(TrieNode node) {
        this.activeNode = node;
    }

    /**
     * @Description insert word to Trie
     * @param word 待插入的词
     * @return 此词的最后一个结点（已存在则 count 加 1）
     *         eg:string "abc"
     *         ctrie:TrieNode[a(N)]-->TrieNode[b(N)]-->TrieNode[c(Y)]
     *         从头到尾取字符串的字符 去遍历tree，不存在的结点就新建
     */
    public TrieNode insertWord(Word word) {
        if (word == null) {
            return null;
        }
        boolean isExist = false; // 是否搜索到此字符串
        String str = word.string;
        TrieNode tmpNode = this.root, childNode; // cur nodeFlag
        String tmpCh;
        for (int i = 0; i < str.length(); i++) {
            tmpCh = str.substring(i, i + 1);
            childNode = tmpNode.findNodeByValue(tmpCh); // 尝试获取下一个结点
            if (childNode == null) {
                // 获取失败，建立节点
                childNode = new TrieNode(new Word(tmpCh), false);
                // The child's depth is set here because the two-argument TrieNode constructor
                // leaves it at 0.
                childNode.depth = tmpNode.depth + 1;
                checkTrieDepth(childNode.depth);
                tmpNode.addChildNode(childNode);
            }
            tmpNode = childNode;
        }

        if (tmpNode.isWordNode()) {
            isExist = true;
        }
        // A first insert keeps count 1 from the Word constructor and sets id -1; each repeat adds
        // 1 to the count.
        tmpNode = (isExist) ? updateLastNode(tmpNode) : initLastNode(tmpNode);
        return tmpNode;
    }

    /**
     * @Description 初始化当前词的LastNode
     */
    protected TrieNode initLastNode(TrieNode node) {
        node.getValue().id = -1;
        node.resetLastNodeFlag(true);
        return node;
    }

    protected TrieNode updateLastNode(TrieNode node) {
        node.value.count++;
        return node;
    }

    /**
     * @Description check Trie if contain the word in
     * @param word param
     * @return 是否包含
     */
    public boolean isContainsWord(Word word) {
        // Cleared first so a failed lookup leaves activeNode null; a hit leaves it on the found
        // node, which findWord then returns.
        activeNode = null;
        if (word == null) {
            return false;
        }
        String str = word.string;
        TrieNode tmpNode = this.root, childNode; // cur node FLag
        String tmpCh;
        for (int i = 0; i < str.length(); i++) {
            tmpCh = str.substring(i, i + 1);
            childNode = tmpNode.findNodeByValue(tmpCh);
            if (childNode == null) {
                return false;
            }
            tmpNode = childNode;
        }

        // ---------------from tmp LastNode------------------
        if (tmpNode.isWordNode()) {
            activeTransformTo(tmpNode);
        }

        // For an empty word the loop is skipped and the root's own flag decides.
        return tmpNode.isWordNode();
    }

    /**
     * @Description find Word in Trie
     * @param word word
     * @return the node found, if not found ,return null
     */
    public TrieNode findWord(Word word) {
        if (isContainsWord(word)) {
            return activeNode;
        }
        return null;
    }

    /**
     * @Description 最大向前匹配分词，按照字典树的方式遍历分词
     * @param string
     * @param pos    开始匹配的字符下标
     * @return
     */
    public List<String> partCompleteSpilt(String string, int pos) {
        // Collects every word that starts at pos, shortest first. Example: words "a" and "ab" on
        // "abc" with pos 0 give ["a", "ab"]. If pos is at or past the end, the list is empty.
        List<String> result = new ArrayList<>();

        TrieNode node = this.root;
        String subString;
        String nowCh;

        // 从开始字符下标起，逐字扩展，收集所有成词的前缀
        for (int i = pos; i < string.length(); i++) {
            subString = string.substring(pos, i + 1); // 记住这个滑动窗口设置
            nowCh = string.substring(i, i + 1);
            node = node.findNodeByValue(nowCh);
            if (node == null) { // 中途断掉了
                break; // 在i结束时
            } else {
                if (node.isWordNode()) { // 当前匹配 成词
                    result.add(subString);
                }
            }
        }

        return result;
    }

    protected void checkTrieDepth(int depth) {
        if (depth > this.depth) {
            this.depth = depth;
        }
    }

    public int getDepth() {
        return depth;
    }

}
