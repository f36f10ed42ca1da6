/*
 * Averages all elements of an int matrix as one flat sequence, and returns 0 when there are none.
 */
package org.selvabex.menti.v1_19_4.utils;

import java.util.Arrays;

public class MatrixMath
{
    public static double average(int[][] arr)
    {
        return Arrays.stream(arr)
                .flatMapToInt(Arrays::stream)
                .average()
                .orElse(0);
    }
}
