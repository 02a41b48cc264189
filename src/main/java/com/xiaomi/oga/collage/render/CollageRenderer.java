/*
 * Renders a collage at a fixed output size of 4320 by 5760. render collects each
 * CollageSingleView's PhotoItem from the container and builds a CollageLayoutData with the chosen
 * poster and layout. It sets the scale from output width over on-screen poster width, then loads
 * the poster with PosterDrawer.LoadTask on the default thread pool before calling back. draw then
 * paints onto a canvas: white background, each layout item clipped to its shape by
 * ClipShapeBuilder and filled with the photo at the same index, and the loaded poster on top.
 */
package com.xiaomi.oga.collage.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.xiaomi.oga.collage.CollagePositionModel;
import com.xiaomi.oga.collage.resource.model.LayoutItemModel;
import com.xiaomi.oga.collage.resource.model.LayoutModel;
import com.xiaomi.oga.collage.resource.model.PosterModel;
import com.xiaomi.oga.collage.resource.model.assist.ClipType;
import com.xiaomi.oga.collage.widget.CollageContainer;
import com.xiaomi.oga.collage.widget.CollageSingleView;
import com.xiaomi.oga.collage.widget.PosterLayout;
import com.xiaomi.oga.task.ThreadPoolManager;

public class CollageRenderer {

    /**
     * 拼图渲染的关键信息。
     */
    public static class CollageLayoutData {
        /**
         * 拼图宽度。
         */
        public int width;

        /**
         * 拼图高度。
         */
        public int height;

        /**
         * 拼图照片之间的边距。
         */
        public int margin;

        /**
         * 拼图使用的海报资源。
         *
         * null表示白色背景。
         */
        public PosterModel poster;

        /**
         * 拼图使用的图层资源。
         */
        public LayoutModel layout;

        /**
         * 拼图填充的照片数据。
         */
        public PhotoItem[] photos;

        /**
         * The loaded poster overlay, set only after loading ends; it stays null when there is no
         * poster, and draw then skips the overlay.
         */
        public PosterDrawer clipItem;

        /**
         * Output width divided by on-screen poster width; it turns screen-space margins and photo
         * bounds into output pixels. With a 1080 px poster view it is 4320 / 1080 = 4.
         */
        public float scale = 1f;
    }

    /**
     * 照片数据。
     */
    public static class PhotoItem {
        /**
         * 照片Bitmap数据。
         */
        public Bitmap bitmap;
        /**
         * 填充位置。
         */
        public final RectF bounds = new RectF();
        /**
         * 旋转角度。
         */
        public int rotation;
        /**
         * 是否左右翻转。
         */
        public boolean flipped;
        /**
         * 是否使用{@link #bounds}作为填充位置。
         */
        public boolean transformed;
    }

    /**
     * 裁剪区域
     */
    public static class ClipItem {
        /**
         * For CIRCLE only the first four point values are used, as the oval's left, top, right and
         * bottom.
         */
        final ClipType clipType;
        /**
         * Pairs of fractional x,y values; ClipShapeBuilder reads them but never changes them.
         */
        final float[] points;

        /**
         * Pixel bounds of the built shape, rounded; they stay zero until ClipShapeBuilder.build
         * runs.
         */
        private int left, top, right, bottom;

        final Path path = new Path();
        /**
         * Holds the shape before any inset, only moved by the inset amount, while path holds the
         * inset shape used for clipping.
         */
        final Path borderPath = new Path();
        final Region region = new Region();

        public ClipItem(ClipType clipType, float[] points) {
            this.clipType = clipType;
            this.points = points;
        }

        public Path getPath() {
            return path;
        }

        public Path getBorderPath() {
            return borderPath;
        }

