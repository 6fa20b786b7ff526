/*
 * Builds a 256-entry colour palette from packed three-byte pixels by training a one-dimensional
 * self-organising network. learn samples pixels with a prime stride, asks contest for a winner
 * chosen by a frequency-biased distance, and pulls the winner and its slot neighbours toward the
 * sample with shrinking strength and radius. unbiasNetwork scales the neurons back to byte range
 * and tags each with its slot; buildNetIndex sorts them on their second component; colorMap writes
 * them out by that tag. process runs these steps in that order, and each relies on state the
 * previous one left in network.
 */
package image.compress;

public class ColorQuantizer {
    private static final int initbiasradius = 2048;
    private static final int initalpha = 1024;
    private static final int prime1 = 499;
    private static final int prime2 = 491;
    private static final int prime3 = 487;
    /**
     * Filled by buildNetIndex: for each component-1 value 0–255, a position in the sorted network
     * near the neurons holding that value.
     */
    public final int[] netIndex;
    /**
     * Per-neuron bookkeeping kept by contest: bias grows for neurons that have not won lately and
     * is taken from the winner, so busy neurons lose ground in the biased choice.
     */
    public final int[] bias;
    public final int[] freq;
    /**
     * Neighbour pull strengths indexed by distance from the winner, recomputed by learn whenever
     * alpha and radius shrink; entry 0 at full alpha is 262144, the divisor in alterNeighbours.
     */
    public final int[] radPower;
    public final byte[] pixels;
    /**
     * Compared with byte offsets in learn and divided by three for the sample count, so it counts
     * bytes, three per pixel.
     */
    public final int pixelCount;
    /**
     * Components 0–2 hold the colour, scaled by 16 during training; position 3 holds the neuron's
     * original slot once unbiasNetwork has run.
     */
    public final int[][] network = new int[256][4];
    public int sampleFactor;

    public ColorQuantizer(byte[] pixels, int pixelCount, int sampleFactor) {
        this.netIndex = new int[256];
        this.bias = new int[256];
        this.freq = new int[256];
        this.radPower = new int[32];
        this.pixels = pixels;
        this.pixelCount = pixelCount;
        this.sampleFactor = sampleFactor;
        for (int i = 0; i < 256; i++) {
            int[] neuron = this.network[i];
            // Starts as a grey ramp in the ×16 training scale: neuron i gets i*16 in all three
            // components, so neuron 255 holds 4080.
            int value = (i << 12) / 256;
            neuron[1] = value;
            neuron[0] = value;
            neuron[2] = value;
            this.freq[i] = 256;
            this.bias[i] = 0;
        }
    }

    /**
     * Moves neurons up to radius-1 slots on either side of index toward the colour, walking
     * outward so both sides at distance d use radPower[d]; index itself is left to alterSingle.
     * Example: radius 32 and index 10 give bounds -1 and 42, so slots 11..41 and 9..0 move.
     */
    public final void alterNeighbours(int radius, int index, int c0, int c1, int c2) {
        int low = index - radius;
        if (low < -1) {
            low = -1;
        }
        int high = index + radius;
        if (high > 256) {
            high = 256;
        }
        int up = index + 1;
        int down = index - 1;
        int step = 1;
        while (up < high || down > low) {
            int[] powers = this.radPower;
            int nextStep = step + 1;
            int alpha = powers[step];
            if (up < high) {
                int[] neuron = this.network[up];
                // radPower[d]/262144 is the fraction of the gap closed; at the start radPower[1]
                // is 255*1024, nearly the whole gap.
                neuron[0] = neuron[0] - ((alpha * (neuron[0] - c0)) / 262144);
                neuron[1] = neuron[1] - ((alpha * (neuron[1] - c1)) / 262144);
                neuron[2] = neuron[2] - ((alpha * (neuron[2] - c2)) / 262144);
                up++;
            }
            if (down > low) {
                int[] neuron = this.network[down];
                neuron[0] = neuron[0] - ((alpha * (neuron[0] - c0)) / 262144);
                neuron[1] = neuron[1] - ((alpha * (neuron[1] - c1)) / 262144);
                neuron[2] = neuron[2] - ((alpha * (neuron[2] - c2)) / 262144);
                down--;
            }
            step = nextStep;
        }
    }

