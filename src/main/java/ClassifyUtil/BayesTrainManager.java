/*
 * Builds a BayesModel from the leading fraction of each category folder and prints per-category
 * precision, recall and F1 plus overall accuracy. train counts documents per category and bigram
 * frequencies per category in one pass. It keeps the maxFeatureSize most frequent bigrams and
 * turns the counts into log priors and add-one smoothed log likelihoods.
 */
package ClassifyUtil;

import Tools.DocumentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 朴素贝叶斯模型的训练与评估
 */
public class BayesTrainManager {

    /**
     * 训练模型
     * @param dataPath 语料根目录
     * @param maxFeatureSize 保留的最高频特征数
     * @param ratio 每个类别用于训练的文件比例（取前面的文件）
     */
    public static BayesModel train(String dataPath, int maxFeatureSize, float ratio) {
        DocumentAdapter documentAdapter = new DocumentAdapter();
        documentAdapter.load(dataPath, ratio, true);
        List<String> tagList = documentAdapter.getTagList();
        List<String[]> data = documentAdapter.getData();

        // 一次遍历统计各类别的文档数、每个特征在各类别下的频次及其总频次
        int tagCount = tagList.size();
        int[] docCount = new int[tagCount];
        Map<String, int[]> counts = new HashMap<>();
        Map<String, Integer> featureCount = new HashMap<>();
        for (String[] doc : data) {
            // Every doc[0] is a folder name that load also added to tagList, so indexOf is never
            // -1 here.
            int tag = tagList.indexOf(doc[0]);
            docCount[tag]++;
            for (String feature : BayesModel.extractFeatures(doc[1])) {
                counts.computeIfAbsent(feature, k -> new int[tagCount])[tag]++;
                featureCount.merge(feature, 1, Integer::sum);
            }
        }

        // 按总频次选出特征，只保留其频次
        List<String> features = new ArrayList<>(featureCount.keySet());
        // Sorts by descending total count, with ties broken alphabetically, so the kept set is the
        // same across runs.
        features.sort((a, b) -> featureCount.get(a).equals(featureCount.get(b)) ? a.compareTo(b) : featureCount.get(b) - featureCount.get(a));
        // Removing keys through the keySet view drops those entries from counts; Math.min covers a
        // vocabulary smaller than maxFeatureSize.
        counts.keySet().retainAll(new HashSet<>(features.subList(0, Math.min(maxFeatureSize, features.size()))));
        // Totals are summed only over kept features, so the smoothing denominators match the
        // trimmed vocabulary.
        long[] totalCount = new long[tagCount];
        for (int[] count : counts.values()) {
            for (int i = 0; i < tagCount; i++) {
                totalCount[i] += count[i];
            }
        }

        BayesModel model = new BayesModel();
        model.tagList = tagList;
        model.priors = new double[tagCount];
        for (int i = 0; i < tagCount; i++) {
            // With 30 of 100 documents the prior is log(0.3) ≈ -1.204; a category with no
            // documents gets -Infinity.
            model.priors[i] = Math.log((double) docCount[i] / data.size());
        }
        // 加一平滑
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            double[] likelihood = new double[tagCount];
            for (int i = 0; i < tagCount; i++) {
                // Adds one to each count and the vocabulary size V to the total: count 4, total
                // 996, V 1000 gives log(5/1996) ≈ -5.99.
                likelihood[i] = Math.log((entry.getValue()[i] + 1.0) / (totalCount[i] + counts.size()));
            }
            model.likelihoods.put(entry.getKey(), likelihood);
        }
        return model;
    }

    /**
     * 评估模型：输出每个类别的 P、R、F1 与总体准确率
     */
    public static void evaluateModel(BayesModel model, List<String[]> data, List<String> tagList) {
        int tagCount = tagList.size();
        int[] tp = new int[tagCount], predictCount = new int[tagCount], stdCount = new int[tagCount];
        int correct = 0;
        for (String[] doc : data) {
            int std = tagList.indexOf(doc[0]);
            // classify returns a name from model.tagList; a name missing from the given tagList
            // gives -1 and is counted in neither predictCount nor tp.
            int predict = tagList.indexOf(model.classify(doc[1]));
            // Each document's gold tag must be in tagList, or indexing with -1 throws.
            stdCount[std]++;
            if (predict >= 0) {
                predictCount[predict]++;
            }
            if (predict == std) {
                tp[std]++;
                correct++;
            }
        }
        for (int i = 0; i < tagCount; i++) {
            // For tp 8, predicted 10, gold 16: P 0.8, R 0.5, F1 ≈ 0.615; float 0/0 prints NaN.
            float p = (float) tp[i] / predictCount[i];
            float r = (float) tp[i] / stdCount[i];
            System.out.println(tagList.get(i) + "  P: " + p + "  R: " + r + "  F1: " + (2 * p * r / (p + r)));
        }
        System.out.println("Accuracy: " + ((float) correct / data.size()));
    }
}