        public Region getRegion() {
            return region;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * Reuses its matrix, bounds and region across builds, so one instance serves one build at a
     * time.
     */
    public static class ClipShapeBuilder {
        private ClipItem item;
        private float[] points;

        private RectF bounds = new RectF();
        private Region region = new Region();

        private Matrix matrix = new Matrix();

        /**
         * With a positive margin the points are scaled to an area shrunk by twice the margin,
         * inset, then shifted by the margin. For a CIRCLE spanning 0 to 1 with scaleX 1000 and
         * margin 10, x scales to 0..980, the inset gives 10..970, and the shift gives 20..980.
         */
        public void build(ClipItem item, float scaleX, float scaleY, float margin) {
            this.item = item;

            if (margin > 0) {
                scalePoints(scaleX - 2 * margin, scaleY - 2 * margin);
                buildPath();
                applyInset(margin);
            } else {
                scalePoints(scaleX, scaleY);
                buildPath();
            }
            applyToItem();
        }

        /**
         * Copies the final bounds and region into the item; drawItems uses these bounds to place
         * the photo.
         */
        private void applyToItem() {
            item.left = Math.round(bounds.left);
            item.top = Math.round(bounds.top);
            item.right = Math.round(bounds.right);
            item.bottom = Math.round(bounds.bottom);
            item.region.set(region);
        }

        private void scalePoints(float scaleX, float scaleY) {
            // A fresh array each build, so the item's fractional points are left untouched.
            points = new float[item.points.length];
            for (int i = 0; i < item.points.length; i += 2) {
                points[i] = item.points[i] * scaleX;
                points[i + 1] = item.points[i + 1] * scaleY;
            }
        }

        private void buildPath() {
            Path path = item.path;
            Path borderPath = item.borderPath;
            path.reset();
            switch (item.clipType) {
                case CIRCLE:
                    // Only points[0] to points[3] are read, so circle data needs at least four
                    // values.
                    path.addOval(new RectF(points[0], points[1], points[2], points[3]),
                            Path.Direction.CW);
                    break;

                default:
                    for (int i = 0; i < points.length; i += 2) {
                        float x = points[i], y = points[i + 1];
                        if (path.isEmpty()) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    path.close();
                    break;
            }

            // The region is limited to the path's bounding box, so it ends up as the pixel
            // coverage of the shape.
            path.computeBounds(bounds, true);
            region.setEmpty();
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right,
                    (int) bounds.bottom));
            borderPath.reset();
            // Snapshot of the shape before inset; applyInset only offsets it afterwards.
            borderPath.set(path);
        }

        private void applyInset(float inset) {
            // This branch is not reached from build, which calls applyInset only when the margin
            // is positive.
            if (inset == 0.0f) {
                return;
            }

            Path path = item.path;
            Path borderPath = item.borderPath;

            switch (item.clipType) {
                case CIRCLE:
                    // The oval is rebuilt inside the scaled points, pulled in by inset on each
                    // side, then moved by inset like the PATH case.
                    path.reset();
                    path.addOval(new RectF(points[0] + inset, points[1] + inset,
                            points[2] - inset, points[3] - inset), Path.Direction.CW);
                    // Offsets are rounded so the shape and its region land on whole pixels.
                    path.offset(Math.round(inset), Math.round(inset));

                    path.computeBounds(bounds, true);
                    region.setEmpty();
                    region.setPath(path, new Region((int) bounds.left, (int) bounds.top,
                            (int) bounds.right, (int) bounds.bottom));
                    borderPath.offset(Math.round(inset), Math.round(inset));
                    break;

                case PATH:
                    // 逐个边分别计算内缩区域，并从整体区域中减去。
                    final Path edge = new Path();
                    final RectF edgeBounds = new RectF();
                    final Region edgeRegion = new Region();

                    // Each step handles the edge from point i to the next point; the last point
                    // wraps to the first so the closing edge is trimmed too.
                    for (int i = 0; i < points.length; i += 2) {
                        final float[] p1 = new float[2], p2 = new float[2];
                        p1[0] = points[i];
                        p1[1] = points[i + 1];
                        if (i == points.length - 2) {
                            p2[0] = points[0];
                            p2[1] = points[1];
                        } else {
                            p2[0] = points[i + 2];
                            p2[1] = points[i + 3];
                        }

                        float x1 = p1[0], y1 = p1[1];
                        float x2 = p2[0], y2 = p2[1];
                        // Rotating by -angle makes the edge horizontal, the translate moves it by
                        // inset across the edge, and rotating back restores its direction. The
                        // result is the edge copied inset pixels to one side: for an edge from
                        // (0,0) to (100,0), the copy lies at y = -inset. The side depends on which
                        // way the points run.
                        double angle = Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
                        matrix.reset();
                        matrix.postRotate((float) -angle);
                        matrix.postTranslate(0, -inset);
                        matrix.postRotate((float) angle);
                        matrix.mapPoints(p1);
                        matrix.mapPoints(p2);

                        // The quadrilateral between the edge and its shifted copy is the strip to
                        // remove.
                        edge.reset();
                        edge.moveTo(x1, y1);
                        edge.lineTo(x2, y2);
                        edge.lineTo(p2[0], p2[1]);
                        edge.lineTo(p1[0], p1[1]);
                        edge.close();

                        edge.computeBounds(edgeBounds, true);
                        edgeRegion.setEmpty();
                        edgeRegion.setPath(edge, new Region((int) edgeBounds.left,
                                (int) edgeBounds.top, (int) edgeBounds.right,
                                (int) edgeBounds.bottom));

                        // Only the part of the strip that overlaps the shape removes anything from
                        // the region.
                        region.op(edgeRegion, Region.Op.DIFFERENCE);
                    }

                    // The region and borderPath move by the margin so the shrunk shape sits inside
                    // the margin frame, matching the CIRCLE case.
                    region.translate(Math.round(inset), Math.round(inset));
                    borderPath.offset(Math.round(inset), Math.round(inset));

                    path.reset();
                    // The clip path is rebuilt from the trimmed region, so clipping and bounds
                    // match the region and not the untrimmed polygon.
                    region.getBoundaryPath(path);
                    path.computeBounds(bounds, true);
                    break;

                default:
                    // Clip types other than CIRCLE and PATH keep the path from buildPath, with no
                    // inset and no offset.
                    break;
            }
        }
    }

