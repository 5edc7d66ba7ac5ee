package com.quaneria.process.engine.trigger;

class TriggerComparator implements Comparable {
}
