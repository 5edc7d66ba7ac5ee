package com.quaneria.process.engine.task;

/**
 * Declares the package-private class d$1 in the engine task package.
 */
class d$1 {
}
