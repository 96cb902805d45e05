/*
 * Finds the highest-scoring tag sequence for a list of tokens under a structured perceptron using
 * Viterbi dynamic programming. Each cell's score combines the perceptron's state features for the
 * token and candidate tag with one transition feature named "previous:current", where "#" is the
 * previous tag at position 0. scoreMat keeps the best cumulative score per position and tag and
 * preMat the tag index it came from; the best final tag is traced back and the path reversed. Null
 * or empty input returns null.
 */
package DraveLin.java.PerceptronModel;

import DraveLin.java.DataStructure.Fetures.WeightVec;

import java.util.ArrayList;
import java.util.List;

public class Veterbi {

    public static List<String> veterbiDecode(StructuredPerceptron perceptron,List<String> str
    ,String[] tags)
    {
        if(str == null || str.size() == 0)
            return null;
        // scoreMat[i][j] is the best total score of any path over tokens 0..i ending in tags[j];
        // preMat[i][j] is that path's tag index at i-1, and -1 at position 0.
        double[][] scoreMat = new double[str.size()][tags.length];
        int[][] preMat = new int[str.size()][tags.length];
        for(int i = 0;i < str.size();++i)
        {
            if(i == 0)
            {
                String preTag = "#";

                for(int j = 0;j < tags.length;++j) {

                    String nowTag = tags[j];
                    WeightVec weightVec = perceptron.extractStateFeature(str, i, nowTag);

                    int featureId = perceptron.transferFeatureMap.getFeatureID(preTag + ":" + nowTag);
                    int mapId = perceptron.transferFeatureMap.mapId;
                    // Adding the transition feature with value 1 to the state vector lets one
                    // getScore call cover both state and transition weights.
                    weightVec.add(mapId, featureId, 1);

                    double score = perceptron.getScore(weightVec);

                    scoreMat[i][j] = score;
                    preMat[i][j] = -1;
                }
            }else{
                for(int j = 0;j < tags.length;++j)
                {
                    double maxScore = Integer.MIN_VALUE;
                    String nowTag = tags[j];
                    WeightVec weightVec = perceptron.extractStateFeature(str,i,nowTag);

                    for(int k = 0;k < tags.length;++k)
                    {
                        String preTag = tags[k];
                        int featureId = perceptron.transferFeatureMap.getFeatureID(preTag + ":" + nowTag);
                        int mapId = perceptron.transferFeatureMap.mapId;
                        weightVec.add(mapId,featureId,1);
                        double score = perceptron.getScore(weightVec);
                        // If the state and transition score is 1.5 and the best path ending in
                        // tags[k] scored 2.0, this candidate scores 3.5.
                        double curScore = score + scoreMat[i-1][k];

                        // 移除本次加入的转移特征，以便尝试下一个前驱标记
                        weightVec.coordinateList.remove(weightVec.coordinateList.size()-1);
                        // A strict comparison keeps the earliest k when two predecessors tie.
                        if(maxScore < curScore)
                        {
                            maxScore = curScore;
                            preMat[i][j] = k;
                            scoreMat[i][j] = maxScore;
                        }
                    }

                }
            }
        }

        //取出最大得分的结尾得分点。
        List<String> path = new ArrayList<>();
        int maxIndex = 0;
        double maxScore = Integer.MIN_VALUE;
        for(int i = 0;i<tags.length;++i)
        {
            if(scoreMat[str.size()-1][i] > maxScore)
            {
                maxIndex = i;
                maxScore = scoreMat[str.size()-1][i];
            }
        }

        // Collects tags from the last token backwards, following back-pointers; the -1 read at
        // position 0 is never used because the loop ends there.
        for(int i = str.size()-1;i >= 0;--i) {
            path.add(tags[maxIndex]);
            maxIndex = preMat[i][maxIndex];
        }

        // Reverses the backward path in place by swapping ends; with an odd length the middle tag
        // stays put.
        for(int i = 0;i < path.size()/2;++i)
        {
            String t = path.get(i);
            path.set(i,path.get(path.size()-i-1));
            path.set(path.size()-i-1,t);
        }
        return path;
    }
}
