/*
 * Holds three structured perceptrons: a character-level B/E/M/S segmenter, a word tagger and a
 * named-entity tagger. The constructor gives each its feature templates and then fills in weights
 * from a resource file. signString and getNER both segment the raw text first, split the
 * tab-joined result into words, decode one tag per word and format the output as "word/tag" pairs,
 * each followed by two spaces. getNER also passes the result through TrainDataSet.mergeOneNE and
 * leaves out words tagged "O".
 */
package DraveLin.java.ExternalInterface;

import DraveLin.java.DataStructure.Fetures.SignString;
import DraveLin.java.DataStructure.Fetures.TagSet;
import DraveLin.java.PerceptronModel.StructuredPerceptron;
import DraveLin.java.PerceptronModel.TrainDataSet;

import java.util.ArrayList;
import java.util.List;

public class StructPerceptrolController {
    private StructuredPerceptron dividePerceptron = new StructuredPerceptron(new TagSet(StructuredPerceptron.bemsList));
    private StructuredPerceptron signPerceptron;
    private StructuredPerceptron nerSignPerceptron;
    public StructPerceptrolController(){
        // Templates must be registered before loadModel, because loadModel only fills maps whose
        // mapId is already in the perceptron's search list.
        dividePerceptron.addBEMSFeaturesModel();
        dividePerceptron.loadModel("src/main/resources/StructuredPerceptronModel.txt");
        signPerceptron = new StructuredPerceptron(TrainDataSet.loadTags("src/main/resources/tags.txt"));
        signPerceptron.addSentenceTagsFeatureModel();
        signPerceptron.loadModel("src/main/resources/SentenceTagStructuredPerceptronModel.txt");
        nerSignPerceptron = new StructuredPerceptron(TrainDataSet.loadTags("src/main/resources/nertags.txt"));
        nerSignPerceptron.addNERFeatureModel();
        nerSignPerceptron.loadModel("src/main/resources/NERModel.txt");
    }
    public String signString(String str){
        String tmp = divideString(str);
        // divideString joins words with tabs, so "ab\tc" becomes ["ab","c"]; an empty input gives
        // the single-element array [""] and so one empty word.
        String[] tmpArray = tmp.split("\t");
        List<String> tmpList = new ArrayList<>();
        for (String word : tmpArray) {
            tmpList.add(word);
        }
        SignString signString = signPerceptron.signSequenceString(tmpList);
        String ans = "";
        // Each word, whatever its tag, is emitted as "word/tag" plus two spaces, so the result
        // ends with two trailing spaces.
        for(int i = 0;i<signString.tagList.size();i++){
            ans+=signString.wordList.get(i);
            ans+="/";
            ans+=signString.tagList.get(i);
            ans+="  ";
        }
        return ans;
    }
    public String divideString(String str){
        return dividePerceptron.IspiltSentence(str);
    }
    public String getNER(String str){
        String tmp = divideString(str);
        String[] tmpArray = tmp.split("\t");
        List<String> tmpList = new ArrayList<>();
        for (String word : tmpArray) {
            tmpList.add(word);
        }
        SignString signString = nerSignPerceptron.signSequenceString(tmpList);
        signString = TrainDataSet.mergeOneNE(signString);
        String ans = "";
        for(int i = 0;i<signString.tagList.size();i++){
            // Words tagged "O" are dropped, so a sentence with no other tags yields an empty
            // string.
            if(signString.tagList.get(i).equals("O"))
                continue;
            ans+=signString.wordList.get(i);
            ans+="/";
            ans+=signString.tagList.get(i);
            ans+="  ";
        }
        return ans;
    }
}
