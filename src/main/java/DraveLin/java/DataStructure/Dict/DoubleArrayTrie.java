/*
 * Stores a dictionary first as a pointer trie of DoubleArrayTrieNode objects, then packs it into
 * two parallel arrays for lookup. insertWord only grows the pointer trie. doubleArrayInit must run
 * after all insertions, because longestFrontSequence, findWord and partCompleteSpilt read only
 * base and check, which stay null until then and do not see words inserted later. Packing walks
 * the trie breadth first and gives each node an offset, so that each child lands at that offset
 * plus the child character's hash code, with check there set to the parent's slot. A lookup steps
 * from slot s to base[s].offsetIndex plus the next character's hash, and takes the step only if
 * check at that slot equals s.
 */
package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @ClassName: DoubleArrayTrie
 * @Description: 先按普通 trie 插入词，再通过 doubleArrayInit 转换为 base/check 双数组形式，
 *               之后的查询都通过双数组进行
 */
public class DoubleArrayTrie extends Trie {

    /**
     * Same object as the inherited root, since the constructor assigns both; inherited pointer
     * walks and the array build therefore start from one node.
     */
    private DoubleArrayTrieNode root;
    /**
     * Node at each slot, with the root at slot 1; a slot counts only when its check entry names a
     * parent.
     */
    private DoubleArrayTrieNode[] base;
    /**
     * check[s] holds the slot of the parent of base[s], and 0 marks a free slot. This works
     * because every placed slot is an offset of at least 1 plus a char code, so no parent ever
     * sits at slot 0.
     */
    private int[] check;

    // 这里因为创建一个自定义类型（而且是私有的，外界也不应该使用）
    private class NodeIndexStruct {
        DoubleArrayTrieNode node;
        int index;

        NodeIndexStruct(DoubleArrayTrieNode node, int index) {
            this.node = node;
            this.index = index;
        }
    }

    public DoubleArrayTrie(Type type) {
        super(type);
        super.root = root = new DoubleArrayTrieNode(); // 继承的查询（如 isContainsWord）也从此根结点遍历
    }

    /**
     * @Description 查询最长词序列
     * @param string
     * @return
     */
    @Override
    public int longestFrontSequence(String string) {
        if (string == null || string.isEmpty()) {
            return 0;
        }
        int nowBaseIndex = 1, sequenceLength = 0, i;
        String tmpCh;
        resetActiveNode();
        for (i = 0; i < string.length(); i++) {
            tmpCh = string.substring(i, i + 1);
            // For a one-character string hashCode is that char's code, so offset 3 and 'a' (97)
            // give slot 100.
            int nextBaseIndex = base[nowBaseIndex].offsetIndex + tmpCh.hashCode();
            if (check[nextBaseIndex] != nowBaseIndex) {
                break;
            }
            TrieNode tmpNode = base[nextBaseIndex];
            if (tmpNode.isWordNode()) {
                // depth counts characters from the root, so this is the length of the longest
                // dictionary word that prefixes the string so far. For example, with "ab" and
                // "abcd" stored, "abcx" records 2 at 'b' and stops at 'x'.
                sequenceLength = tmpNode.depth;
            }
            nowBaseIndex = nextBaseIndex;
        }
        // If no word matched, or only a one-character word did, the result is 1, so a caller
        // advances by at least one character.
        if (sequenceLength > 1) {
            return sequenceLength;
        } else {
            return 1;
        }
    }

    @Override
    public TrieNode findWord(Word word) {
        if (word == null)
            return null;
        String str = word.string;
        TrieNode currentNode = root;
        String tmp;
        int i, startIndex = 1, endIndex;
        for (i = 0; i < str.length(); i++) {
            tmp = str.substring(i, i + 1);
            endIndex = base[startIndex].offsetIndex + tmp.hashCode();
            if (check[endIndex] != startIndex) { // not find
                return null;
            }
            startIndex = endIndex;
        }
        // after loop, find this word
        currentNode = base[startIndex];
        if (currentNode.isWordNode()) {
            return currentNode;
        }
        return null;
    }

    /**
     * @Description 最大向前匹配分词
     * @param string 句子
     * @param pos    开始匹配的字符下标
     * @return 分词后的 单词数组
     */
    @Override
    public List<String> partCompleteSpilt(String string, int pos) {
        List<String> result = new ArrayList<>();
        int nowBaseIndex = 1, nxtIndex;
        String subString, nowCh;

        // 从开始字符下标起，逐字扩展，收集所有成词的前缀
        for (int i = pos; i < string.length(); i++) {
            subString = string.substring(pos, i + 1);
            nowCh = string.substring(i, i + 1);
            nxtIndex = base[nowBaseIndex].offsetIndex + nowCh.hashCode();
            // With "a" and "abc" stored, the string "xabcd" at pos 1 gives ["a", "abc"] in order
            // of length and stops at 'd'.
            if (check[nxtIndex] == nowBaseIndex) {
                if (base[nxtIndex].isWordNode()) {
                    result.add(subString);
                }
                nowBaseIndex = nxtIndex;
            } else {
                // 找不到下一个节点，后续就无需再找了
                break;
            }
        }
        return result;
    }

