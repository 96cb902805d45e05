package DraveLin.java.DivideMachine;

import DraveLin.java.DataStructure.Dict.Sentence;
import DraveLin.java.DataStructure.Dict.Trie;
import DraveLin.java.DataStructure.Dict.TrieNode;
import DraveLin.java.DataStructure.Dict.VocabularyTable;
import DraveLin.java.DataStructure.Dict.Word;
import DraveLin.java.DataStructure.Dict.WordNet;
import DraveLin.java.DataStructure.Dict.WordVertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Bigram segmenter. dict maps each word to a trie node whose value.id indexes a vTable unit. Each
 * unit's own trie holds the words seen just before it.
 */
public class GramDivideMachine implements DivideMachine {

    // 构建一个词表结构,并在其中加入"<BOS>"和"<EOS>"
    public VocabularyTable vTable = new VocabularyTable();
    public Trie dict = new Trie(Trie.Type.Forward);
    public static String beginStr = "<BOS>", endStr = "<EOS>";
    public static String readDivideSign = "  ";

    /**
     * <BOS> and <EOS> must be registered first, because initWordNetArrayList looks both up for
     * every sentence.
     */
    public GramDivideMachine(){
        updateVocabularyAndDict(new Word(beginStr));
        updateVocabularyAndDict(new Word(endStr));
    }

    public void buildOneGramDict(List<String> dict){
        for(String str : dict) {
            // Each line is "word  count". A missing or non-numeric count throws.
            String[] array = str.split(readDivideSign);
            Word tmp = new Word(array[0]);
            tmp.count = Integer.parseInt(array[1]);
            int id = vTable.insertHeadWord(tmp);
            TrieNode tmpNode = this.dict.insertWord(tmp);
            tmpNode.value.id = id;
            tmpNode.value.count = tmp.count;
        }
    }

    public void buildTwoGramDict(List<String> dict){
        // build two Gram dict
        for (String str : dict) {
            // Each line is "now  pre  count". The now word must already be in dict from
            // buildOneGramDict, since its id is read without a null check.
            String[] array = str.split(readDivideSign);
            Word nowWord = new Word(array[0]);
            Word preWord = new Word(array[1]);
            int count = Integer.parseInt(array[2]);
            int nowId = this.dict.findWord(nowWord).value.id;
            VocabularyTable.RootUnit unit = vTable.getUnit(nowId);
            TrieNode node = unit.trie.insertWord(preWord);
            node.value.count = count;
        }
    }

    // 目前先采用二元模型进行分词
    public void twoGramModelBuild(Sentence[] sentences) {
        if (sentences == null) {
            return;
        }
        for (Sentence str : sentences) {
            str.addDivideBOSandEOS();
            // Words must be separated by two spaces, after the <BOS> and <EOS> markers are added.
            String[] array = str.str.split("  ");
            for(int i = 0; i < array.length - 1; i ++){
                String nowStr = array[i + 1], preStr = array[i];
                // 更新第一个单词出现的次数
                if(i == 0){
                    updateVocabularyAndDict(new Word(preStr));
                }
                updateTwoGramVocabulary(new Word(preStr), new Word(nowStr));
            }
        }
    }

    // 将单词加入一元词表中
    private void updateVocabularyAndDict(Word word) {
        if (dict.isContainsWord(word)) {
            // Reads the node that isContainsWord left in dict.activeNode, so no other dict lookup
            // may run in between.
            TrieNode tmpNode = dict.activeNode;
            int idIndex = tmpNode.value.id;
            vTable.getUnit(idIndex).word.count++;
        } else {
            TrieNode tmpNode = dict.insertWord(word);
            int idIndex = vTable.insertHeadWord(word);
            tmpNode.value.id = idIndex;
        }
    }

    // 动态更新二元词表,去一个为新出现词, 去一个为现在位于尾部的词
    private void updateTwoGramVocabulary(Word preWord, Word nowWord) {
        // 假如前一个词没有,但是后一个词有的情况没有区别对待
        updateVocabularyAndDict(nowWord);
        TrieNode node = dict.findWord(nowWord);
        VocabularyTable.RootUnit unit = vTable.getUnit(node.value.id);
        // The bigram is keyed under the later word, with the earlier word in that word's trie.
        unit.trie.insertWord(preWord);
    }

    // 对一个句子进行分词
    public String spiltSentence(Sentence sentence) {
        if (sentence == null) {
            // Returns null here, whereas the dictionary machines return "" for empty input.
            return null;
        }
        // 建立 DAG 相当于分词路径规划的顶层的图实现
        List<Word>[] wordNetArray = buildWordNetList(sentence.str);
        // 对原始的词网进行初始化，使生成的 词网中的每一个单元都有对应的位于起点的单词
        WordNet realNet = new WordNet(wordNetArray, sentence.str);
        List<WordVertex> path = WordNet.ViterbiGetPath(realNet, vTable);
        // 合法路径的起点必定有单词（在这里必定也只有唯一一个单词）
        String ans = buildDivideResult(path);
        return ans;
    }

    /*
     * 将一个文本数组转化为Word类的数组
     */
    private List<Word> stringListToWordListByDictAndVTable(List<String> strList){
        List<Word> result = new ArrayList<>();
        for(String tmp : strList){
            TrieNode dictLastNode = dict.findWord(new Word(tmp));
            if(dictLastNode != null){
                result.add(vTable.getUnit(dictLastNode.value.id).word);
            }
        }
        return result;
    }

    /*
     * 初始化词网的列表数组
     */
    private List<Word>[] initWordNetArrayList(int len){
        List<Word>[] wordNet = new List[len];
        for(int i = 0;i < wordNet.length; i ++){
            wordNet[i] = new ArrayList<>();
        }
        wordNet[0].add(vTable.getUnit(dict.findWord(new Word("<BOS>")).value.id).word);
        wordNet[wordNet.length - 1].add(vTable.getUnit(dict.findWord(new Word("<EOS>")).value.id).word);
        return wordNet;
    }

    /*
     * 建立句子的DAG图
     */
    private List<Word>[] buildWordNetList(String str){
        // Uses length + 2 slots: slot 0 holds <BOS>, the last slot holds <EOS>, and slot i + 1
        // holds dictionary words starting at char i. For example, "abc" uses 5 slots.
        List<Word>[] wordNet = initWordNetArrayList(str.length() + 2);
        for(int i = 0 ; i < str.length(); i ++){
            List<String> spiltResult = dict.partCompleteSpilt(str, i);
            // 根据 dict 将string转化为List<word>的形式
            wordNet[i + 1] = stringListToWordListByDictAndVTable(spiltResult);
        }
        return wordNet;
    }

    /*
     * 根据最佳路径建立分词结果
     */
    private String buildDivideResult(List<WordVertex> path){
        String ans = "";
        //  这里-2去去除末尾的<EOS>,同时忽略起始位置的<BOS>
        for(int i = path.size() - 2;i >= 1; i --){
            ans += path.get(i).word.string;
            ans += DivideMachine.divideSign;
        }
        return ans;
    }

    @Override
    public String IspiltSentence(String str) {
        return spiltSentence(new Sentence(str));
    }
}
