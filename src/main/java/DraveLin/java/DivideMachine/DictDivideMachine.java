/*
 * Splits a sentence into dictionary words by greedy longest matching against tries, joining the
 * pieces with DivideMachine.divideSign. buildDictionaryTrie, or both setters, must run first: it
 * fills a forward trie and a backward trie from the same word list, with each word inserted into
 * the backward trie through Word.reversalWord. spiltSentenceByFMM scans the text front to back.
 * spiltSentenceByBMM scans the reversalStr form of the text and applies reversalStr to the joined
 * result. doubleDirSpiltStr runs both scans and picks one, and IspiltSentence delegates to it.
 */
package DraveLin.java.DivideMachine;

import DraveLin.java.DataStructure.Dict.Sentence;
import DraveLin.java.DataStructure.Dict.Trie;
import DraveLin.java.DataStructure.Dict.Word;

import java.util.Collection;

public class DictDivideMachine implements DivideMachine {

    // 作为实现FMM算法的前缀词典
    private Trie FMMdictionaryTrie;

    // 作为实现BMM算法的后缀词典
    private Trie BMMdictionaryTrie;

    public void setBMMdictionaryTrie(Trie BMMdictionaryTrie) { this.BMMdictionaryTrie = BMMdictionaryTrie; }

    public void setFMMdictionaryTrie(Trie FMMdictionaryTrie) { this.FMMdictionaryTrie = FMMdictionaryTrie; }

    public Trie getBMMdictionaryTrie() { return this.BMMdictionaryTrie; }

    public Trie getFMMdictionaryTrie() { return this.FMMdictionaryTrie; }

    // 正向最大匹配算法
    public String spiltSentenceByFMM(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // The trie must be set before this call; a null field fails when its type is read below.
        Trie dictionaryTrie = this.FMMdictionaryTrie;
        // On a trie of the wrong type, the message text is returned as if it were the
        // segmentation, not thrown.
        if (dictionaryTrie.type != Trie.Type.Forward) {
            return "dictionaryType is not right";
        }
        String ans = new String();
        // The trie depth caps how many characters each match may look at, so every lookup only
        // sees a window of at most that length.
        int stepLength = dictionaryTrie.getDepth(), strLength = str.length();
        for (int startIndex, i = 0, divideLength; i < strLength; i += divideLength) {
            startIndex = i;
            int endIndex = Math.min(strLength, startIndex + stepLength);
            // The returned length becomes the size of the next piece and also how far i moves on.
            // For example, with "abcd", depth 3 and matches of 2 then 2, the result is "ab", a
            // tab, then "cd".
            divideLength = dictionaryTrie.longestFrontSequence(str.substring(startIndex, endIndex));
            ans += str.substring(startIndex, startIndex + divideLength);
            // The separator is written only when text remains, so the result has no trailing
            // separator.
            if (i + divideLength < strLength) {
                ans += DivideMachine.divideSign;
            }
        }
        return ans;
    }

    // 逆向最大匹配算法
    public String spiltSentenceByBMM(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        Trie dictionaryTrie = this.BMMdictionaryTrie;
        if (dictionaryTrie.type != Trie.Type.Backward) {
            return "dictionaryType is not right";
        }
        String ans = new String();
        // Scanning the reversalStr form from its start lets the backward trie, built from reversed
        // words, match from the sentence's end.
        String tmpReversalStr = Sentence.reversalStr(str);
        int stepLength = dictionaryTrie.getDepth(), strLength = tmpReversalStr.length();
        for (int startIndex, i = 0, divideLength; i < strLength; i += divideLength) {
            startIndex = i;
            int endIndex = Math.min(strLength, startIndex + stepLength);
            // This uses the same windowed greedy step as the forward scan, only applied to the
            // reversed text.
            divideLength = dictionaryTrie.longestFrontSequence(tmpReversalStr.substring(startIndex, endIndex));
            ans += tmpReversalStr.substring(startIndex, startIndex + divideLength);
            if (i + divideLength < strLength) {
                ans += DivideMachine.divideSign;
            }
        }
        // Applying reversalStr to the joined pieces restores the original text order, while the
        // separators stay between the pieces.
        return Sentence.reversalStr(ans);
    }

    /**
     * Prefers the scan that yields fewer pieces; on equal counts it prefers the one with fewer
     * single-character pieces.
     */
    public String doubleDirSpiltStr(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        String FMMStr = spiltSentenceByFMM(str);
        String BMMStr = spiltSentenceByBMM(str);
        // String.split treats the tab separator as a regex, which matches a literal tab, so the
        // array length is the piece count.
        if (FMMStr.split(DivideMachine.divideSign).length
                > BMMStr.split(DivideMachine.divideSign).length) {
            return BMMStr;
        } else if (FMMStr.split(DivideMachine.divideSign).length
                < BMMStr.split(DivideMachine.divideSign).length) {
            return FMMStr;
        } else {
            String[] FmmStringArray = FMMStr.split(DivideMachine.divideSign);
            String[] BmmStringArray = BMMStr.split(DivideMachine.divideSign);
            int fmmCount = countOneLengthWord(FmmStringArray);
            int bmmCount = countOneLengthWord(BmmStringArray);
            // When the single-character counts are equal, BMMStr is returned. For example, with
            // three pieces each and one-character counts of 2 for FMM and 1 for BMM, BMM is
            // chosen.
            return (fmmCount >= bmmCount) ? BMMStr : FMMStr;
        }
    }

    /**
     * Counts the pieces that are exactly one character long; for a null array it prints a message
     * and returns -1.
     */
    private int countOneLengthWord(String[] array){
        if(array == null){
            System.out.println("Error, array is null");
            return -1;
        }
        int count = 0;
        for(int i = 0; i < array.length;i ++){
            if( array[i].length() == 1){
                count ++;
            }
        }
        return count;
    }

    /**
     * Both tries are rebuilt from scratch. A null list prints a message and leaves the current
     * tries in place.
     */
    public void buildDictionaryTrie(Collection<String> list) {
        if(list == null){
            System.out.println("Error, list is null");
            return;
        }
        Trie fTrie =new Trie(Trie.Type.Forward);
        Trie bTrie =new Trie(Trie.Type.Backward);
        for(String str : list){
            // Only the text before the first double space of each entry is used, so "abc  x" adds
            // just "abc".
            Word word = new Word(str.split("  ")[0]);
            Word rWord = word.reversalWord();
            fTrie.insertWord(word);
            bTrie.insertWord(rWord);
        }
        // The fields are replaced only after every entry has been inserted into both tries.
        this.FMMdictionaryTrie = fTrie;
        this.BMMdictionaryTrie = bTrie;
    }

    /**
     * By default, segmentation uses the two-direction choice.
     */
    @Override
    public String IspiltSentence(String str) {
        return doubleDirSpiltStr(str);
    }
}
