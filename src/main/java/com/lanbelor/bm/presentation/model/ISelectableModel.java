/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package com.lanbelor.bm.presentation.model;

public interface ISelectableModel {
}
