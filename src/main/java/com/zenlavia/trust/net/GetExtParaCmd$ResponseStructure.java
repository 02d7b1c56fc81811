package com.zenlavia.trust.net;

/** Answer of the extra-parameter query (same shape as ResponseStructure). */
class GetExtParaCmd$ResponseStructure extends ResponseStructure {
}
