package com.quaneria.process.engine.v7;

import com.quaneria.common.data.hibernate.q;

/**
 * Declares the package-private class a$1, implementing the hibernate interface q.
 */
class a$1 implements q {
}
