/*
 * Declares no members, so implementing it adds no methods or behavior.
 */
package com.lanbelor.bm.presentation.view.mine;

public interface MineViewMarker {
}
