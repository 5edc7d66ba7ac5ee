package com.quaneria.process.engine.trigger;

/**
 * Declares the public class ProcessTriggerDefinitionCacheController in the trigger package.
 */
public class ProcessTriggerDefinitionCacheController {
}
