// Stand-in for the DouYin open SDK's IApiEventHandler (obfuscated in the app as j7.a_2), which is
// not served. Receives what DouYin sends back: G = onErrorIntent, b = onResp, k = onReq.
package j7;

import android.content.Intent;

public interface a_2 {
    void G(Intent intent);

    void b(k7.b_2 resp);

    void k(k7.a_2 req);
}
