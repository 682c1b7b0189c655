/*
 * An Exception with no message or cause; only its type sets it apart.
 */
package com.example.slide.exception

class MissingFileException : Exception()
