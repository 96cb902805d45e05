/*
 * Checks how corpus lines become tagged sequences: BMES character tags for segmentation, and
 * word/tag pairs turned into NER tags and then merged into one entity.
 */
package DraveLin.java.PerceptronModel;

import DraveLin.java.DataStructure.Fetures.SignString;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TrainDataSetTest {

    @Test
    public void marksCharactersWithBMES() {
        SignString sign = TrainDataSet.bmesSequenceSign(Collections.singletonList("中华  人民共和国  的"), "  ").get(0);
        assertEquals(Arrays.asList("中", "华", "人", "民", "共", "和", "国", "的"), sign.wordList);
        // 中华 gives B,E; the five characters of 人民共和国 give B,M,M,M,E; the single 的 gives S.
        assertEquals(Arrays.asList("B", "E", "B", "M", "M", "M", "E", "S"), sign.tagList);
    }

    @Test
    public void transfersToNERTagsAndMergesNames() {
        List<SignString> tagged = TrainDataSet.tagSetSequenceSign(
                Collections.singletonList("[香港/ns  特别/a  行政区/n]ns  王小明/nr  说/v"), "  ", "/");
        SignString ner = TrainDataSet.transferToNERSignType(tagged).get(0);
        assertEquals(Arrays.asList("香港", "特别", "行政区", "王小明", "说"), ner.wordList);
        // The bracketed group takes its outer tag ns as B-, M- and E- parts; the nr word gets S
        // and the verb gets O.
        assertEquals(Arrays.asList("B-ns", "M-ns", "E-ns", "S", "O"), ner.tagList);

        SignString merged = TrainDataSet.mergeOneNE(ner);
        // The merged entity sits in the last slot of the group, and the earlier slots become "#"
        // with tag O, so both lists keep their length.
        assertEquals(Arrays.asList("#", "#", "香港特别行政区", "王小明", "说"), merged.wordList);
        assertEquals(Arrays.asList("O", "O", "ns", "S", "O"), merged.tagList);
    }
}
