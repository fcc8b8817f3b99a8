/*
 * Stand-in for SimpleArcLoader's progress dialog, which no registry here serves. The project only
 * declares a field of this type.
 */
package com.leo.simplearcloader;

public class SimpleArcDialog {
}
