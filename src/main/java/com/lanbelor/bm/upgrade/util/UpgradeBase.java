/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanbelor.bm.upgrade.util;

public class UpgradeBase {
}
