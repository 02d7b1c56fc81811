package com.zenlavia.trust.net;

/** Answer of the version check (same shape as ResponseStructure). */
class CheckVersionCmd$ResponseStructure extends ResponseStructure {
}
