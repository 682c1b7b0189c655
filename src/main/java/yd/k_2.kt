/*
 * Lists four visibility levels: public, protected, internal and private.
 */
package yd

public enum class k_2 {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
