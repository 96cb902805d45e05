package com.hankcs.hanlp.classification.classifiers;

import com.hankcs.hanlp.classification.corpus.Document;
import com.hankcs.hanlp.classification.corpus.IDataSet;
import com.hankcs.hanlp.classification.models.AbstractModel;

import java.io.IOException;
import java.util.Map;

/**
 * 文本分类器接口
 */
public interface IClassifier_2 {
    IClassifier_2 enableProbability(boolean enable);

    Map<String, Double> predict(String text) throws IllegalArgumentException, IllegalStateException;

    Map<String, Double> predict(Document document) throws IllegalArgumentException, IllegalStateException;

    double[] categorize(Document doc) throws IllegalArgumentException, IllegalStateException;

    int label(Document doc) throws IllegalArgumentException, IllegalStateException;

    String classify(String text) throws IllegalArgumentException, IllegalStateException;

    String classify(Document document) throws IllegalArgumentException, IllegalStateException;

    void train(Map<String, String[]> trainingDataSet) throws IllegalArgumentException;

    void train(String trainingSetFolderPath, String modelOutputPath) throws IOException;

    void train(String trainingSetFolderPath) throws IOException;

    void train(IDataSet dataSet) throws IllegalArgumentException;

    AbstractModel getModel();
}
