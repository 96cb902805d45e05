/*
 * Checks Sentence splitting, marker insertion and reversal on small literal inputs.
 */
package DraveLin.java.DataStructure.Dict;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SentenceTest {

    @Test
    public void splitsOnSignAndLeavesOutEmptyPieces() {
        Sentence sentence = new Sentence("  北京  大学   学生  ");
        // With a two-space separator, the three spaces before 学生 leave one space on that piece,
        // hence " 学生".
        assertEquals(Arrays.asList("北京", "大学", " 学生"), sentence.SentenceToWordList("  "));
        assertEquals(Arrays.asList("北京", "大学", "学生"), sentence.SentenceToWordList(" "));
    }

    @Test
    public void addsMarkers() {
        Sentence divided = new Sentence("北京  大学  ");
        divided.addDivideBOSandEOS();
        // The trailing separator gives an empty piece that is dropped.
        assertEquals("<BOS>  北京  大学  <EOS>", divided.str);

        assertEquals("学大京北", Sentence.reversalStr("北京大学"));
    }
}