    /**
     * Called with the finished data: from the load listener once a poster has loaded, or right
     * away when there is no poster.
     */
    public interface PosterCallback {
        void onReady(CollageLayoutData data);
    }

    public static void render(Resources res, PosterModel poster, LayoutModel layout,
            CollageContainer container, PosterLayout posterLayout, PosterCallback callback) {
        // Every child of the container must be a CollageSingleView, or the cast below fails.
        final int n = container.getChildCount();
        PhotoItem[] photos = new PhotoItem[n];
        for (int i = 0; i < n; i++) {
            CollageSingleView v = (CollageSingleView) container.getChildAt(i);
            photos[i] = v.getState();
        }
        final CollageLayoutData data = buildLayoutData(poster, layout, photos);
        // Depends on the 4320 width already set by buildLayoutData.
        data.scale = (float) data.width / posterLayout.getWidth();
        // Stored in screen pixels; drawItems multiplies it by scale.
        data.margin = container.getMargin();
        renderWithCallback(res, data, callback);
    }

    private static void renderWithCallback(Resources r, CollageLayoutData layoutData,
            PosterCallback callback) {
        // Always takes the asynchronous path, so the callback runs only when the load task
        // finishes.
        renderPoster(r, layoutData, callback, true);
    }


    /**
     * The synchronous branch loads on the calling thread and stores the drawer itself;
     * renderWithCallback never chooses it.
     */
    private static void renderPoster (final Resources r, final CollageLayoutData layoutData,
            final PosterCallback callback, boolean async){
        if (layoutData.poster != null) {
            final PosterDrawer posterDrawer = new PosterDrawer();
            PosterDrawer.LoadTask task = new PosterDrawer.LoadTask(posterDrawer,
                    layoutData.width, layoutData.height, layoutData.scale,r);
            task.setOnLoadedListener(new PosterDrawer.LoadTask.OnLoadedListener() {

                @Override
                public void onLoaded() {
                    layoutData.clipItem = posterDrawer;
                    if (callback != null) {
                        callback.onReady(layoutData);
                    }
                }
            });
            if(async){
                task.executeOnExecutor(ThreadPoolManager.getDefaultExecutor(), layoutData.poster);
            }
            else {
                task.loadPoster(layoutData.poster);
                task.onLoadFinished(null);
                layoutData.clipItem = posterDrawer;
            }
        } else {
            // With no poster, clipItem stays null and draw uses the default positions.
            if (callback != null) {
                callback.onReady(layoutData);
            }
        }
    }

