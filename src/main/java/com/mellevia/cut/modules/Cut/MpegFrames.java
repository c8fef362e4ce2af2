package com.mellevia.cut.modules.Cut;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The MPEG audio frames of a file (MPEG 1, 2 and 2.5, Layers I to III), read past an ID3v2 tag:
 * the song's duration, and a copy of the frames that start within a stretch of it.
 */
public class MpegFrames {

    /**
     * Kilobits per second for bitrate indexes 1 to 14: MPEG 1 Layers I, II and III, then MPEG 2 and
     * 2.5 Layer I, then their Layers II and III.
     */
    private static final int[][] BITRATES = {
            {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

    private final byte[] data;
    private final List<Integer> offsets = new ArrayList<>();
    private final List<Integer> lengths = new ArrayList<>();
    private final List<Double> startTimes = new ArrayList<>();
    private final double duration;

    public MpegFrames(File file) throws IOException {
        RandomAccessFile input = new RandomAccessFile(file, "r");
        try {
            data = new byte[(int) input.length()];
            input.readFully(data);
        } finally {
            input.close();
        }
        int position = id3v2Size();
        double time = 0;
        while (position + 4 <= data.length) {
            int header = ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16)
                    | ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
            int[] frame = decode(header);
            if (frame != null && position + frame[0] <= data.length) {
                offsets.add(position);
                lengths.add(frame[0]);
                startTimes.add(time);
                time += frame[1] * 1000.0 / frame[2];
                position += frame[0];
            } else {
                position++;
            }
        }
        if (offsets.isEmpty()) {
            throw new IOException("No MPEG audio frame in " + file);
        }
        duration = time;
    }

    /**
     * In milliseconds.
     */
    public int getDuration() {
        return (int) Math.round(duration);
    }

    /**
     * Writes the frames that start within [startMs, endMs) to out; fails when there is none.
     */
    public void cut(int startMs, int endMs, File out) throws IOException {
        FileOutputStream output = null;
        for (int i = 0; i < offsets.size(); i++) {
            if (startTimes.get(i) >= startMs && startTimes.get(i) < endMs) {
                if (output == null) {
                    output = new FileOutputStream(out);
                }
                output.write(data, offsets.get(i), lengths.get(i));
            }
        }
        if (output == null) {
            throw new IOException("No frame starts between " + startMs + " and " + endMs + " ms");
        }
        output.close();
    }

    /**
     * An ID3v2 tag: 10 header bytes, its size as four 7-bit bytes, and 10 more with a footer.
     */
    private int id3v2Size() {
        if (data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return 0;
        }
        int size = ((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14) | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f);
        return 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
    }

    /**
     * The frame's length in bytes, its samples and its sample rate; null when the header is not one.
     */
    private static int[] decode(int header) {
        int version = (header >>> 19) & 3;
        int layer = 4 - ((header >>> 17) & 3);
        int bitrateIndex = (header >>> 12) & 15;
        int sampleRateIndex = (header >>> 10) & 3;
        if ((header >>> 21) != 0x7ff || version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        int padding = (header >>> 9) & 1;
        // MPEG 2 halves the rates of MPEG 1, and MPEG 2.5 (version 0) halves them again.
        int sampleRate = MPEG1_SAMPLE_RATES[sampleRateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int bitrate = 1000 * BITRATES[mpeg1 ? layer - 1 : layer == 1 ? 3 : 4][bitrateIndex - 1];
        if (layer == 1) {
            return new int[]{(12 * bitrate / sampleRate + padding) * 4, 384, sampleRate};
        }
        int samples = layer == 3 && !mpeg1 ? 576 : 1152;
        return new int[]{samples / 8 * bitrate / sampleRate + padding, samples, sampleRate};
    }
}
