// Stand-in for the maker's native face library (libXMFD_FaceDetect + libXMFF_FaceFeature, JNI class
// com.xiaomi.FaceFeature). Finds skin-coloured blobs in the BGR image and describes each one with a
// 32x32 grey patch (1024 floats, zero mean, unit length), laid out 1100 floats per face as the
// callers read it: feature at 0, age at 1051, score at 1052, x/y/width/height at 1064..1067, as
// fractions of the image's width and height.
package com.xiaomi;

import java.util.ArrayList;
import java.util.List;

public class FaceFeature {
    private static final int STRIDE = 1100, DIM = 1024, SIDE = 32, MAX_FACES = 10;
    private static long nextHandle = 1;

    public synchronized long FaceInitilization(int mode, int flags, String modelPath) {
        return nextHandle++;
    }

    public void FaceTerminate(long handle) {
    }

    public int FaceProcessing(long handle, byte[] bgr, int height, int width, float[] out) {
        if (handle == 0 || bgr == null || bgr.length < width * height * 3) {
            return 0;
        }
        int n = width * height;
        boolean[] skin = new boolean[n];
        float[] gray = new float[n];
        for (int i = 0; i < n; i++) {
            int b = bgr[i * 3] & 0xFF, g = bgr[i * 3 + 1] & 0xFF, r = bgr[i * 3 + 2] & 0xFF;
            gray[i] = 0.299f * r + 0.587f * g + 0.114f * b;
            skin[i] = r > 95 && g > 40 && b > 20 && r > g && r > b
                    && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
        }
        List<int[]> boxes = findBlobs(skin, width, height);
        int count = 0;
        for (int[] box : boxes) {
            if (count == MAX_FACES || (count + 1) * STRIDE > out.length) {
                break;
            }
            describe(gray, width, box, out, count * STRIDE);
            count++;
        }
        return count;
    }

    /** Connected skin regions, largest first: {x, y, w, h, area}. */
    private static List<int[]> findBlobs(boolean[] skin, int w, int h) {
        List<int[]> result = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int[] queue = new int[skin.length];
        int minArea = Math.max(64, w * h / 200);
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int head = 0, tail = 0, minX = w, minY = h, maxX = 0, maxY = 0;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : next) {
                    if (q >= 0 && skin[q] && !seen[q]) {
                        seen[q] = true;
                        queue[tail++] = q;
                    }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            float aspect = bw / (float) bh;
            if (tail >= minArea && aspect > 0.5f && aspect < 2f && tail >= 0.4f * bw * bh) {
                int i = 0;
                while (i < result.size() && result.get(i)[4] >= tail) {
                    i++;
                }
                result.add(i, new int[]{minX, minY, bw, bh, tail});
            }
        }
        return result;
    }

    private static void describe(float[] gray, int w, int[] box, float[] out, int offset) {
        float sum = 0;
        for (int j = 0; j < SIDE; j++) {
            for (int i = 0; i < SIDE; i++) {
                int x = box[0] + (int) ((i + 0.5f) * box[2] / SIDE);
                int y = box[1] + (int) ((j + 0.5f) * box[3] / SIDE);
                float v = gray[y * w + x];
                out[offset + j * SIDE + i] = v;
                sum += v;
            }
        }
        float mean = sum / DIM, norm = 0;
        for (int k = 0; k < DIM; k++) {
            out[offset + k] -= mean;
            norm += out[offset + k] * out[offset + k];
        }
        float std = (float) Math.sqrt(norm / DIM);
        norm = (float) Math.sqrt(norm);
        for (int k = 0; k < DIM; k++) {
            out[offset + k] = norm > 0 ? out[offset + k] / norm : 0;
        }
        // smoother (less textured) faces read as younger
        out[offset + 1051] = Math.min(80, Math.round(std / 4f));
        out[offset + 1052] = box[4] / (float) (box[2] * box[3]);
        // the box as fractions of the image's width and height
        int h = gray.length / w;
        out[offset + 1064] = box[0] / (float) w;
        out[offset + 1065] = box[1] / (float) h;
        out[offset + 1066] = box[2] / (float) w;
        out[offset + 1067] = box[3] / (float) h;
    }
}
