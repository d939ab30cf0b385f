/*
 * Declares an empty final class that has no fields, methods or constructor body.
 */
package com.nornerex.sports;

public final class SportsApp_ComponentTreeDeps {
}
