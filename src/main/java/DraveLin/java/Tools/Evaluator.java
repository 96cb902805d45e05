/*
 * Scores a segmenter against gold-standard lines. evaluateSpilt turns each predicted and gold line
 * into sets of character spans, counts matching spans into precision and recall, splits recall by
 * whether a word is in dictTrie, and times the segmenter on a fixed sentence. evaluateSign and
 * evaluateNER instead compare tag lists position by position. Each evaluate method sets the flag
 * that printEvaluateInfo checks, and results are read through the getters. machine, dictTrie and
 * both answer lists are public fields that must be set before evaluateSpilt runs.
 */
package DraveLin.java.Tools;

import DraveLin.java.DataStructure.Dict.Trie;
import DraveLin.java.DataStructure.Dict.Word;
import DraveLin.java.DataStructure.Fetures.SignString;
import DraveLin.java.DivideMachine.DivideMachine;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分词器评估工具 ，分词器评估主类，确定参测分词机，评测语料后评估分词效果(分词准确率（P）、分词召回率（R）、F值以及召回IV率和召回OOV率）和性能（分词每秒处理字数）。
 */
public class Evaluator {

    public DivideMachine machine;   // 参测的分词机
    public List<String> trainAnsList;  // 参测的分词语料
    public List<String> testAnsList;   // 标准分词语料
    public Trie dictTrie;
    private float R;    // 分词召回率
    private float P;    // 分词准确率
    private float oovRecallRate;    // oov的召回率
    private float ivRecallRate; //iv的召回率
    private float efficiency;   // 分词每秒处理的字数（万字）
    private boolean isEvaluate = false;  // 完成评测的标志

    /**
     * 通过形式化的语料，进行对分词器的评价
     * 是对分词类独有的操作，通过形式化的分词语料，获取正确分词方式，对比获知分词准确率与召回率，
     * 以及对iv和oov的召回率
     */
    public void evaluateSpilt() {
        this.isEvaluate = true;
        // fp starts each line as the number of predicted spans and has the matched ones taken off
        // later, so at the end tp + fp counts every predicted span and tp + fn every gold span.
        float tp = 0.0f, fp = 0.0f, fn = 0.0f;
        float recallOOVCount = 0.0f, totalOOVcount = 0.0f;
        float recallIVCount = 0.0f, totalIVCount = 0.0f;
        // Words seen in earlier lines. A word counts toward the IV/OOV totals and recalls only in
        // the first line it appears in, so those rates are over distinct words rather than
        // occurrences.
        Set<String> appearWordSet = new HashSet<String>();
        for(int i = 0; i < trainAnsList.size(); ++i) {
            String s = trainAnsList.get(i);
            String[] trainArray = s.split("\t");//将一行中的词语通过“\t” 即每一个词之间的分割
            // Gold words are separated by two spaces and predicted words by a tab; both lines must
            // cover the same characters, because predicted spans are cut out of the gold sentence
            // by offset.
            String[] testArray = testAnsList.get(i).split("  ");  //将其中的单个词 通过两个空格提取
            String nowString = testAnsList.get(i).replace("  ", "");//提取去掉空格后的原句子
            Set<String> trainSet = stringarrayToSet(trainArray);//把分割开的词语变成set
            Set<String> testSet = stringarrayToSet(testArray);
            for(String strLoc: testSet) {   //从标准分词中抽词条
                int start = Integer.parseInt(strLoc.split("-")[0]);//起始坐标
                int end = Integer.parseInt(strLoc.split("-")[1]);//结尾坐标
                String str = nowString.substring(start, end);   //词条
                if(!appearWordSet.contains(str) && this.dictTrie.isContainsWord(new Word(str))) {
                    totalIVCount += 1.0f;
                } else if(!appearWordSet.contains(str) && !this.dictTrie.isContainsWord(new Word(str))){
                    totalOOVcount += 1.0f;
                }
            }   //对于标准分词中的iv和oov词条的统计
            fp += trainSet.size();   //fp 将分出的词转化set结构，计算长度(假设分出的词全是错的)
            // Only spans with both boundaries right survive. Example: gold 中国 人民 gives {0-2, 2-4},
            // and predicted 中 国 人民 gives {0-1, 1-2, 2-4}. Only 2-4 matches, so tp gains 1, fp 3 -
            // 1 = 2 and fn 2 - 1 = 1. The fp addition above must come before this call, since
            // retainAll shrinks trainSet.
            trainSet.retainAll(testSet);    //求分词结果trainSet与标准结果testSet的“交集”（以交集为结果集）
            for(String strLoc: trainSet) {
                int start = Integer.parseInt(strLoc.split("-")[0]);
                int end = Integer.parseInt(strLoc.split("-")[1]);
                String str = nowString.substring(start, end);
                if(!appearWordSet.contains(str) && this.dictTrie.isContainsWord(new Word(str))) {
                    recallIVCount += 1.0f;
                } else if(!appearWordSet.contains(str) && !this.dictTrie.isContainsWord(new Word(str))) {
                    recallOOVCount += 1.0f;
                }
            }//召回的iv和oov词条的统计
            // The seen-word set is updated only after both counts for the line, so this line's
            // words are still counted above and are skipped from the next line on.
            for(String strLoc: trainSet) {
                int start = Integer.parseInt(strLoc.split("-")[0]);
                int end = Integer.parseInt(strLoc.split("-")[1]);
                appearWordSet.add(nowString.substring(start, end));
            }
            for(String strLoc: testSet) {
                int start = Integer.parseInt(strLoc.split("-")[0]);
                int end = Integer.parseInt(strLoc.split("-")[1]);
                appearWordSet.add(nowString.substring(start, end));
            }
            tp += trainSet.size();
            fp -= trainSet.size();
            fn += testSet.size() - trainSet.size();
        }   //获取上述的tp,fp,fn！！给后面使用！
        // A zero denominator gives NaN or Infinity rather than an exception; for example,
        // ivRecallRate is NaN if no gold word is ever found in dictTrie.
        this.P = tp / (tp + fp);
        this.R = tp / (tp + fn);
        this.ivRecallRate = recallIVCount / totalIVCount;
        this.oovRecallRate = recallOOVCount / totalOOVcount;
        // 效率测试
        this.efficiency = calEfficiency();
    }

    /**
     * 对词性标注的评估
     * 调用此方法的语料都是形式化后的语料
     * 标注后 直接和已经标注的词语进行对比就可以了
     */
    public void evaluateSign(List<SignString> trainAnsList, List<SignString> testAnsList) {
        this.isEvaluate = true;
        float correctCount = 0.0f, totalCount = 0.0f;
        // Loops over the gold tag count, so each predicted list needs at least as many tags. The
        // accuracy is only printed, and P and R keep whatever values they had.
        for(int i = 0; i < testAnsList.size(); ++i) {
            SignString stdAns = testAnsList.get(i);
            SignString preAns = trainAnsList.get(i);
            for(int j = 0; j < stdAns.tagList.size(); ++j) {
                String perTag = preAns.tagList.get(j);
                String stdTag = stdAns.tagList.get(j);
                if(stdTag.equals(perTag)) {
                    correctCount +=1;
                }
            }
            totalCount += stdAns.tagList.size();
        }
        System.out.println("Accuracy: " + (correctCount / totalCount));
    }
    /**
     * Scores tags token by token, ignoring O. Precision is matching non-O tags over predicted
     * non-O tags, and recall is matching non-O tags over gold non-O tags. Example: predicted B-PER
     * O B-LOC against gold B-PER B-ORG O gives 1 match, P = 1/2, R = 1/2. P and R are recomputed
     * from running totals after each sentence, so the last values cover all sentences.
     */
    public void evaluateNER(List<SignString> trainAnsList, List<SignString> testAnsList) {
        this.isEvaluate = true;
        float correctPredict = 0.0f;
        float totalPredict = 0.0f;
        float totalCount = 0.0f;
        for(int i = 0; i < testAnsList.size(); ++i) {
            SignString ansSignString = trainAnsList.get(i);
            SignString stdSignString = testAnsList.get(i);
            for(int j = 0; j < ansSignString.tagList.size(); ++j) {
                String predictTag = ansSignString.tagList.get(j);
                String stdTag = stdSignString.tagList.get(j);
                if(!predictTag.equals("O")) ++totalPredict;
                if(!stdTag.equals("O")) ++totalCount;
                if(predictTag.equals(stdTag) && !predictTag.equals("O")) ++correctPredict;
            }
            this.P = correctPredict / totalPredict;
            this.R = correctPredict / totalCount;
        }
    }
    /**
     * Prints stored fields without recomputing. After evaluateSign or evaluateNER, the rates those
     * methods do not set show earlier or default values.
     */
    public void printEvaluateInfo() {
        if(!this.isEvaluate) {
            System.out.println("Not evaluate");
            return ;
        }
        System.out.println("P: " + getP());//准确率
        System.out.println("R: " + getR());//召回率
        System.out.println("F1: " + getF1());
        System.out.println("R_oov: " + getOovRecallRate());
        System.out.println("R_iv: " + getIvRecallRate());
        System.out.println("Velocity: " + this.efficiency + "万字/s");
    }
    /**
     * Times 10000 segmentations of a fixed 20-character sentence in wall-clock milliseconds and
     * returns ten-thousand-characters per second: 20 × 10000 / 10000 = 20, so a 0.5 s run gives
     * 40. A run under 1 ms makes costTime 0 and the result Infinity.
     */
    private float calEfficiency() {
        String str = "江西鄱阳湖干枯，中国最大淡水湖变成大草原";
        int count = 10000;
        long startTime = System.currentTimeMillis();   // 获取开始时间
        for(int i = 0; i < count; ++i) {
            machine.IspiltSentence(str);
        }
        long endTime = System.currentTimeMillis(); // 获取结束时间
        double costTime = (double)(endTime - startTime) / 1000;
        return (float)(str.length() * count / 10000 / costTime);
    }
    /**
     * Turns consecutive words into half-open start-end offsets by summing their lengths, so [中国,
     * 人民] becomes 0-2 and 2-4; only the lengths matter, not the word text.
     */
    private Set<String> stringarrayToSet(String[] array) {
        Set<String> set = new HashSet<String>();
        int start = 0;
        for(int i = 0; i < array.length; ++i) {
            set.add(start + "-" + (start + array[i].length()));
            start += array[i].length();
        }
        return set;
    }
    public float getP() {
        return this.P;
    }
    public float getR() {
        return this.R;
    }
    /**
     * Harmonic mean of P and R: P = 0.5 and R = 1/3 give 2 × 0.5 × (1/3) / (5/6) = 0.4. If both
     * are zero, the result is NaN.
     */
    public float getF1() {
        return 2 * this.P * this.R / (this.P + this.R);
    }
    public float getOovRecallRate() {
        return this.oovRecallRate;
    }
    public float getIvRecallRate() {
        return this.ivRecallRate;
    }
}
