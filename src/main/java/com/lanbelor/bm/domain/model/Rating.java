/*
 * Rating score together with a count.
 */
package com.lanbelor.bm.domain.model;

public class Rating {
    public double score;
    public int count;
}
