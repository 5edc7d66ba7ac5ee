package com.quaneria.process.engine.task;

import com.quaneria.common.data.hibernate.q;

/**
 * Declares the package-private class d$2, implementing the hibernate interface q.
 */
class d$2 implements q {
}
