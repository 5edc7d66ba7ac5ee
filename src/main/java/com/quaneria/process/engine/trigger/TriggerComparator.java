/*
 * Implements raw Comparable so that compareTo returns 0 for any argument given.
 */
package com.quaneria.process.engine.trigger;

class TriggerComparator implements Comparable {
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
