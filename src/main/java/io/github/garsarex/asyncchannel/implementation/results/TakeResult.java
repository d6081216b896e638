/*
 * Common base type for take outcomes, which callers tell apart with instanceof checks.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public abstract class TakeResult {}
