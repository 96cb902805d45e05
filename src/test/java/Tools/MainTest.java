/*
 * Runs the text classifier's main on a small news corpus, writing the model to a temporary folder.
 * It then checks the printed categories, per-class figures and accuracy. It also checks that the
 * training and test shares of the corpus have the expected sizes and share no text.
 */
package Tools;

import DraveLin.java.Test.ModelTestTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTest {
    private static final String CORPUS = "src/main/resources/THUCNews";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trainsWritesReadsBackAndClassifiesHeldOutTexts() throws Exception {
        // The model file goes into a folder that JUnit deletes after the test.
        String modelPath = folder.getRoot() + "/model.txt";
        String text = ModelTestTest.capture(() -> Main.main(new String[]{CORPUS, modelPath}));
        assertTrue(text, text.contains("[体育, 科技, 财经]"));
        assertTrue(text, text.contains("体育  P: "));
        Matcher matcher = Pattern.compile("Accuracy: (\\S+)").matcher(text);
        assertTrue(text, matcher.find());
        // Accuracy on the held-out texts must be above 0.6.
        assertTrue(text, Float.parseFloat(matcher.group(1)) > 0.6f);
    }

    @Test
    public void trainAndTestSharesNeverReadTheSameFile() {
        DocumentAdapter train = new DocumentAdapter();
        train.load(CORPUS, 0.8f, true);
        DocumentAdapter test = new DocumentAdapter();
        test.load(CORPUS, 0.2f, false);
        // The 0.8 and 0.2 shares give 12 and 3 documents.
        assertEquals(12, train.getData().size());
        assertEquals(3, test.getData().size());
        Set<String> texts = new HashSet<>();
        for (String[] doc : train.getData()) {
            texts.add(doc[1]);
        }
        for (String[] doc : test.getData()) {
            // Set.add returns false for a duplicate, so a test text also present in training
            // fails, with doc[0] as the message.
            assertTrue(doc[0], texts.add(doc[1]));
        }
    }
}
