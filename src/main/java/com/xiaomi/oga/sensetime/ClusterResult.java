/*
 * One cluster: mCount indexes into a feature list, held in mIdxs; toString prints the first
 * mCount, so mIdxs needs that many.
 */
package com.xiaomi.oga.sensetime;

import java.util.ArrayList;

public class ClusterResult {
    public int mCount;
    public ArrayList<Integer> mIdxs;

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < mCount; ++i) {
            result.append(mIdxs.get(i) + " ");
        }
        return "mCount : " + mCount + " mIdxs " + result;
    }
}
