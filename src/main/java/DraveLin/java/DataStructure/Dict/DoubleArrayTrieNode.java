/*
 * Trie node used by DoubleArrayTrie. It keeps its children in its own map keyed by each child's
 * one-character string, and records offsetIndex, the offset chosen for it when the trie is packed
 * into arrays.
 */
package DraveLin.java.DataStructure.Dict;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: DoubleArrayTrieNode
 * @Description: DoubleArrayTrie 使用的结点，额外记录在双数组中的 offset
 */
public class DoubleArrayTrieNode extends TrieNode {

    /**
     * Start point of the offset search and the offset lookups add to; 1 until the array build
     * raises it.
     */
    public int offsetIndex = 1;

    /**
     * Children are stored only here, apart from TrieNode's private map, which this class's methods
     * never touch.
     */
    private Map<String, DoubleArrayTrieNode> childrenNodes = new HashMap<String, DoubleArrayTrieNode>();

    DoubleArrayTrieNode() {
    }

    DoubleArrayTrieNode(Word value, boolean lastNodeFlag) {
        super(value, lastNodeFlag);
    }

    /**
     * @Description 获取所有子结点
     * @return 子结点集合
     */
    public Collection<DoubleArrayTrieNode> getChildrenSet() {
        return childrenNodes.values();
    }

    /**
     * @Description 当前结点 查找到子结点
     * @param ch 待查找的结点值
     * @return TrieNode 找到的子结点
     */
    @Override
    public DoubleArrayTrieNode findNodeByValue(String ch) {
        if (childrenNodes.containsKey(ch)) {
            return childrenNodes.get(ch);
        }
        return null;
    }

    /**
     * Takes a DoubleArrayTrieNode, so it overloads TrieNode.addChildNode; a child with the same
     * string replaces the earlier one.
     */
    public void addChildNode(DoubleArrayTrieNode node) {
        childrenNodes.put(node.value.string, node);
    }

    @Override
    public boolean isWordNode() {
        return lastNodeFlag;
    }

    @Override
    public void resetLastNodeFlag(boolean value) {
        lastNodeFlag = value;
    }

    @Override
    public int getCount() {
        return this.value.count;
    }
}
