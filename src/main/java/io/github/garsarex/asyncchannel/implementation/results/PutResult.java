/*
 * Common base type for put outcomes, which callers tell apart with instanceof checks.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public abstract class PutResult {}
