/*
 * Runs ModelTest jobs and the interactive demo with standard output captured, then checks the
 * printed figures and answers. capture swaps System.out for a UTF-8 buffer, and every other check
 * reads that text. assertFigures counts the metric lines and requires each value to be positive.
 * The demo test feeds typed lines through a replaced System.in.
 */
package DraveLin.java.Test;

import DraveLin.java.DivideMachine.GramDivideMachine;
import DraveLin.java.ExternalInterface.DivideMachineController;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModelTestTest {
    private static final String SENTENCE = "王小明来自青海省西宁市。";

    /**
     * Unlike Runnable, run may throw checked exceptions, so main methods can be passed as lambdas.
     */
    public interface Program {
        void run() throws Exception;
    }

    // 运行程序，返回其输出
    public static String capture(Program program) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            program.run();
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    // 运行 ModelTest 中的任务，返回其输出
    private static String run(String... jobs) throws Exception {
        return capture(() -> ModelTest.main(jobs));
    }

    // 输出中的每个 P、R、F1 或 Accuracy 都是大于零的数
    private static void assertFigures(String output, int expected) {
        // In multiline mode, a figure counts only when a whole line is "P: ", "R: ", "F1: " or
        // "Accuracy: " followed by one token.
        Matcher matcher = Pattern.compile("(?m)^(P|R|F1|Accuracy): (\\S+)$").matcher(output);
        int count = 0;
        while (matcher.find()) {
            count++;
            assertTrue(output, Float.parseFloat(matcher.group(2)) > 0);
        }
        // The full output is the failure message, so a wrong count shows what was printed.
        assertEquals(output, expected, count);
    }

    @Test
    public void dictionaryDivideWord() throws Exception {
        assertFigures(run("dictionaryDivideWord"), 9);
    }

    @Test
    public void doubleArrayTireTest() throws Exception {
        assertFigures(run("doubleArrayTireTest"), 6);
    }

    @Test
    public void nGramDivideWordAndTwoGramMachine() throws Exception {
        assertFigures(run("n_gramDivideWord"), 3);
        DivideMachineController controller = new DivideMachineController();
        GramDivideMachine machine = controller.constructTwoGramDivideMachine(
                controller.loadDict("src/main/resources/ontFrequence.txt"),
                controller.loadDict("src/main/resources/twoGramFrequence.txt"));
        // Joining the tab-separated pieces must give back the sentence, so segmentation neither
        // drops nor adds characters; more than one piece shows it really split.
        String[] words = machine.IspiltSentence(SENTENCE).split("\t");
        assertTrue(words.length > 1);
        assertEquals(SENTENCE, String.join("", words));
    }

    @Test
    public void perceptronDivideTrainAndEvaluate() throws Exception {
        // Both jobs go to one main call, with training listed first.
        assertFigures(run("perceptronModelTest", "perceptromModelEvaluate"), 3);
    }

    @Test
    public void perceptronSignTrainAndEvaluate() throws Exception {
        assertFigures(run("perceptronModelSignTest", "perceptronModelSignEvaluate"), 1);
    }

    @Test
    public void perceptronNERTrainAndEvaluate() throws Exception {
        assertFigures(run("perceptronModelNER", "perceptronModelNEREvaluate"), 3);
    }

    @Test
    public void demoAnswersTypedSentencesUntilEsc() throws Exception {
        // The training jobs run before the demo starts.
        run("perceptronModelTest", "perceptronModelSignTest", "perceptronModelNER", "perceptronModelNEREvaluate");
        List<String> sentences = Arrays.asList(SENTENCE, "张伟目前供职于北京大学。");
        InputStream stdin = System.in;
        // Two sentences are typed, then "esc"; the real stdin is restored in finally.
        System.setIn(new ByteArrayInputStream((String.join("\n", sentences) + "\nesc\n").getBytes("UTF-8")));
        String output;
        try {
            output = capture(() -> TestClass.main(new String[0]));
        } finally {
            System.setIn(stdin);
        }
        List<String> lines = Arrays.asList(output.split("\n"));
        List<String> divided = new ArrayList<>(), signed = new ArrayList<>(), names = new ArrayList<>();
        // Each header line is followed by its result, so the next line is collected; i + 1 stays
        // in range.
        for (int i = 0; i + 1 < lines.size(); i++) {
            if (lines.get(i).equals("---分词----")) divided.add(lines.get(i + 1));
            if (lines.get(i).equals("---词性标注----")) signed.add(lines.get(i + 1));
            if (lines.get(i).equals("---命名实体----")) names.add(lines.get(i + 1));
        }
        // There is one more segmentation result than typed sentences, so typed sentence i is
        // compared with entry i + 1.
        assertEquals(3, divided.size());
        for (int i = 0; i < sentences.size(); i++) {
            assertEquals(sentences.get(i), divided.get(i + 1).replace("\t", ""));
            assertTrue(signed.get(i + 1), signed.get(i + 1).contains("/"));
            assertFalse(names.get(i + 1).trim().isEmpty());
        }
    }
}
