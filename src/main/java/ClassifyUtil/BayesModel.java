/*
 * Scores text against categories with a multinomial naive Bayes model whose features are
 * overlapping two-character windows of the text after whitespace is removed. classify adds each
 * known feature's per-category log likelihood to a copy of the log priors and returns the category
 * with the highest sum. modelOut and loadModel write and read the same tab-separated layout.
 * Because of that, priors, tagList and every likelihood array must have one entry per category,
 * all in the same order.
 */
package ClassifyUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多项式朴素贝叶斯模型，特征为文本的字二元组
 */
public class BayesModel {
    public List<String> tagList = new ArrayList<>();
    // 各类别的对数先验概率
    public double[] priors;
    // 每个特征在各类别下的对数似然
    public Map<String, double[]> likelihoods = new HashMap<>();

    /**
     * 抽取文本的字二元组（去除空白字符）
     */
    public static List<String> extractFeatures(String text) {
        String str = text.replaceAll("\\s+", "");
        List<String> features = new ArrayList<>();
        // Windows overlap, so "ab c" becomes "abc" and yields "ab" and "bc"; text shorter than two
        // characters yields an empty list.
        for (int i = 0; i + 2 <= str.length(); i++) {
            features.add(str.substring(i, i + 2));
        }
        return features;
    }

    /**
     * 给出文本最可能的类别
     */
    public String classify(String text) {
        // The priors are cloned so repeated calls never change them; summing logs stands in for
        // multiplying probabilities without underflow.
        double[] scores = priors.clone();
        for (String feature : extractFeatures(text)) {
            double[] likelihood = likelihoods.get(feature);
            if (likelihood == null) {
                // Bigrams outside the kept vocabulary add nothing to any category.
                continue;
            }
            for (int i = 0; i < scores.length; i++) {
                scores[i] += likelihood[i];
            }
        }
        int best = 0;
        for (int i = 1; i < scores.length; i++) {
            // The strict comparison keeps the earlier category on ties.
            if (scores[i] > scores[best]) {
                best = i;
            }
        }
        return tagList.get(best);
    }

    /**
     * 以 UTF-8 文本写出模型：第一行为类别，第二行为先验，其后每行一个特征及其各类别似然，以制表符分隔
     */
    public void modelOut(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(String.join("\t", tagList));
        lines.add(join(priors));
        for (Map.Entry<String, double[]> entry : likelihoods.entrySet()) {
            lines.add(entry.getKey() + "\t" + join(entry.getValue()));
        }
        // Feature lines follow HashMap iteration order, so line order can differ between saves.
        Files.write(Paths.get(path), lines, StandardCharsets.UTF_8);
    }

    public static BayesModel loadModel(String path) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        BayesModel model = new BayesModel();
        for (String tag : lines.get(0).split("\t")) {
            model.tagList.add(tag);
        }
        // The priors line has no key, so parsing starts at index 0, while feature lines skip their
        // key at index 0.
        model.priors = parse(lines.get(1).split("\t"), 0);
        for (int i = 2; i < lines.size(); i++) {
            String[] array = lines.get(i).split("\t");
            model.likelihoods.put(array[0], parse(array, 1));
        }
        return model;
    }

    private static String join(double[] values) {
        String ans = "";
        for (int i = 0; i < values.length; i++) {
            // Values use Double's string form, including "-Infinity" from log(0), which
            // Double.parseDouble reads back.
            ans += (i == 0 ? "" : "\t") + values[i];
        }
        return ans;
    }

    private static double[] parse(String[] array, int start) {
        double[] values = new double[array.length - start];
        for (int i = start; i < array.length; i++) {
            values[i - start] = Double.parseDouble(array[i]);
        }
        return values;
    }
}
