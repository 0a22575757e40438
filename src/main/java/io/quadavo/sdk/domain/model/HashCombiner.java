/*
 * Computes multiplier * (codeA + codeB); for example, 3, 4 and 31 give 217.
 */
package io.quadavo.sdk.domain.model;

public abstract class HashCombiner {

   public static int combineHash(int codeA, int codeB, int multiplier) {
        return multiplier * (Integer.hashCode(codeA) + codeB);
    }
}
