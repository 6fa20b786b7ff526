package com.seltanex.soltefen.base;

import java.io.Serializable;

/**
 * Base of the app's data models (server beans, tag and relationship models): they are
 * Serializable, so they can be put into intents and bundles as they are.
 */
public class BaseObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
