/*
 * Declares an empty public class; it holds no fields or methods.
 */
package com.garritia.babynames.server.parser;

public class ParsedObject {
}
