/*
 * Runs experiments on a Chinese word-segmentation and tagging corpus, each one a public static
 * no-argument method picked by name from the command line. Several methods collect a word
 * dictionary from the training lines and segment the test lines with dictionary matchers, a bigram
 * model or a perceptron, handing predictions and gold lines to an Evaluator. Two pairs of
 * perceptron methods share model files under src/main/resources. In each pair, a training method
 * writes the file, and a matching evaluation method rebuilds the same tags and feature call and
 * loads it, so the trainer has to run first.
 */
package DraveLin.java.Test;

import DraveLin.java.DataStructure.Dict.Sentence;
import DraveLin.java.DataStructure.Fetures.SignString;
import DraveLin.java.DataStructure.Fetures.TagSet;
import DraveLin.java.DivideMachine.BMMDictDivideMachine;
import DraveLin.java.DivideMachine.DMMDictDivideMachine;
import DraveLin.java.DivideMachine.DictDivideMachine;
import DraveLin.java.DivideMachine.DivideMachine;
import DraveLin.java.DivideMachine.DoubleArrayDictDivideMachine;
import DraveLin.java.DivideMachine.FMMDictDivideMachine;
import DraveLin.java.DivideMachine.GramDivideMachine;
import DraveLin.java.PerceptronModel.StructuredPerceptron;
import DraveLin.java.PerceptronModel.TrainDataSet;
import DraveLin.java.Tools.DataSet;
import DraveLin.java.Tools.Evaluator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelTest {
    // 依次运行参数中给出的各个任务
    public static void main(String[] args) throws Exception {
        // Each argument has to match the name of one of the methods below exactly. For example,
        // "perceptronModelTest perceptromModelEvaluate" trains the segmentation model and then
        // scores it. An unknown name makes getMethod throw NoSuchMethodException, which main
        // passes on, and the arguments after it never run.
        for (String name : args) {
            // invoke gets null as its target because every method here is static; an exception
            // thrown inside a task arrives wrapped in InvocationTargetException.
            ModelTest.class.getMethod(name).invoke(null);
        }
    }

    /**
     * Builds one dictionary from the training lines and scores backward, forward and two-way
     * maximum matching on the test lines, printing one block of results per strategy.
     */
    public static void  dictionaryDivideWord(){
        DataSet dataSet = new DataSet("src/main/resources/resourcesText(UTF8).utf8");
        dataSet.readData(DataSet.encodingType.UTF8);
        // 0.9 is the ratio passed to divideDataSet; the trainSet and testSet fields read below are
        // filled by this call.
        dataSet.divideDataSet((float) 0.9);

        ArrayList<String> trainSet = dataSet.trainSet;
        ArrayList<String> testSet = dataSet.testSet;

        // The set keeps each distinct token from the training sentences once, however often it
        // occurs.
        Set<String> wordSet = new HashSet<String>();
        Sentence[] sentences = Sentence.ListToSentenceArray(trainSet);
        for (Sentence tmp:
                sentences) {
            wordSet.addAll(tmp.SentenceToWordList(" "));
        }

        DictDivideMachine machine = new DictDivideMachine();

        // The tries are built once here, and the getter results are passed to all three matchers,
        // so each one segments against the same word set.
        machine.buildDictionaryTrie(wordSet);
        FMMDictDivideMachine fmmDictDivideMachine = new FMMDictDivideMachine();
        BMMDictDivideMachine bmmDictDivideMachine = new BMMDictDivideMachine();
        DMMDictDivideMachine dmmDictDivideMachine = new DMMDictDivideMachine();

        fmmDictDivideMachine.setFMMdictionaryTrie(machine.getFMMdictionaryTrie());
        bmmDictDivideMachine.setFMMdictionaryTrie(machine.getFMMdictionaryTrie());
        dmmDictDivideMachine.setFMMdictionaryTrie(machine.getFMMdictionaryTrie());

        fmmDictDivideMachine.setBMMdictionaryTrie(machine.getBMMdictionaryTrie());
        bmmDictDivideMachine.setBMMdictionaryTrie(machine.getBMMdictionaryTrie());
        dmmDictDivideMachine.setBMMdictionaryTrie(machine.getBMMdictionaryTrie());

        List<String> testAnsFMM  = new ArrayList<String>();
        List<String> testAnsBMM  = new ArrayList<String>();
        List<String> testAnsDMM  = new ArrayList<String>();
        for (int i = 0; i < testSet.size(); i++) {
            String testStr = testSet.get(i);
            // Gold test lines separate words with two spaces; removing every two-space run
            // restores the unsegmented text, e.g. "中国  人民" becomes "中国人民", while a run of three
            // spaces leaves one space behind.
            testStr = testStr.replace("  ", "");
            // Every test line goes to all three matchers in turn, so the three answer lists stay
            // aligned by index with testSet.
            String ansFMM = fmmDictDivideMachine.IspiltSentence(testStr );
            testAnsFMM.add(ansFMM);

            String ansBMM = bmmDictDivideMachine.IspiltSentence(testStr );
            testAnsBMM.add(ansBMM);

            String ansDMM = dmmDictDivideMachine.IspiltSentence(testStr );
            testAnsDMM.add(ansDMM);
        }

        // testAnsList receives the gold lines and trainAnsList each strategy's output. The same
        // Evaluator is reused, and only machine and trainAnsList change between the three rounds,
        // while dictTrie stays the forward trie throughout.
        Evaluator evaluator = new Evaluator();
        evaluator.testAnsList = testSet;
        evaluator.dictTrie = machine.getFMMdictionaryTrie();

        System.out.println("-----------------------逆向最大匹配---------------------");
        evaluator.machine = bmmDictDivideMachine;
        evaluator.trainAnsList = testAnsBMM;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();

        System.out.println("-----------------------正向最大匹配---------------------");
        evaluator.machine = fmmDictDivideMachine;
        evaluator.trainAnsList = testAnsFMM;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();

        System.out.println("-----------------------双向最大匹配---------------------");
        evaluator.machine = dmmDictDivideMachine;
        evaluator.trainAnsList = testAnsDMM;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();
    }

    /**
     * Builds a bigram model from the training sentences, writes its single-word and two-word
     * tables to text files, then segments the test sentences and scores them against the gold
     * lines.
     */
    public static void n_gramDivideWord(){
        DataSet dataSet = new DataSet();
        dataSet.path = "src/main/resources/resourcesText(UTF8).utf8";
        dataSet.readData(DataSet.encodingType.UTF8);
        dataSet.divideDataSet((float) 0.9);

        GramDivideMachine machine = new GramDivideMachine();
        Sentence[] sentences = Sentence.ListToSentenceArray(dataSet.trainSet);
        machine.twoGramModelBuild(sentences);
        List<String> wordList = machine.vTable.getHeadWordList();
        List<String> twoGramWordList = machine.vTable.get2GramWordList();

        // This second DataSet serves only as a writer: its dataList is swapped for each table and
        // written to the path set just before.
        DataSet set = new DataSet();
        set.path = "src/main/resources/ontFrequence.txt";
        set.dataList = wordList;
        set.writeData(set.path);

        set.path = "src/main/resources/twoGramFrequence.txt";
        set.dataList = twoGramWordList;
        set.writeData(set.path);

        Sentence[] testSentences = Sentence.ListToSentenceArray(dataSet.testSet);
        List<String> testAns  = new ArrayList<String>();
        System.out.println("-----------------------二元语法---------------------");
        for (Sentence sentence:
                testSentences) {
            // Reassigning sentence.str leaves the Strings in dataSet.testSet unchanged, because
            // replace returns a new String, so the evaluator still gets the gold lines with their
            // separators.
            sentence.str = sentence.str.replace("  ", "");
            // debugging hook for one specific test sentence
            if(sentence.str.equals("（张三）")){
                System.out.println("bb");
            }
            testAns.add(machine.spiltSentence(sentence));
        }
        Evaluator evaluator = new Evaluator();
        evaluator.trainAnsList = testAns;
        evaluator.testAnsList = dataSet.testSet;
        // The bigram machine's own dict, not a trie built in this method, is what the evaluator
        // receives.
        evaluator.dictTrie = machine.dict;
        evaluator.machine = machine;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();

    }

    /**
     * Segments the test lines with the same training dictionary two ways, through
     * BMMDictDivideMachine's trie and through a double-array trie, and prints the scores of both.
     */
    public static void doubleArrayTireTest(){
        DataSet dataSet = new DataSet("src/main/resources/resourcesText(UTF8).utf8");
        dataSet.readData(DataSet.encodingType.UTF8);
        dataSet.divideDataSet((float) 0.9);

        ArrayList<String> trainSet = dataSet.trainSet;
        ArrayList<String> testSet = dataSet.testSet;

        Set<String> wordSet = new HashSet<String>();
        Sentence[] sentences = Sentence.ListToSentenceArray(trainSet);
        for (Sentence tmp:
                sentences) {
            wordSet.addAll(tmp.SentenceToWordList(" "));
        }

        BMMDictDivideMachine bmmDictDivideMachine = new BMMDictDivideMachine();
        DoubleArrayDictDivideMachine dmachine = new DoubleArrayDictDivideMachine();

        // Both machines are built from the same word set, and below both run doubleDirSpiltStr on
        // the same text.
        bmmDictDivideMachine.buildDictionaryTrie(wordSet);
        dmachine.buildDictionaryTrie(wordSet);

        List<String> testAnsDAT = new ArrayList<String>();
        List<String> testAnsT = new ArrayList<String>();
        for (int i = 0; i < testSet.size(); i++) {
            String testStr = testSet.get(i);
            testStr = testStr.replace("  ", "");
            String ansDAT = dmachine.doubleDirSpiltStr(testStr);
            String ansT = bmmDictDivideMachine.doubleDirSpiltStr(testStr);

            testAnsDAT.add(ansDAT);
            testAnsT.add(ansT);
        }

        Evaluator evaluator = new Evaluator();
        evaluator.testAnsList = testSet;
        System.out.println("-----------------------Trie---------------------");
        // dictTrie is set once, from the plain trie, and is kept for the double-array round as
        // well.
        evaluator.dictTrie = bmmDictDivideMachine.getFMMdictionaryTrie();
        evaluator.machine = bmmDictDivideMachine;
        evaluator.trainAnsList = testAnsT;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();

        System.out.println("-----------------------DoubleArrayTrie---------------------");
        evaluator.machine = dmachine;
        evaluator.trainAnsList = testAnsDAT;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();

    }

    /**
     * Trains a structured perceptron with the tags B, E, M and S on the training lines, writes the
     * model to StructuredPerceptronModel.txt and prints the time taken.
     */
    public static void perceptronModelTest(){
        DataSet dataSet = new DataSet("src/main/resources/resourcesText(UTF8).utf8");
        dataSet.readData(DataSet.encodingType.UTF8);
        dataSet.divideDataSet((float) 0.9);

        ArrayList<String> trainSet = dataSet.trainSet;
        Set<String> wordSet = new HashSet<String>();
        Sentence[] sentences = Sentence.ListToSentenceArray(trainSet);
        for (Sentence tmp:
                sentences) {
            wordSet.addAll(tmp.SentenceToWordList(" "));
        }

        DictDivideMachine machine = new DictDivideMachine();
        machine.buildDictionaryTrie(wordSet);

        // Words in each training line are split on two spaces before they are turned into tagged
        // sequences.
        List<SignString> signStringList = TrainDataSet.bmesSequenceSign(trainSet, "  ");

        // These four tags and the feature call below are repeated in the same order by
        // perceptromModelEvaluate, which loads the model written here.
        List<String> tagList  = new ArrayList<String>();
        tagList.add("B");
        tagList.add("E");
        tagList.add("M");
        tagList.add("S");

        TagSet tagSet = new TagSet(tagList);
        StructuredPerceptron perceptron = new StructuredPerceptron(tagSet);

        perceptron.addBEMSFeaturesModel();

        // The timing covers both training and writing the model file; dividing by 1000 in long
        // arithmetic truncates, so 2500 ms prints as "2s".
        long startTime = System.currentTimeMillis();
        perceptron.train(signStringList,1);
        perceptron.modelWriteOut("src/main/resources/StructuredPerceptronModel.txt");
        long endTime = System.currentTimeMillis();
        System.out.println((endTime - startTime) / 1000 + "s");
    }

    /**
     * Rebuilds the tagger that perceptronModelTest set up, loads its saved model, segments each
     * test line with its two-space separators removed and scores the result.
     */
    public static void perceptromModelEvaluate(){
        DataSet dataSet = new DataSet("src/main/resources/resourcesText(UTF8).utf8");
        dataSet.readData(DataSet.encodingType.UTF8);
        dataSet.divideDataSet((float) 0.9);

        ArrayList<String> trainSet = dataSet.trainSet;
        ArrayList<String> testSet = dataSet.testSet;

        Set<String> wordSet = new HashSet<String>();
        Sentence[] sentences = Sentence.ListToSentenceArray(trainSet);
        for (Sentence tmp:
                sentences) {
            wordSet.addAll(tmp.SentenceToWordList(" "));
        }

        // The dictionary is built here only so the evaluator has a trie; the segmentation itself
        // comes from the perceptron.
        DictDivideMachine machine = new DictDivideMachine();
        machine.buildDictionaryTrie(wordSet);

        List<String> tagList = new ArrayList<String>();
        tagList.add("B");
        tagList.add("E");
        tagList.add("M");
        tagList.add("S");

        TagSet tagSet = new TagSet(tagList);
        StructuredPerceptron perceptron = new StructuredPerceptron(tagSet);

        perceptron.addBEMSFeaturesModel();

        // loadModel comes after addBEMSFeaturesModel, matching the order in which
        // perceptronModelTest set up the model before writing it.
        perceptron.loadModel("src/main/resources/StructuredPerceptronModel.txt");

        List<String> ansList = new ArrayList<String>();
        for (String str:
                testSet) {
            ansList.add(perceptron.IspiltSentence(str.replace("  ","")));
        }

        // The perceptron reaches the evaluator through the DivideMachine type, the same field the
        // dictionary matchers fill in the other methods.
        DivideMachine divideMachine = perceptron;
        Evaluator evaluator = new Evaluator();

        evaluator.trainAnsList = ansList;
        evaluator.dictTrie = machine.getFMMdictionaryTrie();
        evaluator.testAnsList = dataSet.testSet;
        evaluator.machine = divideMachine;
        evaluator.evaluateSpilt();
        evaluator.printEvaluateInfo();
    }

    /**
     * Trains a perceptron tagger on a corpus whose words carry tags after a slash, taking the tag
     * inventory from tags.txt, and writes the model to SentenceTagStructuredPerceptronModel.txt.
     */
    public static void perceptronModelSignTest(){
        DataSet dataSet = new DataSet("src/main/resources/resourcesTextWithSigns.txt");
        // This corpus is read as ANSI, while tags.txt below is read as UTF8.
        dataSet.readData(DataSet.encodingType.ANSI);
        dataSet.divideDataSet((float) 0.9);

        ArrayList<String> trainSet = dataSet.trainSet;
        ArrayList<String> testSet = dataSet.testSet;

        DataSet tagData = new DataSet("src/main/resources/tags.txt");
        tagData.readData(DataSet.encodingType.UTF8);

        Set<String> tagsList = new HashSet<String>();

        // Only the first line of tags.txt is used, and empty pieces from a leading separator are
        // skipped, e.g. "  n  v" splits into "", "n" and "v" and yields the tags n and v.
        for (String tag:
                tagData.dataList.get(0).split("  ")) {
            if(tag.equals("")){
                continue;
            }
            tagsList.add(tag);
        }

        // Tokens are separated by two spaces and word from tag by "/", as in "我/r  爱/v".
        List<SignString> signStringList = TrainDataSet.tagSetSequenceSign(trainSet, "  ", "/");

        TagSet tagSet = new TagSet(tagsList);
        StructuredPerceptron perceptron = new StructuredPerceptron(tagSet);

        perceptron.addSentenceTagsFeatureModel();
        perceptron.train(signStringList,1);
        perceptron.modelWriteOut("src/main/resources/SentenceTagStructuredPerceptronModel.txt");
    }

    /**
     * Compares predicted tags from PreTagingAns.txt with gold tags from StdTagingAns.txt, one line
     * per sentence; no model is run here.
     */
    public static void perceptronModelSignEvaluate(){
        DataSet preAnsData = new DataSet();
        preAnsData.path = "src/main/resources/PreTagingAns.txt";
        preAnsData.readData(DataSet.encodingType.UTF8);

        List<SignString> preAnsList = new ArrayList<SignString>();
        for (int i = 0; i < preAnsData.dataList.size(); i++) {
            // Each line becomes a list of tags split on two spaces. The SignString holds only this
            // tagList, so the evaluator gets tags without words.
            String[] tags = preAnsData.dataList.get(i).split("  ");
            List<String> ans = new ArrayList<String>();
            for (String tag:
                    tags) {
                ans.add(tag);
            }
            SignString tmpAns = new SignString();
            tmpAns.tagList = ans;
            preAnsList.add(tmpAns);
        }

        preAnsData.path = "src/main/resources/StdTagingAns.txt";
        // Emptying dataList before the second read keeps the predicted lines out of the gold list
        // if readData adds to the existing list.
        preAnsData.dataList.clear();
        preAnsData.readData(DataSet.encodingType.UTF8);

        List<SignString> testSignStringList = new ArrayList<SignString>();
        for (int i = 0; i < preAnsData.dataList.size(); i++) {
            String[] tags = preAnsData.dataList.get(i).split("  ");
            List<String> ans = new ArrayList<String>();
            for (String tag:
                    tags) {
                ans.add(tag);
            }
            SignString tmpAns = new SignString();
            tmpAns.tagList = ans;
            testSignStringList.add(tmpAns);
        }


        Evaluator evaluator = new Evaluator();
        evaluator.evaluateSign(preAnsList,testSignStringList);
    }

    /**
     * Converts the tags of both splits with transferToNERSignType, trains a named-entity tagger on
     * the training split, writes NERModel.txt and then tags the test sentences.
     */
    public static void  perceptronModelNER(){
        DataSet dataSet = new DataSet();
        dataSet.path = "src/main/resources/resourcesTextWithSigns.txt";
        dataSet.readData(DataSet.encodingType.ANSI);

        dataSet.divideDataSet((float) 0.9);

        List<SignString> trainSignStringList = TrainDataSet.tagSetSequenceSign(dataSet.trainSet, "  ", "/");
        trainSignStringList = TrainDataSet.transferToNERSignType(trainSignStringList);

        // The test split goes through the same conversion as the training split, so both use one
        // tag scheme.
        List<SignString> testSignStringList = TrainDataSet.tagSetSequenceSign(dataSet.testSet, "  ", "/");
        testSignStringList = TrainDataSet.transferToNERSignType(testSignStringList);

        // Tags are gathered from the test split too, so the TagSet covers every tag that appears
        // in either split.
        Set<String> tags = new HashSet<String>();
        for (SignString signString:
                trainSignStringList) {
            for (String tag:
                    signString.tagList) {
                tags.add(tag);
            }
        }
        for (SignString signString:
                testSignStringList) {
            for (String tag:
                    signString.tagList) {
                tags.add(tag);
            }
        }

        StructuredPerceptron perceptron = new StructuredPerceptron(new TagSet(tags));
        perceptron.addNERFeatureModel();
        perceptron.train(trainSignStringList,5);
        perceptron.modelWriteOut("src/main/resources/NERModel.txt");

        List<SignString> testAns = new ArrayList<SignString>();
        for (SignString signString:
                testSignStringList ) {
            // Only the words are copied into a fresh list, so the tagger sees each sentence
            // without its gold tags.
            List<String> str = new ArrayList<String>();
            for (String word:
                    signString.wordList) {
                str.add(word);
            }

            SignString ans = perceptron.signSequenceString(str);
            testAns.add(ans);
        }
    }

    /**
     * Rebuilds the named-entity tagger with the same tag collection as perceptronModelNER and
     * loads NERModel.txt. It then tags the test sentences and scores them after passing both the
     * predictions and the gold sequences through mergeNE.
     */
    public static void perceptronModelNEREvaluate(){
        DataSet dataSet = new DataSet();
        dataSet.path = "src/main/resources/resourcesTextWithSigns.txt";
        dataSet.readData(DataSet.encodingType.ANSI);

        dataSet.divideDataSet((float) 0.9);

        List<SignString> trainSignStringList = TrainDataSet.tagSetSequenceSign(dataSet.trainSet, "  ", "/");
        trainSignStringList = TrainDataSet.transferToNERSignType(trainSignStringList);

        List<SignString> testSignStringList = TrainDataSet.tagSetSequenceSign(dataSet.testSet, "  ", "/");
        testSignStringList = TrainDataSet.transferToNERSignType(testSignStringList);

        Set<String> tags = new HashSet<String>();
        for (SignString signString:
                trainSignStringList) {
            for (String tag:
                    signString.tagList) {
                tags.add(tag);
            }
        }
        for (SignString signString:
                testSignStringList) {
            for (String tag:
                    signString.tagList) {
                tags.add(tag);
            }
        }
        System.out.println(tags);

        // All tags are written on one line, joined and ended by two spaces, e.g. tags a and b give
        // "a  b  ", the same layout tags.txt is split by; HashSet iteration order decides the
        // sequence.
        List<String> nerTags = new ArrayList<String>();
        String out = "";
        for (String str:
                tags) {
            out += str;
            out += "  ";
        }
        nerTags.add(out);
        DataSet outset = new DataSet();
        outset.dataList = nerTags;
        outset.writeData("src/main/resources/nertags.txt");

        // The tag set and feature call match perceptronModelNER, which wrote the model loaded
        // next.
        StructuredPerceptron perceptron = new StructuredPerceptron(new TagSet(tags));
        perceptron.addNERFeatureModel();
        perceptron.loadModel("src/main/resources/NERModel.txt");

        List<SignString> testAns = new ArrayList<SignString>();
        for (SignString signString:
                testSignStringList ) {
            List<String> str = new ArrayList<String>();
            for (String word:
                    signString.wordList) {
                str.add(word);
            }

            SignString ans = perceptron.signSequenceString(str);
            testAns.add(ans);
        }

        // mergeNE is applied to both lists, so predictions and gold answers reach evaluateNER in
        // the same form.
        testAns = TrainDataSet.mergeNE(testAns);
        testSignStringList = TrainDataSet.mergeNE(testSignStringList);

        Evaluator evaluator = new Evaluator();
        evaluator.evaluateNER(testAns,testSignStringList);
        evaluator.printEvaluateInfo();
    }
}