    /** 默认输出图片宽度 */
    private static final int DEFAULT_WIDTH = 4320;

    /** 默认输出图片高度相对宽度的比率，4320 x 5760 = 3:4。 */
    private static final float DEFAULT_HEIGHT_RATIO = 4f / 3f;

    private static CollageLayoutData buildLayoutData(PosterModel poster, LayoutModel layout,
            PhotoItem[] photos) {
        CollageLayoutData data = new CollageLayoutData();
        data.width = DEFAULT_WIDTH;
        // 4320 times 4/3 rounds to 5760. Margin and scale keep their defaults until render sets
        // them.
        data.height = Math.round(data.width * DEFAULT_HEIGHT_RATIO);
        data.poster = poster;
        data.layout = layout;
        data.photos = photos;
        return data;
    }

    /**
     * The canvas may be any size. p holds left, top, right and bottom fractions of the photo area,
     * taken from the poster positions chosen for the photo count, or from the defaults. For a 4320
     * by 5760 canvas and p = {0.1, 0.1, 0.9, 0.9}, the area is (432, 576, 3888, 5184).
     */
    public static void draw(Canvas canvas, CollageLayoutData data) {
        final int srcWidth = canvas.getWidth();
        final int srcHeight = canvas.getHeight();

        final RectF bounds = new RectF();
        float[] p = data.poster != null
                ? CollagePositionModel.select(data.poster.collagePositions, data.photos.length).position
                : PosterLayout.DEFAULT_POSITIONS;
        bounds.set((int) (srcWidth * p[0]), (int) (srcHeight * p[1]), (int) (srcWidth * p[2]),
                (int) (srcHeight * p[3]));

        // White first, so empty cells and gaps stay white; the poster is drawn last, above the
        // photos.
        canvas.drawColor(Color.WHITE);

        drawItems(canvas, data, bounds);

        if (data.clipItem != null) {
            data.clipItem.draw(canvas);
        }
    }

    private static void drawItems(Canvas c, CollageLayoutData data, RectF bounds) {
        final LayoutModel layout = data.layout;
        final int layoutWidth = data.width;
        final int layoutHeight = data.height;
        final float margin = data.margin;
        final PhotoItem[] photos = data.photos;
        
        final ClipShapeBuilder builder = new ClipShapeBuilder();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final Matrix mm = new Matrix();
        final Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, layoutWidth, layoutHeight), bounds,
                Matrix.ScaleToFit.FILL);

        final RectF clipBounds = new RectF();
        final RectF pfrom = new RectF();
        final RectF pto = new RectF();

