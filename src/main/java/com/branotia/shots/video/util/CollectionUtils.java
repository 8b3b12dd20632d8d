/*
 * Null-tolerant emptiness checks: a null collection or map counts as empty, as does one with no
 * entries.
 */
package com.branotia.shots.video.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
