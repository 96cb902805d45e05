/*
 * Turns raw training lines into SignString sequences of parallel word and tag lists, and reshapes
 * them for segmentation and named-entity tagging. Segmented lines become per-character B/M/E/S
 * tags, and "word/tag" lines become word and part-of-speech lists. transferToNERSignType then
 * rewrites those part-of-speech lists into O, S and B-/M-/E- entity tags using bracketed spans,
 * and mergeNE collapses each B...E span back into one word. Both later steps work on the output of
 * tagSetSequenceSign and rely on wordList and tagList staying the same length, while loadTags
 * reads the tag inventory from a file.
 */
package DraveLin.java.PerceptronModel;

import DraveLin.java.DataStructure.Fetures.SignString;
import DraveLin.java.DataStructure.Fetures.TagSet;
import DraveLin.java.Tools.DataSet;

import java.util.ArrayList;
import java.util.List;

public class TrainDataSet {


    /**
     *
     * @param data :训练数据，字符串列表。
     * @param divideSign :训练数据中用于将词语划分开的标志。
     * @return 返回训练数据序列列表，其中训练数据序列用bmes进行标注，用于(B/M/E/S序列标注)。
     */
    public static List<SignString> bmesSequenceSign(List<String> data,String divideSign)
    {
        List<SignString> resultList = new ArrayList<>();

        for(String curStr : data)
        {
            // String.split treats divideSign as a regular expression, so separators like "|" or
            // "." must be escaped by the caller; adjacent separators yield empty tokens, which
            // bemsSignWordInSignString skips.
            String[] strArray = curStr.split(divideSign);
            resultList.add(bemsSignWordInSignString(strArray));
        }

        return resultList;
    }

    /**
     *
     * @param data : 训练数据，字符串列表数据
     * @param divideSign : 用于将各个"词/标记"项隔开的分隔符
     * @param signDivedeSign : 未使用，词与标记固定以"/"分隔
     * @return : 返回训练数据序列，其中训练数据序列用词性标记进行标注。
     */
    public static List<SignString> tagSetSequenceSign(List<String> data,String divideSign,String signDivedeSign)
    {
        List<SignString> resultList = new ArrayList<>();

        for(String curStr : data)
        {
            // Null and empty lines are dropped, so the result can be shorter than data, unlike
            // bmesSequenceSign, which adds an entry, possibly empty, for every line.
            if(curStr == null || curStr.isEmpty())
                continue;
            String[] strArray = curStr.split(divideSign);

            resultList.add(SignWordInSignString(strArray));
        }
        return resultList;
    }


    /**
     * @param wordArray ： 待签名的词数组信息。
     * @return  ： 返回签名后的序列信息。
     */
    private static SignString bemsSignWordInSignString(String[] wordArray)
    {
        SignString result = new SignString();
        for(String word : wordArray)
        {
            if(word.equals(""))
                continue;


            // Each UTF-16 character of the word becomes its own wordList entry and the matching
            // tags are appended right after, so for the words "外面" and "着" the lists end as 外,面,着
            // and B,E,S.
            for(int i = 0;i < word.length();++i)
                result.wordList.add(word.substring(i,i+1));

            if(word.length() == 1)
                oneStringWordSign(result);
            else
                longerStringWordSign(result,word);
        }

        return result;
    }

    private static SignString SignWordInSignString(String[] wordArray)
    {
        SignString result = new SignString();
        for(String word:wordArray)
        {
            if(word.equals(""))
                continue;

            // A token like "人民/n" gives word "人民" and tag "n"; only the first two "/"-separated
            // parts are used, and a token without "/" throws ArrayIndexOutOfBoundsException.
            String wordSelf = word.split("/")[0];
            String wordSign = word.split("/")[1];
            result.wordList.add(wordSelf);
            result.tagList.add(wordSign);
        }
        return result;
    }




    /**
     * @param string   :训练数据中一个词的词元素标注信息。
     *已知训练数据为由多个词语构成，每个词语的"词|标记"对都是连续存放于SignString的一个实例中。
     * 该函数用于将只有一个字符的词语进行签名为S。
     */
    private static void oneStringWordSign(SignString string)
    {
        string.tagList.add("S");
    }

    /**
     *
     * @param string :表示训练数据中一个词的语素短点标注信息。
     * @param word : 表示一个词的数据信息
     * 在上面的基础上，该函数表示将一个词语进行签名，其签名的依据是该词语的长度，词长度等于语素长度。
     * 如外面|着 ，对应的语素字符串为"外面"，对应的标记为BE。
     * 2.  对于词中大于2词性的词语，分别对其语素字进行划分。标记依据：在词语前面的语素字标记为标记B，在词语尾巴的签名为标记E
     * 其余都被标记为M。
     */
    private static void longerStringWordSign(SignString string,String word)
    {
        // A two-character word gets B,E and a three-character word B,M,E; this runs only for
        // lengths above one, so the first and last positions never coincide.
        for(int i = 0;i < word.length();++i)
        {
            if(i == 0)
                string.tagList.add("B");
            else if(i == word.length()-1)
                string.tagList.add("E");
            else
                string.tagList.add("M");
        }
    }

