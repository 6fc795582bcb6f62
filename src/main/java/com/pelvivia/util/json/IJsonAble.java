package com.pelvivia.util.json;

/**
 * Marks a class whose fields the statistics SDK writes to and reads from JSON.
 */
public interface IJsonAble {
}
