package me.garvanor.foundation.base;

/**
 * This defines the basic model class of this project.
 */
@SuppressWarnings("serial")
public class BaseModel {
}
