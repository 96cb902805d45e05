/*
 * Loads a labeled corpus in which each subdirectory of the root is a category and each file in it
 * is one document. For each folder it keeps either a leading or a trailing fraction of the files.
 * Folders and files are sorted by name, so fromStart true and false take from opposite ends of the
 * same order. The getters return the live lists, and repeated load calls append to them.
 */
package Tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取 THUCNews 格式的语料：根目录下每个类别一个文件夹，文件夹内每篇文本一个 UTF-8 文件
 */
public class DocumentAdapter {
    private List<String> tagList = new ArrayList<>();
    // 每篇文本为 {类别, 正文}
    private List<String[]> data = new ArrayList<>();

    /**
     * 读取语料
     * @param dataPath 语料根目录
     * @param ratio 每个类别读取的文件比例
     * @param fromStart true 读取前面的文件，false 读取后面的文件
     */
    public void load(String dataPath, float ratio, boolean fromStart) {
        File[] categories = new File(dataPath).listFiles(File::isDirectory);
        // listFiles returns null when the path is not a readable directory.
        if (categories == null) {
            System.out.println("None path: " + dataPath);
            return;
        }
        Arrays.sort(categories);
        for (File category : categories) {
            File[] files = category.listFiles(File::isFile);
            Arrays.sort(files);
            // The count is truncated: 10 files at ratio 0.75 keep 7.
            int count = (int) (files.length * ratio);
            int start = fromStart ? 0 : files.length - count;
            // The tag is added even when no files are taken, so tagList holds every folder.
            tagList.add(category.getName());
            for (int i = start; i < start + count; i++) {
                try {
                    data.add(new String[]{category.getName(), new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8)});
                } catch (IOException e) {
                    // An unreadable file is reported and skipped, and loading continues.
                    System.out.println(e);
                }
            }
        }
    }

    public List<String> getTagList() {
        return tagList;
    }

    public List<String[]> getData() {
        return data;
    }
}
