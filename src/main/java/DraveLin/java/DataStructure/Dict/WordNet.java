package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WordNet
 * @Description: construct pre Word Net to a real word net
 */

public class WordNet {
    /**
     * Index 0 is the start and the last index the end; vertices[i] holds words starting at
     * character i - 1. Example: for "ab", index 1 is 'a', 2 is 'b' and 3 is the end.
     */
    public List<WordVertex>[] vertices; // vertices[i] 为从位置 i 开始的词顶点
    private String orgStr;

    public WordNet(List<Word>[] preWordNet, String str) {
        orgStr = str;
        vertices = new List[preWordNet.length]; // 向量个数
        for (int i = 0; i < preWordNet.length; i++) {
            vertices[i] = new ArrayList<>();

            List<Word> wordList = preWordNet[i];
            // Every preWordNet[i] must be non-null, including both sentinel positions.
            for (Word word : wordList) {
                vertices[i].add(new WordVertex(word));
            }
        }
        // 连接成连通图
        makeNetConnected();
    }

    /**
     * @Description 保证WordNet连通
     * @heed 可能存在 如下方法 无法补完词网的情况
     * ——总的思路是 保证 词网中位置 i 的最小词长度 j 的下一位 i+j,其list不为空
     */
    private void makeNetConnected() {
        for (int i = 1; i < vertices.length - 1; i++) { // 去除开头/结尾 的补充
            List<WordVertex> nowList = vertices[i];
            // 10000 marks a position with no words; it then becomes 0, so an empty position i gets
            // its own character as a filler.
            int minLen = 10000;
            for (WordVertex wordVert : nowList) {
                if (wordVert.word.string.length() < minLen)
                    minLen = wordVert.word.string.length();
            }

            if (minLen == 10000) {
                minLen = 0; // for next insert
            }

            // Positions are visited in increasing order, so a filler added at i + minLen is itself
            // checked when the loop reaches it.
            if (vertices[i + minLen].size() == 0) {
                // 空位置处补充一个单字结点
                List<WordVertex> nextList = vertices[i + minLen];
                // Character i + minLen - 1 is the one at position i + minLen. Example: "abc", i =
                // 1, minLen = 1 adds "b" to position 2.
                Word tmpWord = new Word(orgStr.substring(i + minLen - 1, i + minLen));
                tmpWord.count = 0; // init count，非词
                tmpWord.id = -1;
                nextList.add(new WordVertex(tmpWord));
            }
        }

    }

    /**
     * @Description 维特比算法
     * @param wordNet
     */
    public static List<WordVertex> ViterbiGetPath(WordNet wordNet, VocabularyTable vTable) {
        List<WordVertex>[] nodes = wordNet.vertices;
        List<WordVertex> path = new ArrayList<>();
        // init start vertex's all vertex weight
        WordVertex nodeStart = nodes[0].get(0);
        nodeStart.weight = 0.0;
        for (int i = 0; i < nodes[1].size(); i++) {
            nodes[1].get(i).updateVertex(nodeStart, vTable);
        }

        // Words move only forward, so every vertex at position i has its final weight before its
        // outgoing edges are relaxed.
        for (int i = 1; i < nodes.length - 1; i++) {
            List<WordVertex> tmpNodes = nodes[i];
            for (WordVertex node : tmpNodes) {

                // skip nodes that were never reached
                if (node.preVertex == null || node.weight == Double.POSITIVE_INFINITY)
                    continue;

                // A word of length L that starts at position i ends just before position i + L.
                int nextPos = i + node.word.string.length();
                for (WordVertex nxtNode : nodes[nextPos]) {
                    nxtNode.updateVertex(node, vTable);
                }
            }
        }

        // iter all nodes back to path
        WordVertex lastVert = nodes[nodes.length - 1].get(0); // end node
        // The path goes from the end back to the start, sentinels included.
        while (lastVert != null) {
            path.add(lastVert);
            lastVert = lastVert.preVertex;
        }

        return path;
    }
}
