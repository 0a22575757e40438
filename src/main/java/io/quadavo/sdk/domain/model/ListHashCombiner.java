/*
 * Returns multiplier * (hashes.hashCode() + baseHash); a null list throws NullPointerException.
 */
package io.quadavo.sdk.domain.model;

import java.util.List;

public abstract class ListHashCombiner {

    public static int combineListHash(List hashes, int baseHash, int multiplier) {
        return multiplier * (hashes.hashCode() + baseHash);
    }
}