    /**
     * Closes alpha/1024 of the gap; at the starting alpha of 1024 the neuron lands on the colour.
     */
    public final void alterSingle(int alpha, int index, int c0, int c1, int c2) {
        int[] neuron = this.network[index];
        neuron[0] = neuron[0] - ((alpha * (neuron[0] - c0)) / 1024);
        neuron[1] = neuron[1] - ((alpha * (neuron[1] - c1)) / 1024);
        neuron[2] = neuron[2] - ((alpha * (neuron[2] - c2)) / 1024);
    }

    public byte[] colorMap() {
        byte[] map = new byte[768];
        int[] order = new int[256];
        for (int i = 0; i < 256; i++) {
            // order maps each neuron's original slot to its current sorted position, so the
            // palette comes out in original-slot order; needs the tags set by unbiasNetwork.
            order[this.network[i][3]] = i;
        }
        int pos = 0;
        for (int i = 0; i < 256; i++) {
            int index = order[i];
            int next = pos + 1;
            int[] neuron = this.network[index];
            map[pos] = (byte) neuron[0];
            pos = next + 1;
            map[next] = (byte) neuron[1];
            map[pos] = (byte) neuron[2];
            pos++;
        }
        return map;
    }

    /**
     * Uses Manhattan distance in the ×16 scale and tracks both the plain nearest neuron and the
     * nearest after subtracting bias>>12; only the biased one is returned, while the plain nearest
     * gets the freq and bias update.
     */
    public final int contest(int c0, int c1, int c2) {
        int bestDistance = Integer.MAX_VALUE;
        int bestPos = -1;
        int bestBiasPos = -1;
        int bestBiasDistance = Integer.MAX_VALUE;
        for (int i = 0; i < 256; i++) {
            int[] neuron = this.network[i];
            int d0 = neuron[0] - c0;
            if (d0 < 0) {
                d0 = -d0;
            }
            int d1 = neuron[1] - c1;
            if (d1 < 0) {
                d1 = -d1;
            }
            int partial = d0 + d1;
            int d2 = neuron[2] - c2;
            if (d2 < 0) {
                d2 = -d2;
            }
            int distance = partial + d2;
            if (distance < bestDistance) {
                bestPos = i;
                bestDistance = distance;
            }
            int biasDistance = distance - (this.bias[i] >> 12);
            if (biasDistance < bestBiasDistance) {
                bestBiasPos = i;
                bestBiasDistance = biasDistance;
            }
            // Each neuron's freq decays by freq/1024 and that amount times 1024 is added to its
            // bias; the starting freq of 256 gives 0, so bias moves only once freq reaches 1024.
            int betaFreq = this.freq[i] >> 10;
            this.freq[i] = this.freq[i] - betaFreq;
            this.bias[i] = this.bias[i] + (betaFreq << 10);
        }
        // bestPos is always set, since every distance is below Integer.MAX_VALUE.
        this.freq[bestPos] = this.freq[bestPos] + 64;
        this.bias[bestPos] = this.bias[bestPos] - 65536;
        return bestBiasPos;
    }

    /**
     * Selection-sorts on component 1, swapping all four entries so the slot tag travels with its
     * colour. The 0–255 range from unbiasNetwork is required, since these values index netIndex.
     */
    public void buildNetIndex() {
        int previousColor = 0;
        int startPos = 0;
        for (int i = 0; i < 256; i++) {
            int[] neuron = this.network[i];
            int smallestValue = neuron[1];
            int smallestPos = i;
            for (int j = i + 1; j < 256; j++) {
                int value = this.network[j][1];
                if (value < smallestValue) {
                    smallestPos = j;
                    smallestValue = value;
                }
            }
            int[] smallest = this.network[smallestPos];
            if (i != smallestPos) {
                int swap = smallest[0];
                smallest[0] = neuron[0];
                neuron[0] = swap;
                swap = smallest[1];
                smallest[1] = neuron[1];
                neuron[1] = swap;
                swap = smallest[2];
                smallest[2] = neuron[2];
                neuron[2] = swap;
                swap = smallest[3];
                smallest[3] = neuron[3];
                neuron[3] = swap;
            }
            if (smallestValue != previousColor) {
                // Closing a run: its value maps to the run's middle, and skipped values map to the
                // new run's start. Example: value 0 at positions 0–2 then 5 at 3 gives
                // netIndex[0]=1 and netIndex[1..4]=3.
                this.netIndex[previousColor] = (startPos + i) >> 1;
                for (int j = previousColor + 1; j < smallestValue; j++) {
                    this.netIndex[j] = i;
                }
                previousColor = smallestValue;
                startPos = i;
            }
        }
        // The last run ends at 255; larger values map to 255.
        this.netIndex[previousColor] = (startPos + 255) >> 1;
        for (int j = previousColor + 1; j < 256; j++) {
            this.netIndex[j] = 255;
        }
    }

