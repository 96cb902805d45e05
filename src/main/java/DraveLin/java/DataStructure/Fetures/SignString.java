/*
 * Pairs a token list with a tag list; the string constructor splits its input into one-character
 * tokens.
 */
package DraveLin.java.DataStructure.Fetures;

import java.util.ArrayList;
import java.util.List;

public class SignString {
    public List<String> wordList;
    public List<String> tagList;
    public SignString(){
        tagList = new ArrayList<>();
        wordList = new ArrayList<>();
    }
    public SignString(String str, List<String> tlist){
        wordList = new ArrayList<>();
        for(int i = 0;i<str.length();i++){
            // Splitting is per UTF-16 char, so a character outside the Basic Multilingual Plane
            // becomes two tokens.
            wordList.add(str.substring(i,i+1));
        }
        tagList = tlist;
    }
    public SignString(List<String> str, List<String> tlist){
        wordList = str;
        tagList = tlist;
    }

}
