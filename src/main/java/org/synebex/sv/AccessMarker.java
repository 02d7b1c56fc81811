package org.synebex.sv;

/**
 * Marker argument of MergeHandler's public constructor (the service lives in another package).
 */
public final class AccessMarker {
}