    public final void learn() {
        int step = 1509;
        if (this.pixelCount < 1509) {
            this.sampleFactor = 1;
        }
        int factor = this.sampleFactor;
        // Example: sampleFactor 10 gives 33, so each cut takes about 1/33 of alpha.
        int alphaDecrement = ((factor - 1) / 3) + 30;
        byte[] data = this.pixels;
        int samplePixels = this.pixelCount / (factor * 3);
        // Splits the samples into 100 phases; after each, alpha and radius shrink.
        int delta = samplePixels / 100;
        int alpha = initalpha;
        int biasedRadius = initbiasradius;
        int radius = 32;
        for (int i = 0; i < 32; i++) {
            // At alpha 1024 entry i is floor((1024-i*i)/4)*1024; entry 0 is 262144.
            this.radPower[i] = ((((32 * 32) - (i * i)) * 256) / 1024) * alpha;
        }
        // step through the pixels by three times a prime that does not divide the pixel count
        if (this.pixelCount < 1509) {
            step = 3;
        } else if (this.pixelCount % prime1 != 0) {
            step = 3 * prime1;
        } else if (this.pixelCount % prime2 != 0) {
            step = 3 * prime2;
        } else if (this.pixelCount % prime3 != 0) {
            step = 3 * prime3;
        }
        // If all three primes divide pixelCount, step keeps its initial 1509, which is 3×503.
        int pos = 0;
        int count = 0;
        while (count < samplePixels) {
            // Shifting by 4 matches samples to the ×16 neuron scale.
            int c0 = (data[pos] & 255) << 4;
            int c1 = (data[pos + 1] & 255) << 4;
            int c2 = (data[pos + 2] & 255) << 4;
            int winner = contest(c0, c1, c2);
            alterSingle(alpha, winner, c0, c1, c2);
            if (radius != 0) {
                alterNeighbours(radius, winner, c0, c1, c2);
            }
            pos += step;
            if (pos >= this.pixelCount) {
                pos -= this.pixelCount;
            }
            count++;
            // Keeps the modulo valid when there are fewer than 100 samples.
            if (delta == 0) {
                delta = 1;
            }
            if (count % delta == 0) {
                alpha -= alpha / alphaDecrement;
                biasedRadius -= biasedRadius / 30;
                // Example: 2048 loses 68 to give 1980, so radius drops from 32 to 30.
                radius = biasedRadius >> 6;
                // At radius 1 alterNeighbours would move nothing, so it is skipped.
                if (radius <= 1) {
                    radius = 0;
                }
                for (int i = 0; i < radius; i++) {
                    this.radPower[i] = ((((radius * radius) - (i * i)) * 256) / (radius * radius)) * alpha;
                }
            }
        }
    }

    /**
     * Returns 768 bytes, three per palette entry.
     */
    public byte[] process() {
        learn();
        unbiasNetwork();
        buildNetIndex();
        return colorMap();
    }

    /**
     * Shifts components back to 0–255 and tags each neuron with its slot before buildNetIndex
     * reorders them.
     */
    public final void unbiasNetwork() {
        for (int i = 0; i < 256; i++) {
            int[] neuron = this.network[i];
            neuron[0] = neuron[0] >> 4;
            neuron[1] = neuron[1] >> 4;
            neuron[2] = neuron[2] >> 4;
            neuron[3] = i;
        }
    }
}
