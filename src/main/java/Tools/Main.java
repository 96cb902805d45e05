/*
 * Trains a Bayes model on a corpus directory, saves it to modelPath, then reloads it and evaluates
 * it on the same directory. The first argument replaces the data path and the second replaces the
 * model path.
 */
package Tools;

import ClassifyUtil.BayesModel;
import ClassifyUtil.BayesTrainManager;

public class Main {
    static String modelPath = "D:\\project_file\\NLP\\TextClassifier\\model\\model.txt";

    public static void main(String[] args) {
        String dataPath = "G:\\语料库\\THUCNews\\THUCNews";
        if (args.length > 0) dataPath = args[0];
        // Changes the static field, so train and test both use the new model path.
        if (args.length > 1) modelPath = args[1];
        train(dataPath);
        test(dataPath);
    }

    /**
     * 训练模型
     */
    public static void train(String dataPath) {
        BayesModel model = BayesTrainManager.train(dataPath, 10000, 0.8f);
        try {
            // A failed save is only printed; test still runs and loads whatever file is at
            // modelPath.
            model.modelOut(modelPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 测试模型
     */
    public static void test(String dataPath) {
        BayesModel model = null;
        try {
            model = BayesModel.loadModel(modelPath);
        } catch (Exception e) {
            e.printStackTrace();
            // Without a loaded model, evaluation is skipped.
            return;
        }
        DocumentAdapter documentAdapter = new DocumentAdapter();
        documentAdapter.load(dataPath, 0.2f, false);
        System.out.println(documentAdapter.getTagList());
        BayesTrainManager.evaluateModel(model, documentAdapter.getData(), documentAdapter.getTagList());

    }
}
