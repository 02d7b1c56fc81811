/*
 * Resolves resource ids from names at runtime. The string constants are the resource type names to
 * pass as resType. Both overloads end in Resources.getIdentifier, which returns 0 when nothing
 * matches.
 */
package com.bm.lib.common.android.presentation.util;

import android.content.res.Resources;

public class ResourceUtils {
  public static final String attrType = "attr";
  public static final String stringType = "string";
  public static final String idType = "id";
  public static final String styleType = "style";
  public static final String animType = "anim";
  public static final String drawableType = "drawable";
  public static final String colorType = "color";
  public static final String arrayType = "array";
  public static final String animatorType = "animator";
  public static final String boolType = "bool";
  public static final String dimenType = "dimen";
  public static final String layoutType = "layout";
  public static final String fractionType = "fraction";
  public static final String integerType = "integer";
  public static final String interpolatorType = "interpolator";
  public static final String menuType = "menu";
  public static final String mipmapType = "mipmap";
  public static final String pluralsType = "plurals";
  public static final String xmlType = "xml";
  public static final String rawType = "raw";

  /**
   * A result of 0 means no resource with that name and type was found, so callers should check for
   * it before using the id.
   */
  public static int getResourceId(Resources resource, String resName, String resType, String packageName) {
    return resource.getIdentifier(resName, resType, packageName);
  }

  /**
   * No default package is passed, so a match depends on resName carrying its own package prefix,
   * as in "pkg:drawable/icon".
   */
  public static int getResourceId(Resources resource, String resName, String resType) {
    return getResourceId(resource,resName, resType, null);
  }
}
