/*
 * Link with id, title and URL; PrescriptionOrder2 uses a list of these for its drugs.
 */
package com.lanbelor.bm.domain.model;

public class Reference {
    public String id;
    public String title;
    public String url;
}
