/*
 * Holds an immutable set of image display settings and applies them to a Glide request. A Builder
 * collects placeholder, size, transition, shape and clip rectangle, with unset values left at -1
 * or null. build() copies them into the final fields. applyTo() turns them into one RequestOptions
 * plus an optional transition on the given RequestBuilder. Values at or below zero and null mean
 * "not requested", so applyTo() sets only what was chosen, except the decode format, which is
 * always applied.
 */
package com.xiaomi.oga.image.options;

import android.graphics.RectF;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.xiaomi.oga.image.transform.CircularBitmapTransform;
import com.xiaomi.oga.image.transform.FacePosCenteredTransform;
import com.xiaomi.oga.image.transform.WechatSmallLimitTransform;

public class DisplayOptions {

    public enum Transition {
        NONE,
        CROSS_FADE,
    }

    public enum Shape {
        OVAL, SQUARE
    }

    private final int placeholderId;
    private final int fallbackId;
    private final int width;
    private final int height;
    private final Transition transition;
    private final Shape shape;
    private final RectF clipRect;
    private final int cornerRadius;
    private final DecodeFormat decodeFormat;

    private DisplayOptions(Builder builder) {
        placeholderId = builder.placeholderId;
        fallbackId = builder.fallbackId;
        width = builder.width;
        height = builder.height;
        transition = builder.transition;
        shape = builder.shape;
        clipRect = builder.clipRect;
        cornerRadius = builder.cornerRadius;
        decodeFormat = builder.decodeFormat;
    }


    /**
     * Builds a fresh RequestOptions on each call, so one DisplayOptions can be applied to many
     * requests; only the transition goes straight onto the builder instead of into the options.
     */
    public void applyTo(RequestBuilder glide) {
        RequestOptions options = new RequestOptions();

        // explicit size when both dimensions are set, original size when requested
        if (height > 0 && width > 0) {
            // Taken only when both sides are positive: setWidth(300) alone leaves height at -1, so
            // no size is forced.
            options.override(width, height);
        } else if (width == Integer.MIN_VALUE && height == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL marker, written to both sides by
            // setOriginalSize(); the one-argument override uses it for width and height, so the
            // image loads at its source size.
            options.override(Integer.MIN_VALUE);
        } else if (width == -1) {
            // nothing to apply
        }

        // Resource ids are positive, so the -1 default skips the placeholder.
        if (placeholderId > 0) {
            options.placeholder(placeholderId);
        }
        if (fallbackId > 0) {
            options.fallback(fallbackId);
        }

        // set transition
        if (transition == Transition.CROSS_FADE) {
            glide.transition(DrawableTransitionOptions.withCrossFade());
        } else if (transition == Transition.NONE) {
            // no transition
        }

        // Shape and clip rectangle are combined into one transform call, with the circular crop
        // listed before face centering; the corner-radius transform is reached only when neither
        // is set.
        if (shape != null && clipRect != null) {
            options.transform(
                    CircularBitmapTransform.getInstance(shape),
                    FacePosCenteredTransform.obtain(clipRect)
            );
        } else if (shape != null) {
            options.transform(CircularBitmapTransform.getInstance(shape));
        } else if (clipRect != null) {
            options.transform(FacePosCenteredTransform.obtain(clipRect));
        } else if (cornerRadius > 0) {
            options.transform(new WechatSmallLimitTransform(cornerRadius));
        }

        // With the builder default this requests RGB_565 decoding.
        options.format(decodeFormat);

        glide.apply(options);
    }

    /**
     * Defaults are -1 for ids, sizes and corner radius, null for shape and clip rectangle,
     * cross-fade transition and RGB_565 format.
     */
    public static class Builder {

        private int placeholderId = -1;
        private int fallbackId = -1;
        private int width = -1;
        private int height = -1;
        private Transition transition = DEFAULT_TRANSITION;
        private Shape shape = DEFAULT_SHAPE;
        private RectF clipRect = DEFAULT_CLIP_RECT;
        private int cornerRadius = -1;
        private DecodeFormat decodeFormat = DEFAULT_DECODE_FORMAT;

        public Builder() {
        }

        public Builder setPlaceholder(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * A null transition is ignored, keeping the cross-fade default instead of storing null.
         */
        public Builder setTransition(Transition transition) {
            if (transition != null) {
                this.transition = transition;
            }
            return this;
        }

        /**
         * Non-positive widths are ignored. After setOriginalSize(), setWidth(300) leaves height at
         * MIN_VALUE, which matches neither size test in applyTo(), so no size is forced.
         */
        public Builder setWidth(int width) {
            if (width > 0) {
                this.width = width;
            }
            return this;
        }

        public Builder setHeight(int height) {
            if (height > 0) {
                this.height = height;
            }
            return this;
        }

        /**
         * Writes the marker to both sides because applyTo() takes the original-size branch only
         * when both match.
         */
        public Builder setOriginalSize() {
            this.height = this.width = Integer.MIN_VALUE;
            return this;
        }

        /**
         * Null is accepted and clears the shape.
         */
        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setClipRect(RectF rect) {
            this.clipRect = rect;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }

    }

    private static final Shape DEFAULT_SHAPE;

    static {
        DEFAULT_SHAPE = null;
    }

    private static final RectF DEFAULT_CLIP_RECT;

    static {
        DEFAULT_CLIP_RECT = null;
    }

    private static final DecodeFormat DEFAULT_DECODE_FORMAT = DecodeFormat.PREFER_RGB_565;
    private static final Transition DEFAULT_TRANSITION = Transition.CROSS_FADE;
    /**
     * Must stay after the defaults: static fields initialise in textual order, and the Builder
     * reads DEFAULT_TRANSITION, DEFAULT_SHAPE, DEFAULT_CLIP_RECT and DEFAULT_DECODE_FORMAT, which
     * would still be null here otherwise.
     */
    public static final DisplayOptions DEFAULT_OPTIONS = new Builder().build();

    /**
     * Shortcut for options that differ from the defaults only by placeholder.
     */
    public static DisplayOptions ofPlaceholder(int placeholderId) {
        return new Builder().setPlaceholder(placeholderId).build();
    }
}
