package com.quaneria.process.engine.v7;

import org.kie.api.runtime.Environment;

public class b implements Environment {
}