    @Override
    public TrieNode insertWord(Word word) {
        if (word == null) {
            return null;
        }
        boolean isExist = false;
        String str = word.string;
        DoubleArrayTrieNode tmpNode = root, childNode;
        String tmpCh;
        int i;
        for (i = 0; i < str.length(); i++) {
            tmpCh = str.substring(i, i + 1);
            // 对trie 进行更新，需要用 node.find...ByString,
            // 而不是 base[node.offset+ch.hashcode]来判断是否存在
            childNode = tmpNode.findNodeByValue(tmpCh);
            if (childNode == null) { // 需要构建根据此字符的 子结点
                // A new node's Word holds only its own character with count 1; the passed Word is
                // used only for its string.
                childNode = new DoubleArrayTrieNode(new Word(tmpCh), false);
                childNode.depth = tmpNode.depth + 1;
                checkTrieDepth(childNode.depth);
                tmpNode.addChildNode(childNode);
            }
            tmpNode = childNode;
        }
        if (tmpNode.isWordNode()) {
            isExist = true;
        }
        // A repeat insertion raises the end node's count; a first insertion marks the node as a
        // word and keeps the count of 1 from its Word.
        tmpNode = (isExist) ? updateLastNode(tmpNode) : initLastNode(tmpNode);
        return tmpNode;
    }

    /**
     * Takes a DoubleArrayTrieNode, so it overloads rather than overrides Trie's version;
     * insertWord here binds to it because tmpNode has that static type.
     */
    protected DoubleArrayTrieNode initLastNode(DoubleArrayTrieNode node) {
        node.getValue().id = -1;
        node.resetLastNodeFlag(true);
        return node;
    }

    protected DoubleArrayTrieNode updateLastNode(DoubleArrayTrieNode node) {
        node.value.count++;
        return node;
    }

    /**
     * @Description 将已建立的 trie 转换为 double array，之后才能通过数组取数据
     *
     *               方法流程
     *               1。建立存储空间
     *               2。将根结点放到数组 index 1 处
     *               3。从根结点开始逐层建立
     */
    public void doubleArrayInit() {
        // 2^21 = 2097152 slots in each array, indexed by offset plus char code.
        int arraySize = (int) Math.pow(2, 21); // 2^21 个位置
        base = new DoubleArrayTrieNode[arraySize];
        check = new int[arraySize];
        base[1] = root; // 将此trie的 root（动态内存） 结点赋值到数组的index 1处
        buildDoubleArrayTrie(root, 1); // 1 for root node position, which start from 1 no 0 position
    }

    /**
     * @Description 建立double array trie（按层次遍历）
     * @param root      此子树的根/当前层次的根
     * @param rootIndex 相应地根所在的数组index
     */
    private void buildDoubleArrayTrie(DoubleArrayTrieNode root, int rootIndex) {
        // Each node's offset is fixed when it is dequeued, and its children are placed right away.
        // The check entries of all earlier placements are therefore set before the next offset
        // search runs.
        Queue<NodeIndexStruct> nodeQueue = new LinkedList<NodeIndexStruct>();
        NodeIndexStruct startNodeStruct = new NodeIndexStruct(root, rootIndex);
        nodeQueue.add(startNodeStruct);
        while (!nodeQueue.isEmpty()) {
            NodeIndexStruct tmp = nodeQueue.poll();
            // 1。 为当前结点分配一个offset
            tmp.node.offsetIndex = getFirstAvailableBase(tmp.node);
            // 2。 对当前父结点的 子结点遍历 将数据 写入数组 即为当前子结点分配 位置
            Collection<DoubleArrayTrieNode> childSet = tmp.node.getChildrenSet();
            for (DoubleArrayTrieNode child : childSet) {
                // Relies on the offset assigned just above, so it must follow
                // getFirstAvailableBase for the same node.
                int nowChildIndex = insertIntoDoubleArray(child, tmp.node, tmp.index);
                // 子结点入队，为下一次处理子树做准备
                nodeQueue.add(new NodeIndexStruct(child, nowChildIndex));
            }
        }
    }

    /**
     * @Description 为此结点 获取一个可用的offset值
     * @param parentNode 需要获取的 结点
     * @return offset值
     */
    private int getFirstAvailableBase(DoubleArrayTrieNode parentNode) {
        // 从当前 offset 开始后移，直到所有子结点的 check[offset+子结点字符.hashcode] 都为 0
        int offset = parentNode.offsetIndex;
        // Tries offsets upward from the node's current offsetIndex (1 for a fresh node) until each
        // child slot has check 0. For example, with children 'a' (97) and 'c' (99) and slot 98
        // taken, offset 1 fails and offset 2 is tried with slots 99 and 101.
        boolean flag = false;
        while (!flag) {
            flag = true; 
            for (TrieNode node : parentNode.getChildrenSet()) {
                int nextIndex = node.value.string.hashCode() + offset;
                if (check[nextIndex] != 0) {
                    offset++;
                    // 再次遍历所有子结点 hashcode 与 offset 的和 是否都可用
                    flag = false;
                    // 匹配相关值 重置为不满足条件
                    break;
                }
            }
        }

        return offset;
    }

    /**
     * @Description 将某一个子结点插入double array中
     * @param currentNode 当前需处理 子结点
     * @param fatherNode  父结点，记录offset值用
     * @param fatherIndex 因为是子结点，所以check值为 父结点位置
     * @return 返回当前子结点在哪个位置
     */
    private int insertIntoDoubleArray(DoubleArrayTrieNode currentNode, DoubleArrayTrieNode fatherNode,
            int fatherIndex) {
        // Same formula the lookups use; getFirstAvailableBase found this slot's check at 0.
        int currentIndex = fatherNode.offsetIndex + currentNode.value.string.hashCode(); // 当前 子结点应该在的位置
        base[currentIndex] = currentNode;
        check[currentIndex] = fatherIndex; // 记录父结点位置
        return currentIndex;
    }
}
