/*
 * Empty interface that UserManager implements; it declares no methods.
 */
package com.lanbelor.bm.session;

public interface UserManagerApi {
}
