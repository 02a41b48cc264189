/*
 * Loads a JSON list of face records from a file on external storage with Gson. It can repeat the
 * list to enlarge the data set, then splits the result into the first two thirds and the last
 * third. Loading happens lazily on the first getter call and only once, so initialize must be
 * called before that to change the repeat count. writeToFile with one argument serialises a face
 * list to the same file the loader reads.
 */
package com.xiaomi.micloud.gallery.face.cluster;

import android.os.Environment;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MockDataHelper {
    /**
     * Selects which of the two files readClusterFaceInfoList reads.
     */
    private static final boolean USE_REAL_BABY_DATA = true;
    private static final String TAG = "FaceClusterInterface";
    private static final String GSON_PATH = Environment.getExternalStorageDirectory().toString() + "/gson_mock_data.txt";
    private static final String GSON_PATH_REAL_BABY = Environment.getExternalStorageDirectory().toString() + "/gson_baby_data.txt";
    /**
     * Cap on entries taken from the file before repetition: 20 * 100 = 2000.
     */
    public static final int MAX = 20 * 100;
    private boolean isInited  = false;
    private ArrayList<ClusterFaceInfo> allFaceInfoList;
    private ArrayList<ClusterFaceInfo> part1;
    private ArrayList<ClusterFaceInfo> part2;
    /**
     * Number of copies of the loaded list placed in allFaceInfoList.
     */
    private int sizeMultiplier = 1;

    public void initialize(int howManyTimes) {
        // Values below 1, including 0 and negatives, become 1. Calling this after init has run
        // changes nothing.
        sizeMultiplier = howManyTimes < 1 ? 1 : howManyTimes;
    }

    private void init() {
        if (!isInited) {
            // Set before loading, so a failed or empty read is not retried on later calls.
            isInited = true;
            Log.i(TAG, "loading mock data");
            ArrayList<ClusterFaceInfo> fullCln = readClusterFaceInfoList();
            if (fullCln != null && fullCln.size() >= MAX) {
                fullCln = new ArrayList<>(fullCln.subList(0, MAX));
            }
            Log.i(TAG, "load mock data end");
            allFaceInfoList = new ArrayList<>();
            // A null read leaves allFaceInfoList empty rather than null.
            for (int i = 0; fullCln != null && i < sizeMultiplier; i++) {
                allFaceInfoList.addAll(fullCln);
            }

            // A single entry goes wholly to part1 and part2 stays null; the two-thirds split would
            // otherwise give part1 nothing.
            if (allFaceInfoList.size() == 1) {
                part1 = allFaceInfoList;
            } else {
                // Split point at two thirds, rounded down. For example, 2000 entries repeated 3
                // times give 6000, so part1 gets indexes 0 to 3999 and part2 the last 2000. An
                // empty list gives two empty parts.
                int middleIdx = allFaceInfoList.size() * 2 / 3;
                part1 = new ArrayList<>(allFaceInfoList.subList(0, middleIdx));
                part2 = new ArrayList<>(allFaceInfoList.subList(middleIdx, allFaceInfoList.size()));
            }
        }
    }

    private ArrayList<ClusterFaceInfo> readClusterFaceInfoList() {
        String content;
        if (USE_REAL_BABY_DATA) {
            content = readFromFile(GSON_PATH_REAL_BABY);
        } else {
            content = readFromFile(GSON_PATH);
        }

        ArrayList<ClusterFaceInfo> resultValue;
        // A missing, unreadable or empty file yields null; malformed JSON makes Gson throw.
        if (content == null || content.length() == 0) {
            System.err.print("Empty mock data from gson?");
            resultValue = null;
        } else {
            Type listType = new TypeToken<ArrayList<ClusterFaceInfo>>() {
            }.getType();
            resultValue = new Gson().fromJson(content, listType);
        }

        return resultValue;
    }

    /**
     * Reads the whole file in 4096-character chunks. Returns null if the file cannot be opened or
     * read, after printing the stack trace.
     */
    public String readFromFile(String filePath) {
        FileReader fileReader = null;
        try {
            StringWriter writer = new StringWriter();
            fileReader = new FileReader(filePath);
            int bufferSize = 1024 * 4;
            char[] buffer = new char[bufferSize];

            int readCount;
            while ((readCount = fileReader.read(buffer)) != -1) {
                writer.write(buffer, 0, readCount);
            }
            writer.close();

            System.out.println("read from file size : " + writer.toString().length());
            return writer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileReader);
        }

        return null;
    }

    public ArrayList<ClusterFaceInfo> getAll() {
        init();
        return allFaceInfoList;
    }

    public ArrayList<ClusterFaceInfo> getPart1() {
        if (!isInited) {
            init();
        }
        return part1;
    }

    public ArrayList<ClusterFaceInfo> getPart2() {
        if (!isInited) {
            init();
        }
        return part2;
    }

    public static void writeToFile(List<ClusterFaceInfo> cln) {
        writeToFile(cln, GSON_PATH_REAL_BABY);
    }

    /**
     * Replaces any existing file at path; write errors are printed, not thrown.
     */
    public static void writeToFile(List<ClusterFaceInfo> cln, String path) {
        Gson gson = new Gson();
        String json = gson.toJson(cln);

        FileWriter fw = null;
        try {
            fw = new FileWriter(path);
            fw.write(json);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fw);
        }
    }

    /**
     * Runs in finally blocks even after an explicit close; close errors are printed and swallowed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
