/*
 * Wraps one line of segmented corpus text and turns it into a word list or a marked-up string.
 * ListToSentenceArray wraps each input line in order. SentenceToWordList splits on a separator and
 * drops empty pieces. addDivideBOSandEOS rebuilds the public str from that split, joined by two
 * spaces.
 */
package DraveLin.java.DataStructure.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Sentence
 * @Description: 句子，语料中的一行，词之间以分隔符隔开
 */
public class Sentence {
    public String str;

    public Sentence(String str) {
        this.str = str;
    }

    /**
     * @Description 将文本列表转换为句子数组，每行一个句子
     */
    public static Sentence[] ListToSentenceArray(List<String> lines) {
        Sentence[] sentences = new Sentence[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            sentences[i] = new Sentence(lines.get(i));
        }
        return sentences;
    }

    /**
     * @Description 按分隔符切分句子，去除空串
     * @param sign 分隔符
     * @return 词列表
     */
    public List<String> SentenceToWordList(String sign) {
        List<String> list = new ArrayList<>();
        // String.split treats sign as a regular expression; splitting "a  b" on two spaces gives
        // "a" and "b", and a leading separator yields an empty piece that is skipped below.
        for (String word : str.split(sign)) {
            if (!word.isEmpty()) {
                list.add(word);
            }
        }
        return list;
    }

    public static String reversalStr(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    /**
     * @Description 在词序列首尾加入 "<BOS>" 与 "<EOS>"，词之间以两个空格隔开
     */
    public void addDivideBOSandEOS() {
        String ans = "<BOS>";
        for (String word : SentenceToWordList("  ")) {
            ans += "  " + word;
        }
        // Because empty pieces were dropped, trailing spaces in the old str add no extra gap
        // before the end marker.
        str = ans + "  <EOS>";
    }
}
