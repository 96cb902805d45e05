/*
 * A linear-chain structured perceptron over string features held in FeaturesMap tables. A state
 * feature is a template's output at one position with the tag appended; a transfer feature is
 * "previousTag:tag", with "#" standing before the first position. Training first registers every
 * feature seen in the gold data. It then decodes each sample with Veterbi, compares the predicted
 * and gold feature coordinates slot by slot, adjusts weights by +1/-1 and finally averages them. A
 * feature model must be added before train or loadModel, since that step creates the transfer map
 * and the id-searchable map list.
 */
package DraveLin.java.PerceptronModel;

import DraveLin.java.DataStructure.Fetures.Coordinate;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.AfterOneGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.AfterTwoGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.CurrentAfterTwoGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.CurrerentPreTwoGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.FourGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.OneGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.PreOneGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.DivideWordsTemplate.PreTwoGramFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.AfterOneWordFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordAfterThreeCharsFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordAfterTwoCharsFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordFirstCharFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordLastCharFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordPreThreeCharsFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.CurrentWordPreTwoCharsFeature;
import DraveLin.java.DataStructure.Fetures.FeatureTemplate.SentencesTagTemplate.PreOneWordFeature;
import DraveLin.java.DataStructure.Fetures.FeaturesMap;
import DraveLin.java.DataStructure.Fetures.SignString;
import DraveLin.java.DataStructure.Fetures.TagSet;
import DraveLin.java.DataStructure.Fetures.WeightVec;
import DraveLin.java.DivideMachine.DivideMachine;
import DraveLin.java.Tools.DataSet;
import DraveLin.java.Tools.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StructuredPerceptron implements DivideMachine {
    /**
     * Templates applied at every position, in this order, by both feature registration and
     * coordinate extraction.
     */
    public List<FeaturesMap> stateFeaturesMaps = new ArrayList<FeaturesMap>();
    /**
     * Replaced by each add*FeatureModel call; always given mapId 0.
     */
    public FeaturesMap transferFeatureMap;
    /**
     * Every map, including the transfer map, searched by mapId for scoring, updates, averaging,
     * saving and loading.
     */
    private List<FeaturesMap> searchFeatureMap = new ArrayList<FeaturesMap>();
    private TagSet tagSet;
    /**
     * Segmentation tags; splitString treats B and S as the start of a new word.
     */
    public static List<String> bemsList = new ArrayList<String>();
    static{
        bemsList.add("B");
        bemsList.add("E");
        bemsList.add("M");
        bemsList.add("S");
    }
    public StructuredPerceptron(TagSet tagSet){
        this.tagSet = tagSet;
    }
    /**
     * The transfer map gets id 0 and the eight character templates get ids 1 to 8; these ids are
     * the first field of each saved model line.
     */
    public void addBEMSFeaturesModel(){
        transferFeatureMap = new FeaturesMap(0);
        searchFeatureMap.add(transferFeatureMap);
        FeaturesMap fMap1 = new FeaturesMap(new OneGramFeature(),1);
        FeaturesMap fMap2 = new FeaturesMap(new AfterOneGramFeature(),2);
        FeaturesMap fMap3 = new FeaturesMap(new PreOneGramFeature(),3);
        FeaturesMap fMap4 = new FeaturesMap(new CurrerentPreTwoGramFeature(),4);
        FeaturesMap fMap5 = new FeaturesMap(new CurrentAfterTwoGramFeature(),5);
        FeaturesMap fMap6 = new FeaturesMap(new AfterTwoGramFeature(),6);
        FeaturesMap fMap7 = new FeaturesMap(new PreTwoGramFeature(),7);
        FeaturesMap fMap8 = new FeaturesMap(new FourGramFeature(),8);
        addStateFeatureMap(fMap1);
        addStateFeatureMap(fMap2);
        addStateFeatureMap(fMap3);
        addStateFeatureMap(fMap4);
        addStateFeatureMap(fMap5);
        addStateFeatureMap(fMap6);
        addStateFeatureMap(fMap7);
        addStateFeatureMap(fMap8);
    }
    /**
     * Ids 1 to 9 belong to this instance's own lists, so they do not clash with the segmenter's
     * ids in another perceptron.
     */
    public void addSentenceTagsFeatureModel(){
        transferFeatureMap = new FeaturesMap(0);
        searchFeatureMap.add(transferFeatureMap);
        FeaturesMap fMap1 = new FeaturesMap(new CurrentWordFeature(),1);
        FeaturesMap fMap2 = new FeaturesMap(new PreOneWordFeature(),2);
        FeaturesMap fMap3 = new FeaturesMap(new AfterOneWordFeature(),3);
        FeaturesMap fMap4 = new FeaturesMap(new CurrentWordAfterTwoCharsFeature(),4);
        FeaturesMap fMap5 = new FeaturesMap(new CurrentWordAfterThreeCharsFeature(),5);
        FeaturesMap fMap6 = new FeaturesMap(new CurrentWordFirstCharFeature(),6);
        FeaturesMap fMap7 = new FeaturesMap(new CurrentWordLastCharFeature(),7);
        FeaturesMap fMap8 = new FeaturesMap(new CurrentWordPreThreeCharsFeature(),8);
        FeaturesMap fMap9 = new FeaturesMap(new CurrentWordPreTwoCharsFeature(),9);
        addStateFeatureMap(fMap1);
        addStateFeatureMap(fMap2);
        addStateFeatureMap(fMap3);
        addStateFeatureMap(fMap4);
        addStateFeatureMap(fMap5);
        addStateFeatureMap(fMap6);
        addStateFeatureMap(fMap7);
        addStateFeatureMap(fMap8);
        addStateFeatureMap(fMap9);
    }
    /**
     * The template set is identical to addSentenceTagsFeatureModel; an NER perceptron differs only
     * in its tag set and loaded weights.
     */
    public void addNERFeatureModel(){
        transferFeatureMap = new FeaturesMap(0);
        searchFeatureMap.add(transferFeatureMap);
        FeaturesMap fMap1 = new FeaturesMap(new CurrentWordFeature(),1);
        FeaturesMap fMap2 = new FeaturesMap(new PreOneWordFeature(),2);
        FeaturesMap fMap3 = new FeaturesMap(new AfterOneWordFeature(),3);
        FeaturesMap fMap4 = new FeaturesMap(new CurrentWordAfterTwoCharsFeature(),4);
        FeaturesMap fMap5 = new FeaturesMap(new CurrentWordAfterThreeCharsFeature(),5);
        FeaturesMap fMap6 = new FeaturesMap(new CurrentWordFirstCharFeature(),6);
        FeaturesMap fMap7 = new FeaturesMap(new CurrentWordLastCharFeature(),7);
        FeaturesMap fMap8 = new FeaturesMap(new CurrentWordPreThreeCharsFeature(),8);
        FeaturesMap fMap9 = new FeaturesMap(new CurrentWordPreTwoCharsFeature(),9);
        addStateFeatureMap(fMap1);
        addStateFeatureMap(fMap2);
        addStateFeatureMap(fMap3);
        addStateFeatureMap(fMap4);
        addStateFeatureMap(fMap5);
        addStateFeatureMap(fMap6);
        addStateFeatureMap(fMap7);
        addStateFeatureMap(fMap8);
        addStateFeatureMap(fMap9);
    }
    /**
     * Adding to both lists makes the map both extracted at each position and findable by mapId.
     */
    public void addStateFeatureMap(FeaturesMap map){
        stateFeaturesMaps.add(map);
        searchFeatureMap.add(map);
    }
    /**
     * Registers the gold state and transfer features for every position; this is the pass that
     * builds the feature tables before any weight update.
     */
    private void extractAllSignFeature(SignString signStr){
        if(signStr == null)
            return;
        for(int i = 0;i<signStr.wordList.size();i++){
            for(FeaturesMap fMap:stateFeaturesMaps){
                String feature = "";
                // The template output and the gold tag are concatenated with no separator, so
                // output "x" with tag "B" becomes "xB".
                feature+=fMap.extractFeaturemachine.IextractFeature(signStr.wordList, i);
                feature+=signStr.tagList.get(i);
                fMap.insertFeature(feature);
            }
            extractTransferFeature(signStr,i);
        }
    }
    /**
     * Sums the table sizes of all maps; it is used only for the training log line.
     */
    private long getAllFeatureCount(){
        long count = 0;
        for(FeaturesMap map:searchFeatureMap){
            count+=map.table.size();
        }
        return count;
    }
    /**
     * For tags [B, E], position 0 inserts "#:B" and position 1 inserts "B:E".
     */
    private void extractTransferFeature(SignString signStr, int pos){
        if(signStr == null){
            return;
        }
        String preState = "";
        String nowState = "";
        nowState+=signStr.tagList.get(pos);
        if(pos == 0){
            preState+="#";
        }else{
            preState+=signStr.tagList.get(pos-1);
        }
        String transFeature = preState+":"+nowState;
        transferFeatureMap.insertFeature(transFeature);
    }
    /**
     * Yields one coordinate (mapId, featureId) per state template, in stateFeaturesMaps order, for
     * the given tag at pos.
     */
    public WeightVec extractStateFeature(List<String> str,int pos,String tag){
        WeightVec strVec = new WeightVec();
        for(FeaturesMap fMap:stateFeaturesMaps){
            String feature = fMap.extractFeaturemachine.IextractFeature(str,pos);
            feature+=tag;
            int featureId = fMap.getFeatureID(feature);
            int mapId = fMap.mapId;
            strVec.add(mapId,featureId,1);
        }
        return strVec;
    }
    /**
     * The coordinates are laid out per position as the state templates and then the transfer
     * feature, and compareStdIndexWithPredictIndex relies on this fixed layout to pair gold and
     * predicted slots by index.
     */
    public WeightVec extractAllFeature(SignString signStr){
        if(signStr == null)
            return null;
        WeightVec strVec = new WeightVec();
        for(int pos = 0;pos<signStr.wordList.size();pos++){
            strVec.addAll(extractStateFeature(signStr.wordList,pos,signStr.tagList.get(pos)));
            String preState = "";
            String nowState = "";
            nowState+=signStr.tagList.get(pos);
            if(pos == 0){
                preState+="#";
            }else{
                preState+=signStr.tagList.get(pos-1);
            }
            String transFeature = preState+":"+nowState;
            int featureId = transferFeatureMap.getFeatureID(transFeature);
            int mapId = transferFeatureMap.mapId;
            strVec.add(mapId,featureId,1);
        }
        return strVec;
    }
    /**
     * A null vector scores negative infinity, so it loses any comparison; otherwise each
     * coordinate's weight is summed, reading only its x and y.
     */
    public double getScore(WeightVec vec){
        if(vec == null)
            return Double.NEGATIVE_INFINITY;
        double score = 0;
        for(Coordinate cod:vec.coordinateList){
            score+=searchFeatureWeight(cod);
        }
        return score;
    }
    /**
     * Uses the first map whose mapId equals x; an unknown map id or a y outside the table, such as
     * -1, contributes 0.
     */
    private double searchFeatureWeight(Coordinate cord){
        if(cord == null)
            return 0;
        int x = cord.x;
        int y = cord.y;
        for(FeaturesMap map:searchFeatureMap){
            if(map.mapId == x){
                if(y >= 0&&y<map.table.size()){
                    return map.table.get(y).weight;
                }else{
                    return 0;
                }
            }
        }
        return 0;
    }
    /**
     * Stops at the first map with mapId x and only updates in-range entries, passing the step
     * count on to the entry.
     */
    private void updateWeight(int x,int y,double value,int time){
        for(FeaturesMap map:searchFeatureMap){
            if(map.mapId == x){
                if(y>=0&&y<map.table.size())
                    map.table.get(y).updateWeight(value,time);
                return;
            }
        }
    }
    /**
     * All features are registered before any update, so table sizes stay fixed during the passes;
     * with 3 passes over 100 samples, timeCount runs 1..300, and 300 is passed to averaging.
     */
    public void train(List<SignString> trainList,int iteratorCount){
        if(trainList == null)
            return;
        for(SignString signString:trainList){
            extractAllSignFeature(signString);
        }
        System.out.println("FeaturesCount: "+getAllFeatureCount());
        Integer timeCount = 0;
        long totalTrainNum = iteratorCount*trainList.size();
        for(int iterator = 1;iterator<=iteratorCount;iterator++){
            for(SignString signString:trainList){
                timeCount++;
                trainByOneTrainData(signString,timeCount);
                if(timeCount%50==0){
                    ProgressBar.printProgressPercent(timeCount,totalTrainNum);
                }
            }
        }
        averageAllFeatureWeight(timeCount);
    }
    /**
     * Decodes with the current weights, then builds coordinates for the predicted tags and the
     * gold tags over the same words.
     */
    private void trainByOneTrainData(SignString signString,int timeCount){
        if(signString==null)
            return;
        List<String> resultHat = Veterbi.veterbiDecode(this,signString.wordList,tagSet.tags);
        WeightVec predictIndex = extractAllFeature(new SignString(signString.wordList,resultHat));
        WeightVec stdIndex = extractAllFeature(signString);
        compareStdIndexWithPredictIndex(stdIndex,predictIndex,timeCount);
    }
    /**
     * Iterates over the gold coordinates and takes the predicted coordinate at the same index;
     * both come from the same wordList, so the positions line up.
     */
    private void compareStdIndexWithPredictIndex(WeightVec stdIndex,WeightVec predictIndex,int timeCount){
        if(stdIndex==null||predictIndex==null){
            return;
        }
        for(int i = 0;i<stdIndex.coordinateList.size();i++){
            Coordinate predictCord = predictIndex.coordinateList.get(i);
            Coordinate stdCord = stdIndex.coordinateList.get(i);
            compareStdFeatureCoordWithPredictCoord(stdCord,predictCord,timeCount);
        }
    }
    /**
     * Only mismatched slots change: if the gold transfer is "B:E" and the predicted one is "B:M",
     * B:E gains 1 and B:M loses 1.
     */
    private void compareStdFeatureCoordWithPredictCoord(Coordinate stdCord,Coordinate predictCord,int timeCount){
        if(stdCord == null||predictCord == null){
            return;
        }
        if(!(predictCord.x == stdCord.x&&predictCord.y==stdCord.y)){
            updateWeight(stdCord.x,stdCord.y,1,timeCount);
            updateWeight(predictCord.x,predictCord.y,-1,timeCount);
        }
    }
    /**
     * A zero-value update at step T passes the final step to every entry before averageWeight(T)
     * is applied.
     */
    private void averageAllFeatureWeight(int T){
        for(FeaturesMap map:searchFeatureMap){
            for(int i = 0;i<map.table.size();i++){
                map.table.get(i).updateWeight(0,T);
                map.table.get(i).averageWeight(T);
            }
        }
    }
    /**
     * Each line is "mapId  feature  weight" with two-space separators, the format loadModel splits
     * on; a feature string containing two spaces would not parse back.
     */
    public void modelWriteOut(String path){
        DataSet dataSet = new DataSet();
        dataSet.path = path;
        for(FeaturesMap map:searchFeatureMap){
            for(int i = 0;i<map.table.size();i++){
                dataSet.dataList.add(map.mapId+"  "+map.table.get(i).string+"  "+map.table.get(i).weight+"\n");
            }
        }
        dataSet.writeData(path);
    }
    /**
     * Each line's weight and string overwrite the table entry returned by insertFeature in the map
     * whose mapId matches.
     */
    public void loadModel(String path){
        DataSet dataSet = new DataSet();
        dataSet.path = path;
        dataSet.readData(DataSet.encodingType.UTF8);
        List<String> modelData = dataSet.dataList;
        int mapId = 0;
        String str = "";
        double weight = 0;
        FeaturesMap targetMap = null;
        for(String featureStr:modelData){
            String[] featureInfo = featureStr.split("  ");
            mapId = Integer.parseInt(featureInfo[0]);
            str = featureInfo[1];
            weight = Double.parseDouble(featureInfo[2]);
            // There is no break, so when several maps share an id, the last one in
            // searchFeatureMap receives the line.
            for(int i = 0;i<searchFeatureMap.size();i++){
                if(searchFeatureMap.get(i).mapId == mapId){
                    targetMap = searchFeatureMap.get(i);
                }
            }
            if(targetMap!=null){
                int tableId = targetMap.insertFeature(str);
                targetMap.table.get(tableId).weight = weight;
                targetMap.table.get(tableId).string = str;
            }
        }
    }
    /**
     * Returns null for null input; otherwise pairs each token with the tag decoded over
     * tagSet.tags.
     */
    public SignString signSequenceString(List<String> str){
        if(str == null)
            return null;
        List<String> resultHat = Veterbi.veterbiDecode(this,str,tagSet.tags);
        return new SignString(str,resultHat);
    }
    /**
     * B and S prepend a tab and other tags append the token, so tokens a,b,c tagged B,E,S build
     * "\tab\tc", which trim turns into "ab\tc".
     */
    public String splitString(List<String> str){
        SignString signString = signSequenceString(str);
        String ans = "";
        for(int i = 0;i<signString.tagList.size();i++){
            if(signString.tagList.get(i).equals("B")){
                ans+="\t";
                ans+=signString.wordList.get(i);
            }else if(signString.tagList.get(i).equals("S")){
                ans+="\t";
                ans+=signString.wordList.get(i);
            }else{
                ans+=signString.wordList.get(i);
            }
        }
        return ans.trim();
    }
    /**
     * Each token is one UTF-16 unit from substring(i,i+1), so a supplementary character becomes
     * two tokens, and an empty string gives an empty list.
     */
    @Override
    public String IspiltSentence(String str) {
        List<String> tmpStr = new ArrayList<String>();
        for(int i = 0;i<str.length();i++){
            tmpStr.add(str.substring(i,i+1));
        }
        return splitString(tmpStr);
    }

}
