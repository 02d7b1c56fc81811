/*
 * Holds search results as five SearchData lists, one for each result group.
 */
package com.lanbelor.bm.data.entity.result;

import com.lanbelor.bm.data.entity.SearchData;

import java.util.List;

public class SearchAllResult {
	public List<SearchData> medicines;
	public List<SearchData> disease;
	public List<SearchData> doctorStudio;
	public List<SearchData> hospital;
	public List<SearchData> doctor;
}
