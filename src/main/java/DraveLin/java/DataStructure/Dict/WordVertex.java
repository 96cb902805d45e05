/*
 * Vertex in a word lattice for a Viterbi shortest-path search. weight is the lowest total cost
 * found so far to reach this vertex, and preVertex is the vertex that cost came from. updateVertex
 * relaxes one incoming edge using calculateWeight, a negative log of an interpolated, add-one
 * smoothed bigram estimate taken from the VocabularyTable.
 */
package DraveLin.java.DataStructure.Dict;

/**
 * @ClassName: Dict.WordVertex
 * @Description: vertex in wordnet for vertex point use
 */
public class WordVertex {
    public Word word;
    public WordVertex preVertex;
    public double weight;

    private static int allBigramCont = 0;

    WordVertex(Word word) {
        this.word = word;
        preVertex = null;
        // Infinity means not reached yet.
        weight = Double.POSITIVE_INFINITY;
    }

    public void updateVertex(WordVertex mayPreVert, VocabularyTable vTable) {

        double tmpWeight = calculateWeight(mayPreVert, vTable);

        // With <=, a later candidate whose total is equal replaces the earlier one.
        if (mayPreVert.weight + tmpWeight <= weight) {
            weight = mayPreVert.weight + tmpWeight;
            preVertex = mayPreVert;
        }
    }

    private double calculateWeight(WordVertex mayPreVert, VocabularyTable vTable) {

        // 加一平滑
        int unionCount = 0;

        // Searches table row word.id for the previous word; an id out of range, such as -1, gives
        // null and so a count of 0.
        TrieNode twoGramNode = vTable.getTwoLevelNode(word.id, mayPreVert.word);
        if (twoGramNode != null) {
            unionCount = twoGramNode.value.count;
        }
        double lerpValue = 0.95;

        // For example, count 0, previous count 1 and total 9 give 1/10.1 ≈ 0.0990. With word.count
        // 1, afterLerp is 0.95·0.0990 + 0.05·(1/9) ≈ 0.0996, and the weight is about 2.306.
        double pre = (unionCount + 1) / (mayPreVert.word.count + 0.1 + vTable.getTotalWordNum());
        double afterLerp = lerpValue * pre + (1 - lerpValue) * ((double) word.count / vTable.getTotalWordNum());

        return (-1.0 * Math.log(afterLerp));
    }
}
