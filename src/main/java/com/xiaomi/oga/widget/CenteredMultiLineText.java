/*
 * Lays out and draws a block of text split at newline characters and centred on the canvas origin.
 * Each line is aligned left, centre or right against the widest line, with optional extra spacing
 * between letters. Measurements are cached, so after setText, setLetterSpacing or a change to the
 * paint returned by getPaint, relayout must run before draw and getBounds show the change.
 * relayout first measures every line to find the widest one, then derives bounds that extend half
 * the width and half the height on each side of the origin.
 */
package com.xiaomi.oga.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CenteredMultiLineText {
    public enum Alignment {
        LEFT, CENTER, RIGHT;
    }
    private final TextPaint paint;
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private float lineSpacing = 0.0f;
    private String text;
    private RectF bounds = new RectF();
    private TextLines lines = new TextLines();
    private Alignment alignment = Alignment.LEFT;
    private float letterSpacing = 0.0f;

    public CenteredMultiLineText() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void draw(Canvas canvas) {
        canvas.save();

        // Moves the block's top-left corner to minus half its bounds, so the text is centred on
        // the canvas's current origin.
        canvas.translate(-bounds.width() / 2.0f,
            -bounds.height() / 2.0f);

        for (TextLine line : lines.lines) {
            float dx = 0;
            switch (alignment) {
                case LEFT:
                    dx = 0;
                    break;
                case CENTER:
                    // Alignment is measured against the widest line; for example, a 60-wide line
                    // in a 100-wide block shifts by 20 when centred and by 40 when right-aligned.
                    dx = (lines.width - line.width) / 2.0f;
                    break;
                case RIGHT:
                    dx = lines.width - line.width;
                    break;
            }
            canvas.translate(dx, 0);
            line.draw(canvas, letterSpacing);
            canvas.translate(-dx, 0.0f);

            // Each line moves down by the font spacing, and the horizontal shift was undone just
            // above, so offsets do not pile up from line to line.
            canvas.translate(0.0f, lineSpacing);
        }
        canvas.restore();
    }

    public void relayout() {
        measureLines();
        updateBounds();
    }

    private void updateBounds() {
        // Letter spacing is added once per gap in the widest line; with width 100, spacing 2 and a
        // 5-character line, bw is 108 and the bounds run from -54 to 54.
        float bw = lines.width + letterSpacing * Math.max(0, lines.longestLine.length() - 1);
        float bh = lines.height;

        bw /= 2.0f;
        bh /= 2.0f;

        lineSpacing = paint.getFontSpacing();
        bounds.set(-bw, -bh, bw, bh);
    }

    private void measureLines() {
        paint.getFontMetricsInt(fontMetrics);
        lineSpacing = paint.getFontSpacing();

        lines.clear();
        // Empty or null text leaves no lines and zero size, so the bounds collapse to a point and
        // draw paints nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        List<TextLine> linesList = lines.lines;
        linesList.add(new TextLine());

        int start = 0;
        while(start < text.length()) {
            // Each pass appends the text up to the next newline to the last line, and every
            // newline found starts a new empty line; so 'a' followed by a newline gives two lines,
            // the second empty.
            int endLine = TextUtils.indexOf(text, '\n', start, text.length());

            TextLine current = linesList.get(linesList.size() - 1);
            current.text.append(text.substring(start, endLine == -1 ? text.length() : endLine));
            current.measure();
            if (current.width > lines.width) {
                lines.width = current.width;
                lines.longestLine = current.text.toString();
            }

            if (endLine == -1) {
                break;
            }
            start = endLine + 1;
            linesList.add(new TextLine());
        }
        // Height counts every line, empty ones included, times the font spacing.
        lines.height = lines.lines.size() * lineSpacing;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setText(String content) {
        this.text = content;
    }

    public void getBounds(RectF dst) {
        dst.set(bounds);
    }

    private class TextLines {
        private final List<TextLine> lines = new ArrayList<>();
        private String longestLine = "";
        private float height = 0;
        private float width = 0;

        private void clear() {
            lines.clear();
            longestLine = "";
            height = 0;
            width = 0;
        }
    }

    private class TextLine {
        private final StringBuilder text = new StringBuilder("");
        private float width = 0;

        public void measure() {
            width = paint.measureText(text.toString());
        }

        public void draw(Canvas canvas, float letterSpacing) {
            if (letterSpacing == 0) {
                // The ascent is negative, so a baseline at minus the ascent puts the top of the
                // line at the current y.
                canvas.drawText(text, 0, text.length(), 0, -fontMetrics.ascent, paint);
            } else {
                canvas.save();
                // With letter spacing, each character is drawn alone and followed by its own width
                // plus the spacing; save and restore then undo that horizontal advance.
                for (int i = 0; i < text.length(); i++) {
                    String letter = text.substring(i, i + 1);
                    canvas.drawText(letter, 0, 1, 0, -fontMetrics.ascent, paint);
                    canvas.translate(paint.measureText(letter) + letterSpacing, 0);
                }
                canvas.restore();
            }
        }
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public String getText() {
        return text;
    }
}
