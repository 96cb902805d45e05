/*
 * Checks precision and recall of the Evaluator, for segmentation through a dictionary machine and
 * for NER tag sequences.
 */
package DraveLin.java.Tools;

import DraveLin.java.DataStructure.Fetures.SignString;
import DraveLin.java.DivideMachine.DictDivideMachine;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class EvaluatorTest {

    @Test
    public void splitPrecisionAndRecall() {
        DictDivideMachine machine = new DictDivideMachine();
        machine.buildDictionaryTrie(Arrays.asList("北京", "大学", "学生"));
        Evaluator evaluator = new Evaluator();
        evaluator.machine = machine;
        evaluator.dictTrie = machine.getFMMdictionaryTrie();
        evaluator.testAnsList = Collections.singletonList("北京  大学  学生");
        evaluator.trainAnsList = Collections.singletonList("北京大学\t学生");
        evaluator.evaluateSpilt();
        // Predicted 北京大学 and 学生 against gold 北京, 大学, 学生: only 学生 matches, so P = 1/2 and R = 1/3.
        assertEquals(0.5f, evaluator.getP(), 1e-6);
        assertEquals(1 / 3f, evaluator.getR(), 1e-6);
    }

    @Test
    public void nerPrecisionAndRecall() {
        SignString predict = new SignString(Arrays.asList("香港", "王小明", "说"), Arrays.asList("ns", "O", "S"));
        SignString std = new SignString(Arrays.asList("香港", "王小明", "说"), Arrays.asList("ns", "S", "O"));
        Evaluator evaluator = new Evaluator();
        evaluator.evaluateNER(Collections.singletonList(predict), Collections.singletonList(std));
        // Both sides tag 香港 as ns, and each has one more non-O tag on a different word, so one of
        // two matches on each side: P = R = 0.5.
        assertEquals(0.5f, evaluator.getP(), 1e-6);
        assertEquals(0.5f, evaluator.getR(), 1e-6);
    }
}
