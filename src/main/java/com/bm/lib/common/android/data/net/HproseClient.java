/*
 * Package-private subclass of HproseHttpClient that adds no members.
 */
package com.bm.lib.common.android.data.net;

import hprose.client.HproseHttpClient;

class HproseClient extends HproseHttpClient {
}
