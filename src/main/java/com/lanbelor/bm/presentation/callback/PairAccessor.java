/*
 * Read and write access to a pair of values of types T and K.
 */
package com.lanbelor.bm.presentation.callback;

public interface PairAccessor<T, K> {
	T getFirst();

	void setFirst(T host);


	K getSecond();

	void setSecond(K address);
}
