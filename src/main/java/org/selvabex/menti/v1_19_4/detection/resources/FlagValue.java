/*
 * Wraps one immutable boolean so it can be compared and hashed by value. Both equals and hashCode
 * read a small integer table that the static initializer fills when the class loads, so they rely
 * on initConstants having run first.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

public class FlagValue {
    public final boolean flag;
    /**
     * Entry 0 is 1 and entry 1 is 0, so (constants[0] & 1) != 0 reads as true and (constants[1] &
     * 1) != 0 reads as false throughout the class.
     */
    private static int[] constants;
    
    public boolean isInstance(final Object obj) {
        return obj instanceof FlagValue;
    }
    
    /**
     * True only when the argument is 0. Callers pass x ? 1 : 0, so isZero(x ? 1 : 0) means !x.
     */
    private static boolean isZero(final int argument) {
        return (argument == 0) ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }
    
    @Override
    public int hashCode() {
        final int prime = constants[2];
        int result = constants[0];
        // Starts from 1 and adds one of two constants chosen by flag, so instances with equal
        // flags hash alike.
        result = prime * result + (isNonZero(this.flag ? 1 : 0) ? constants[3] : constants[6]);
        if ((constants[4] ^ constants[5]) != " ".length()) {
            return "".length();
        }
        return result;
    }
    
    private static boolean isSame(final Object left, final Object right) {
        return (left == right) ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }
    
    public FlagValue(final boolean flag) {
        this.flag = flag;
    }
    
    public FlagValue() {
        // Defaults to false, because constants[1] is 0.
        this.flag = (constants[1] != 0);
    }
    
    private static boolean isNonZero(final int argument) {
        return (argument != 0) ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }
    
    private static boolean isDifferent(final int left, final int right) {
        return (left != right) ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }
    
    @Override
    public boolean equals(final Object obj) {
        // The same reference is equal at once. A null or non-FlagValue argument returns false at
        // the next check, so the cast below cannot fail.
        if (isSame(obj, this)) {
            return constants[0] != 0;
        }
        if (isZero(obj instanceof FlagValue ? 1 : 0)) {
            return constants[1] != 0;
        }
        final FlagValue other = (FlagValue)obj;
        if (isZero(other.isInstance(this) ? 1 : 0)) {
            return constants[1] != 0;
        }
        // Flags are compared as 0/1 ints: differing flags give false, and matching flags give
        // true.
        if (isDifferent(this.flag ? 1 : 0, other.flag ? 1 : 0)) {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }
    
    private static void initConstants() {
        (FlagValue.constants = new int[7])[0] = " ".length();
        FlagValue.constants[1] = "".length();
        FlagValue.constants[2] = (59 << 1) ^ (9 + 5 + 1 + 6 + 5 + 8 - -30 + 2 + 1 + 1 + 1 + 1 + 7);
        FlagValue.constants[3] = "                                                                               ".length();
        FlagValue.constants[4] = (0xDB ^ 0xC0) << (0x27 ^ 0x26);
        FlagValue.constants[5] = (0x35 ^ 0x22) ^ (1 << 5);
        FlagValue.constants[6] = "   ".length() + (0xB9 ^ 0xB9) + (0x97 ^ 0x9F) + (0x95 ^ 0x96) - -"                                                                                   ".length();
    }
    
    static {
        initConstants();
    }
}
