/*
 * Medicine detail from JSON. Gson maps many keys to clearer field names and accepts alternate keys
 * for specifications and name.
 */
package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

public class Medicine {

    @SerializedName("meId")
    public String id;

    @SerializedName(value = "standard", alternate = "specifications")
    public String specifications;

    @SerializedName(value = "name", alternate = "title")
    public String name;

    /**
     * Stays true when the JSON has no recommend key, because Gson overwrites only the fields
     * present in the input.
     */
    @SerializedName("recommend")
    public boolean recommended = true;

    @SerializedName("company")
    public String producer;

    @SerializedName("character")
    public String properties;

    @SerializedName("element")
    public String ingredients;

    @SerializedName("majorFunction")
    public String indications;

    @SerializedName("usage")
    public String usage;

    @SerializedName("taboo")
    public String contraindications;

    @SerializedName("untowardEffect")
    public String adverseReactions;

    public String scientificName;

    /**
     * The mid key fills specificationsId, which is separate from the meId key used for id.
     */
    @SerializedName("mid")
    public String specificationsId;

    @SerializedName("nationalDrugCertificate")
    public String nationalDrugCertificate;

    @SerializedName("announcement")
    public String note;
}
