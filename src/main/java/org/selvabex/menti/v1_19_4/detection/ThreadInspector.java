/*
 * Scans every live thread's stack and returns true as soon as one named thread's outermost frame
 * has a method name whose hash code equals a stored constant, and false otherwise. isDetected
 * takes a single snapshot from Thread.getAllStackTraces and walks it. The helpers isNonZero and
 * isZero turn int flags into booleans by reading the constants table. The static initializer fills
 * that table before any method can run.
 */
package org.selvabex.menti.v1_19_4.detection;

import java.util.Iterator;
import java.util.Map;

public class ThreadInspector implements Inspector
{
    /**
     * Filled once by initConstants. Index 0 holds 1 and index 1 holds 0, so constants[0] != 0 is
     * true and constants[1] != 0 is false. Index 21 holds the method-name hash to look for.
     */
    private static int[] constants;

    @Override
    public boolean isDetected()
    {
        Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        // Iterates the snapshot's key set, so threads started after the call are not seen.
        // isNonZero(1) is true, so the loop runs while hasNext holds.
        for (Iterator<Thread> iterator = stackTraces.keySet().iterator(); isNonZero(iterator.hasNext() ? 1 : 0); ) {
            Thread thread = iterator.next();
            // Threads with an empty name are skipped without looking at their stack.
            if (isNonZero(thread.getName().isEmpty() ? 1 : 0)) {
                continue;
            }
            StackTraceElement[] elements = stackTraces.get(thread);
            // An empty stack would make elements.length - 1 equal -1, so such threads are skipped
            // before indexing.
            if (isZero(elements.length)) {
                continue;
            }
            // Outermost frame of the thread; its method name is matched by hash code
            StackTraceElement element = elements[elements.length - constants[0]];
            String methodName = element.getMethodName();
            // Only the hash is compared, so any method name with the same hash also matches. The
            // first match ends the scan with true.
            if (isNonZero(Integer.valueOf(constants[21]).equals(methodName.hashCode()) ? 1 : 0)) {
                return constants[0] != 0;
            }
        }

        // No thread matched, so the result is false.
        return constants[1] != 0;
    }

    private static boolean isNonZero(int value) {
        // With constants[0] = 1 and constants[1] = 0 this reduces to value != 0. For example,
        // isNonZero(5) yields (1 & 1) != 0, which is true, and isNonZero(0) yields (0 & 1) != 0,
        // which is false.
        return value != 0 ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }

    private static boolean isZero(int value) {
        // The mirror of isNonZero: with the same table it reduces to value == 0.
        return value == 0 ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }

    static {
        // Must finish before isDetected or either helper runs, since all of them index constants.
        initConstants();
    }

    private static void initConstants() {
        ThreadInspector.constants = new int[23];
        ThreadInspector.constants[0] = " ".length();
        ThreadInspector.constants[1] = 6 + 0 + 7 - 13;
        ThreadInspector.constants[2] = 0x1d ^ 0x10;
        ThreadInspector.constants[3] = -" ".length();
        ThreadInspector.constants[4] = 0 + 1 + 2 + 5 + 8 - 8 + (3 + 7 + 0 + 6 + 2 - 13) + (3 + 0 + 7 + 4 + 1 - 10)
                + (0x2c & ~44) - (1 + 3 + 5 + 2 + 9 + 2 + 0 + 4 + 3 + 7 + 8 - 32);
        ThreadInspector.constants[5] = "                                                ".length();
        ThreadInspector.constants[6] = "     ".length();
        ThreadInspector.constants[7] = "         ".length();
        ThreadInspector.constants[8] = 1 << 3;
        ThreadInspector.constants[9] = "       ".length();
        ThreadInspector.constants[10] = 0x2e ^ 0x2d;
        ThreadInspector.constants[11] = 1 + 8 + 8 + 5 + 6 + 8 + 2 - 13 << 3 + 1 + 1 - 4;
        ThreadInspector.constants[12] = "                                                     ".length();
        ThreadInspector.constants[13] = 8 + 0 + 6 + 3 + 9 + 2 + 8 + 0 + 9 + 1 - -97;
        ThreadInspector.constants[14] = "                                                                                                                                                    ".length();
        ThreadInspector.constants[15] = " ".length() << (0x40 ^ 0x42);
        ThreadInspector.constants[16] = "  ".length();
        ThreadInspector.constants[17] = -(0x3d ^ 0x16);
        ThreadInspector.constants[18] = "                ".length();
        ThreadInspector.constants[19] = "                                                           ".length();
        ThreadInspector.constants[20] = -(2 + 5 + 9 + 0 + 9 + 5 + 0 + 2 + 3 + 9 + 8 + 5 - -44);
        ThreadInspector.constants[21] = -(~0x475 & 0x1dff) & (~4 & 0x68addef);
        ThreadInspector.constants[22] = 1 + 4 + 7 + 2 + 2 + 2 - -3;
    }
}
