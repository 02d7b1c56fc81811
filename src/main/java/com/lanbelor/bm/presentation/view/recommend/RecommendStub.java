/*
 * Declares an empty public class that has no fields or methods.
 */
package com.lanbelor.bm.presentation.view.recommend;

public class RecommendStub {
}