        // Stops at whichever runs out first, layout items or photos, so extra items or photos are
        // ignored.
        for (int i = 0; i < layout.items.length; i++) {
            if (i >= photos.length) {
                break;
            }

            LayoutItemModel itemModel = layout.items[i];
            final ClipItem clipItem = new ClipItem(itemModel.clipType, itemModel.data);
            // Shapes are built in pixels relative to the photo area, with the margin converted to
            // output pixels.
            builder.build(clipItem, bounds.width(), bounds.height(), data.scale * margin);
            c.save();
            // Moves the origin to the photo area so the shape, which starts at 0,0, lands in
            // place.
            c.translate(bounds.left, bounds.top);
            c.clipPath(clipItem.path);
            clipBounds.set(clipItem.left, clipItem.top, clipItem.right, clipItem.bottom);

            final PhotoItem item = photos[i];
            // The restore balances the save above; a missing photo leaves the cell white.
            if (item == null || item.bitmap == null) {
                c.restore();
                continue;
            }

            final Bitmap bitmap = item.bitmap;
            pfrom.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // 如果有做过变换，则使用变换后的内容。
            if (item.transformed) {
                mm.reset();
                // item.bounds is in screen units and relative to the cell, so it is scaled to
                // output pixels here and offset by the cell's corner below.
                pto.set(item.bounds);

                mm.postScale(data.scale, data.scale, 0, 0);
                mm.mapRect(pto);

                // 旋转后位置。
                mm.reset();
                // Gives the bounding box of the bitmap after rotation about its centre.
                mm.postRotate(item.rotation, pfrom.centerX(), pfrom.centerY());
                mm.mapRect(pfrom);

                // 计算matrix将pfrom转换到pto。
                pto.offset(clipBounds.left, clipBounds.top);

                mm.reset();
                // The bitmap is first rotated about its centre, then its rotated bounding box is
                // stretched onto pto.
                mm.setRectToRect(pfrom, pto, Matrix.ScaleToFit.FILL);
                mm.preRotate(item.rotation, pfrom.centerX(), pfrom.centerY());

                c.save();
                if (item.flipped) {
                    // Mirrors horizontally about the target's centre; the save and restore around
                    // it keep the flip from reaching later cells.
                    c.scale(-1f, 1f, pto.centerX(), pto.centerY());
                }

                c.drawBitmap(bitmap, mm, paint);
                c.restore();

            } else {
                // 照片先按居中适应填充矩形区域，然后旋转，最后缩放到填充矩形区域。
                fitRectWithRotation(pto, mm, pfrom, clipBounds, item.rotation);
                c.drawBitmap(bitmap, mm, paint);
            }

            // Undoes the translate and clip so the next cell starts clean.
            c.restore();
        }
    }

    /**
     * 将from按照给定的适应方式适应填充矩形，然后旋转一定角度，再按照最小填充方式适应矩形。
     *
     * @param dst 匹配最小填充后的矩形。
     * @param matrix 中间矩阵。
     * @param from 待匹配的矩形。
     * @param avail 可用区域。
     * @param rotation 旋转角度。
     */
    public static void fitRectWithRotation(RectF dst, Matrix matrix, RectF from, RectF avail,
            int rotation) {
        // Example: avail 100 by 100 at 0,0, from 200 by 100, rotation 90. The centre fit gives 100
        // by 50 at y 25..75, and the rotation makes dst x 25..75, y 0..100. The left gap of 25
        // gives scale (50 + 50) / 50 = 2, and the top gap is 0. Scaling by 2 about the centre
        // yields x 0..100, y -50..150, which covers avail.
        matrix.reset();
        // 按照居中适应矩形
        matrix.setRectToRect(from, avail, Matrix.ScaleToFit.CENTER);
        // 按照中心旋转
        matrix.postRotate(rotation, avail.centerX(), avail.centerY());
        // 将居中适应后的矩形变换得到的矩形
        transformRect(dst, from, matrix);

        // 缩放
        float scale = 1f;
        // 缺少X轴信息
        float offset;
        // Only the left and top gaps are checked, because the centred fit and the rotation about
        // avail's centre leave the right and bottom gaps equal to them.
        if ((offset = dst.left - avail.left) > 0) {
            // 公式：(w + 2 * offset) / w
            scale = (dst.width() + 2 * offset) / dst.width();
        }
        // 缺少Y轴信息
        if ((offset = dst.top - avail.top) > 0) {
            scale = Math.max(scale, (dst.height() + offset * 2) / dst.height());
        }

        // Rotating about avail's centre keeps dst centred there, so scaling about dst's centre
        // keeps the photo centred.
        matrix.postScale(scale, scale, dst.centerX(), dst.centerY());

        // 得到缩放后的矩形。
        transformRect(dst, from, matrix);
    }

    /**
     * dst becomes the axis-aligned bounding box of src after the matrix, which covers rotated
     * corners too.
     */
    private static void transformRect(RectF dst, RectF src, Matrix matrix) {
        dst.set(src);
        matrix.mapRect(dst);
    }
}
