/*
 * Declares a class with no members, so it adds nothing beyond Object.
 */
package com.lh.util;

public class FileUtil{
}
