/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.soltefen.ai.core;

public abstract class AIModelBase {}