    //将已经分词后的序列转变为NER的序列
    public static List<SignString> transferToNERSignType(List<SignString> orgData)
    {
        List<SignString> ansList = new ArrayList<>();

        for(SignString signString : orgData)
        {
            ansList.add(oneDataTransferToNERSignType(signString));
        }

        return ansList;
    }

    /**
     * Overwrites the passed object's lists in place and returns the same instance. A "[" on a word
     * opens an entity span, and a tag such as "nr]nt" closes it: "nr" is that token's own tag and
     * "nt" the entity type applied to the whole span.
     */
    private static SignString oneDataTransferToNERSignType(SignString signString)
    {
        int leftMidLoc  = -1;
        int rightMidLoc = -1;


        for(int i = 0;i < signString.wordList.size();++i)
        {
            String nowWord=signString.wordList.get(i);
            String nowTag=signString.tagList.get(i);
            if(nowWord.contains("["))
            {
                leftMidLoc = i;
                signString.wordList.set(i,nowWord.substring(1));
            }

            if(nowTag.contains("]")) {
                rightMidLoc = i;

                signString.tagList.set(i, nowTag.split("]")[0]);
                nowTag = nowTag.split("]")[1];

                // Tokens inside the span were already set to S or O on earlier iterations, and
                // nerInnerSign overwrites them. If no "[" was seen, leftMidLoc is -1 and the token
                // keeps just its own part-of-speech tag.
                signString = nerInnerSign(signString, leftMidLoc, rightMidLoc, nowTag);

                leftMidLoc = -1;
                rightMidLoc = -1;
                nowTag = "";
            }
            else if(nowTag.equals("ns") || nowTag.equals("nt") || nowTag.equals("nr") || nowTag.equals("nrf") || nowTag.equals("nrg"))
            {
                nowTag = "S";
                signString.tagList.set(i,nowTag);
            }
            else
            {
                nowTag = "O";
                signString.tagList.set(i,nowTag);
            }
        }

        return signString;
    }


    private static SignString nerInnerSign(SignString signString,int start,int end,String nerTag)
    {
        int leftMidLoc  = start;
        int rightMidLoc = end;
        String nowTag = nerTag;

        if(leftMidLoc != -1 && rightMidLoc != -1) {
            // For span 2..4 with type nt the tags become B-nt, M-nt, E-nt; a one-token span gets
            // only B-nt because the start check comes first.
            for(int j = leftMidLoc; j <= rightMidLoc; ++j)
            {
                String beforeTag = "";
                if(j == leftMidLoc)
                    beforeTag =  "B";
                else if(j == rightMidLoc)
                    beforeTag = "E";
                else
                    beforeTag = "M";

                beforeTag += "-" + nowTag;
                signString.tagList.set(j, beforeTag);
             }
        }
        return signString;
    }


    public static List<SignString> mergeNE(List<SignString> orgData)
    {
        List<SignString> ansList = new ArrayList<>();

        for(SignString signString : orgData)
            ansList.add(mergeOneNE(signString));

        return ansList;
    }

    //合并专有名字,暂时默认开始和结束的标志，是唯一确定的。
    public static SignString mergeOneNE(SignString signString)
    {
        // Builds a new SignString the same length as the input: each B or M token becomes the
        // placeholder "#" tagged O, and the E token carries the joined span. For 中/B-nt 国/E-nt the
        // result is #/O then 中国/nt.
        SignString ans = new SignString();
        String neTag = "";
        String neWord = "";

         for(int i = 0;i< signString.tagList.size();++i)
         {
             String word = signString.wordList.get(i);
             String tag = signString.tagList.get(i);

             if(tag.equals("O")  || tag.equals("S"))
             {
                 ans.wordList.add(word);
                 ans.tagList.add(tag);
             }
             else
             {
                 if(tag.charAt(0) == 'B')
                 {
                     neWord += word;
                     ans.wordList.add("#");
                     ans.tagList.add("O");
                     // Takes the type after the hyphen, so "B-nt" yields "nt"; it is held until
                     // the E token.
                     neTag = tag.split("-")[1];
                 }else if(tag.charAt(0) == 'E')
                 {
                     neWord += word;
                     ans.wordList.add(neWord);
                     ans.tagList.add(neTag);
                     neWord = "";
                     neTag = "";
                 }else
                 {
                     ans.wordList.add("#");
                     ans.tagList.add("O");
                     neWord += word;
                 }
             }
         }

         return ans;
    }

    public static TagSet loadTags(String path)
    {
        DataSet dataSet = new DataSet(path);
        dataSet.readData(DataSet.encodingType.UTF8);
        // Only the first entry is read, with tags separated by two spaces; empty pieces from
        // longer runs of spaces are skipped.
        String tagsArray[] = dataSet.dataList.get(0).split("  ");
        List<String> tags = new ArrayList<>();
        for(String tag : tagsArray)
        {
            if(tag.equals(""))
                continue;
            tags.add(tag);
        }
        return new TagSet(tags);
    }
}
