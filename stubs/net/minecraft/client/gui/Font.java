// Stand-in for the Minecraft 1.20.1 API (Font), written for this mod only.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** A fixed-width font: every character is 6 px wide, lines are 9 px high. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;

    /** width(String) */
    public int m_92895_(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) {
        return m_92895_(plain(text));
    }

    /** plainSubstrByWidth: the longest prefix that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        if (text.codePointCount(0, text.length()) <= chars) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** split: word-wraps the text into lines of at most maxWidth (newlines break lines). */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<Line> lines = wrap(runs(text), maxWidth);
        return new ArrayList<>(lines);
    }

    /** Host-internal: the styled pieces of a text, in order. */
    public static List<Run> runs(FormattedText text) {
        List<Run> runs = new ArrayList<>();
        text.visit((style, piece) -> {
            if (!piece.isEmpty()) {
                runs.add(new Run(piece, style));
            }
            return Optional.empty();
        }, Style.f_131099_);
        return runs;
    }

    public static String plain(FormattedText text) {
        StringBuilder out = new StringBuilder();
        for (Run run : runs(text)) {
            out.append(run.text);
        }
        return out.toString();
    }

    /** Greedy word wrap over styled runs; a word longer than a line is cut. */
    public List<Line> wrap(List<Run> runs, int maxWidth) {
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<Line> lines = new ArrayList<>();
        Line current = new Line();
        // Flatten to characters with styles, then break.
        List<Run> chars = new ArrayList<>();
        for (Run run : runs) {
            run.text.codePoints().forEach(cp -> chars.add(new Run(new String(Character.toChars(cp)), run.style)));
        }
        int i = 0;
        while (i < chars.size()) {
            String c = chars.get(i).text;
            if (c.equals("\n")) {
                lines.add(current);
                current = new Line();
                i++;
                continue;
            }
            if (c.equals(" ") && current.length() == 0 && !lines.isEmpty() && lines.get(lines.size() - 1).softBreak) {
                i++;
                continue;
            }
            // Length of the word starting here.
            int end = i;
            while (end < chars.size() && !chars.get(end).text.equals(" ") && !chars.get(end).text.equals("\n")) {
                end++;
            }
            int wordLength = Math.max(1, end - i);
            boolean wordStart = i == 0 || chars.get(i - 1).text.equals(" ") || chars.get(i - 1).text.equals("\n");
            if (!c.equals(" ") && wordStart && current.length() > 0 && current.length() + wordLength > maxChars) {
                current.softBreak = true;
                current.trimEnd();
                lines.add(current);
                current = new Line();
                continue;
            }
            if (current.length() >= maxChars) {
                current.softBreak = true;
                current.trimEnd();
                lines.add(current);
                current = new Line();
                if (c.equals(" ")) {
                    i++;
                }
                continue;
            }
            current.add(chars.get(i));
            i++;
        }
        lines.add(current);
        return lines;
    }

    /** Host-internal: a piece of text in one style. */
    public record Run(String text, Style style) {
    }

    /** One wrapped line: its characters with their styles. */
    public static final class Line implements FormattedCharSequence {
        final List<Run> chars = new ArrayList<>();
        boolean softBreak;

        void add(Run c) {
            chars.add(c);
        }

        void trimEnd() {
            while (!chars.isEmpty() && chars.get(chars.size() - 1).text.equals(" ")) {
                chars.remove(chars.size() - 1);
            }
        }

        int length() {
            return chars.size();
        }

        /** The style of the character at x pixels from the line's start, or null. */
        public Style styleAt(int x) {
            int index = x / CHAR_WIDTH;
            return x < 0 || index >= chars.size() ? null : chars.get(index).style;
        }

        public static String text(FormattedCharSequence line) {
            StringBuilder out = new StringBuilder();
            line.accept((position, style, codePoint) -> {
                out.appendCodePoint(codePoint);
                return true;
            });
            return out.toString();
        }

        @Override
        public boolean accept(net.minecraft.util.FormattedCharSink sink) {
            for (int i = 0; i < chars.size(); i++) {
                if (!sink.accept(i, chars.get(i).style, chars.get(i).text.codePointAt(0))) {
                    return false;
                }
            }
            return true;
        }
    }
}
